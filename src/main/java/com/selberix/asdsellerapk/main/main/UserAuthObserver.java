package com.selberix.asdsellerapk.main.main;


import androidx.recyclerview.widget.DiffUtil;
import app.share.PairCallback;

import com.selberix.asdsellerapk.main.main.entity.RewardTaskEntity;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Called with the auth state and the task list together, so the list view always reflects both.
 */
public final class UserAuthObserver implements PairCallback {
    public final HomeFragment2 fragment;

    public UserAuthObserver(HomeFragment2 tmpFragment) {
        this.fragment = tmpFragment;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Counts as authorised only with real-name auth done and a store joined; null auth counts
        // as not authorised.
        boolean hasAuth = true;
        final HomeFragment2 fragment = this.fragment;
        final UserAuthResponse.UserAuthEntity auth = (UserAuthResponse.UserAuthEntity) obj;
        List<RewardTaskEntity> tasks = (List) obj2;
        if (auth == null || !auth.hasAuthedRealNameAndJoinedStore()) {
            hasAuth = false;
        }
        EmptyStateAdapter emptyAdapter = (EmptyStateAdapter) fragment.listAdapter.innerAdapter;
        // The empty view reads this flag to choose between the no-data text and the auth prompt.
        emptyAdapter.empty = hasAuth;
        emptyAdapter.notifyDataSetChanged();
        RecyclerView.Adapter adapter = ((EmptyStateAdapter) fragment.listAdapter.innerAdapter).adapter;
        TaskAdapter taskAdapter = (TaskAdapter) adapter;
        // without authentication the task list is cleared
        if (!hasAuth) {
            tasks = null;
        }
        // Capture the old list before replacing it so the diff compares old against new.
        List<RewardTaskEntity> oldList = taskAdapter.items;
        List<RewardTaskEntity> newList = tasks;
        taskAdapter.items = tasks;
        // Type 0 diffs the lists as reward tasks.
        DiffUtil.calculateDiff(new ListDiffCallback(oldList, newList, 0)).dispatchUpdatesTo((RecyclerView.Adapter) adapter);
    }
}
