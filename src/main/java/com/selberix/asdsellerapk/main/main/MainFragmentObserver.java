package com.selberix.asdsellerapk.main.main;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.common.LoadState;

import base.Resource;
import authstate.AuthStateChecker;
import ui.LoadMoreAdapter;

/**
 * One observer class serving four LiveData streams; kind picks which one, so the cast of obj must
 * match the stream it is attached to.
 */
public final class MainFragmentObserver implements Observer {
    public final int kind;
    public final HomeFragment2 fragment;

    public MainFragmentObserver(HomeFragment2 tmpFragment, int tmpKind) {
        this.kind = tmpKind;
        this.fragment = tmpFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            // Kind 0 receives LoadState; the spinner shows only for a first-page load, and the
            // footer row is refreshed.
            case 0: {
                HomeFragment2 fragment = this.fragment;
                LoadState currentState = (LoadState) obj;
                fragment.refreshLayout.setRefreshing(currentState == LoadState.LOADING_INIT);
                LoadMoreAdapter listAdapter = fragment.listAdapter;
                listAdapter.loadState = currentState;
                // The footer sits right after the inner items, so its position equals the inner
                // item count.
                int itemCount = listAdapter.innerAdapter.getItemCount();
                listAdapter.notifyItemRangeChanged(itemCount, 1, null);
                return;
            }
            case 1: {
                // Kind 1: event code 10 is posted after page 1 loads, so the list scrolls back to
                // the top.
                Resource res = (Resource) obj;
                if (res != null && res.code == 10) {
                    this.fragment.recyclerView.scrollToPosition(0);
                }
                return;
            }
            case 2: {
                // Kind 2 receives a count for the count text.
                HomeFragment2 fragment = this.fragment;
                Integer nums = (Integer) obj;
                AuthStateChecker.showCount(fragment.countView, nums);
                return;
            }
            default: {
                // Any other kind receives the selected tab index; only 0 and 1 activate a tab
                // view.
                HomeFragment2 fragment = this.fragment;
                Integer tab = (Integer) obj;
                fragment.tab1View.setActivated(tab == 0);
                fragment.tab2View.setActivated(tab == 1);
                return;
            }
        }
    }
}
