package com.selberix.asdsellerapk.store.detail;

import authstate.AuthStateChecker;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Diffs member lists by Id, then by store name, phone and seller name; either list may be null.
 */
public final class MemberDiffCallback extends DiffUtil.Callback {
    public final List oldList;
    public final List newList;

    public MemberDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return AuthStateChecker.size(oldList);
    }

    @Override
    public int getNewListSize() {
        return AuthStateChecker.size(newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        StoreDetailRes.Dt.Member oldItem = (StoreDetailRes.Dt.Member) AuthStateChecker.getOrNull(oldItemPosition, oldList);
        StoreDetailRes.Dt.Member newItem = (StoreDetailRes.Dt.Member) AuthStateChecker.getOrNull(newItemPosition, newList);

        // Throws if a member's Id is null while both items exist.
        return oldItem != null && newItem != null &&
               oldItem.Id.equals(newItem.Id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        StoreDetailRes.Dt.Member oldItem = (StoreDetailRes.Dt.Member) AuthStateChecker.getOrNull(oldItemPosition, oldList);
        StoreDetailRes.Dt.Member newItem = (StoreDetailRes.Dt.Member) AuthStateChecker.getOrNull(newItemPosition, newList);

        // No null checks here: a missing item or a null store_name, telephone or salerName throws.
        return oldItem.store_name.equals(newItem.store_name) &&
               oldItem.telephone.equals(newItem.telephone) &&
               oldItem.salerName.equals(newItem.salerName);
    }
}
