package com.selberix.asdsellerapk.store.list;

import authstate.AuthStateChecker;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

/**
 * Diffs two store lists by Id for identity and by the fields a row shows for content; either list
 * may be null, and sizeOf covers that case.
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
        // Content matches only when every field the row shows is equal, so a changed name or logo
        // is rebound.
        return oldItem.distance == newItem.distance && Objects.equals(oldItem.store_name, newItem.store_name)
                && Objects.equals(oldItem.store_logo, newItem.store_logo) && Objects.equals(oldItem.address, newItem.address)
                && Objects.equals(oldItem.clientName, newItem.clientName) && Objects.equals(oldItem.companyname, newItem.companyname);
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
