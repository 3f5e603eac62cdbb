package com.selberix.asdsellerapk.task.record.list;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.main.main.ListDiffCallback;

import java.util.List;

import ui.EmptyWrapperAdapter;

import androidx.recyclerview.widget.DiffUtil;

import base.Resource;

public final class TaskRecordListObserver implements Observer {
    public final int kind;
    public final TaskRecordListActivity activity;

    public TaskRecordListObserver(TaskRecordListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 reacts to the state filter, kind 1 to new list data, any other kind to a load
     * Resource.
     */
    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                Integer state = (Integer) object;
                TaskRecordListActivity activity = this.activity;
                // Each tab lights up for one filter value: 0, 2, 3, 9, 4, 5 in tab order.
                activity.tab1View.setActivated(state.intValue() == 0);
                activity.tab2View.setActivated(state.intValue() == 2);
                activity.tab3View.setActivated(state.intValue() == 3);
                activity.tab4View.setActivated(state.intValue() == 9);
                activity.tab5View.setActivated(state.intValue() == 4);
                activity.tab6View.setActivated(state.intValue() == 5);
                return;
            }
            case 1: {
                List list = (List) object;
                RecordListAdapter recordListAdapter = (RecordListAdapter) ((EmptyWrapperAdapter) this.activity.adapter.innerAdapter).adapter;
                List oldItems = recordListAdapter.items;
                // items is replaced before the diff is dispatched, so the adapter already reports
                // the new count when the update callbacks fire.
                recordListAdapter.items = list;
                DiffUtil.calculateDiff(new ListDiffCallback(oldItems, list, 3)).dispatchUpdatesTo(recordListAdapter);
                return;
            }
            default: {
                Resource resource = (Resource) object;
                // Only a resource with code 10 scrolls the list back to the top.
                if (resource == null || resource.code != 10) return;
                this.activity.recyclerView.scrollToPosition(0);
                return;
            }
        }
    }
}
