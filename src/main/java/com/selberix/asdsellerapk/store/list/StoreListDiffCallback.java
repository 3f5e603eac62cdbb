package com.selberix.asdsellerapk.store.list;

import authstate.AuthStateChecker;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

/**
 * Diffs two store lists by Id for identity and by distance for content; either list may be null,
 * and sizeOf covers that case.
 */
public final class StoreListDiffCallback extends DiffUtil.Callback {

    public final List oldList;

    public final List newList;

    public StoreListDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        StoreListRes.StoreSimpleData oldItem = (StoreListRes.StoreSimpleData) AuthStateChecker.getOrNull(oldItemPosition, oldList);
        StoreListRes.StoreSimpleData newItem = (StoreListRes.StoreSimpleData) AuthStateChecker.getOrNull(newItemPosition, newList);
        // Only distance counts as content, so a changed name or logo with the same distance is not
        // rebound.
        return oldItem.distance == newItem.distance;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        StoreListRes.StoreSimpleData oldItem = (StoreListRes.StoreSimpleData) AuthStateChecker.getOrNull(oldItemPosition, oldList);
        StoreListRes.StoreSimpleData newItem = (StoreListRes.StoreSimpleData) AuthStateChecker.getOrNull(newItemPosition, newList);
        // Items match only when both sides exist and their Ids are equal; two null Ids also count
        // as equal.
        return oldItem != null && newItem != null && Objects.equals(oldItem.Id, newItem.Id);
    }

    @Override
    public int getNewListSize() {
        return AuthStateChecker.size(newList);
    }

    @Override
    public int getOldListSize() {
        return AuthStateChecker.size(oldList);
    }
}
