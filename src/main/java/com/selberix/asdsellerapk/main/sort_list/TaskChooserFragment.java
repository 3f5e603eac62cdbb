package com.selberix.asdsellerapk.main.sort_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

import androidx.fragment.app.DialogFragment;

import app.collections.CollectionUtils;

import java.util.List;

/**
 * Lists an SPU's tasks passed in under the "list" key, one clickable row each.
 */
public class TaskChooserFragment extends DialogFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_task, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle;
        // With no arguments or an empty list the view stays blank.
        if ((bundle = getArguments()) == null)
            return;
        List<SortListResponse.TaskEntity> taskList = (List<SortListResponse.TaskEntity>) bundle.getSerializable("list");
        if (CollectionUtils.isEmpty(taskList))
            return;
        LinearLayout container = view.findViewById(R.id.container);
        LayoutInflater li;
        SortListResponse.TaskEntity task;
        TextView text ;
        View item;
        for (SortListResponse.TaskEntity t : taskList) {
            // The inflater is created once and reused for the remaining rows.
            li = getLayoutInflater();
            item =
                    li.inflate(R.layout.fragment_choose_task_item, null);
            text = item.findViewById(R.id.text);
            task = t;
            text.setText(task.title);
            item.setOnClickListener(new TaskEntityClickListener(this, task));
            container.addView(item);
        }
    }
}
