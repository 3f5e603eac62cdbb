/*
 * Handles the share info reply. It ends the loading state, stores the returned share data on the
 * view model, and posts an event with code 11 only when that data is non-null.
 */
package com.selberix.asdsellerapk.sale_upload;

import androidx.lifecycle.Observer;

import base.Resource;

public final class TaskShareObserver implements Observer<TaskShareRes>
{
    public final TaskShareViewModel viewModel;

    public TaskShareObserver(TaskShareViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(TaskShareRes res) {
        TaskShareViewModel vm = viewModel;
        // Cleared before the success check, so a failed or null reply also ends loading.
        vm.loading.setValue(Boolean.FALSE);
        if (res != null && res.isSuccess())
        {
            vm.shareData = res.Data;
            if(vm.shareData != null) {
                vm.postEvent(new Resource(11));
            }
        }
    }
}
