package com.selberix.asdsellerapk.v3.task;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selberix.asdsellerapk.R;

import app.compat2.CompatHelper;
import app.task.list.TaskListAdapter;
import app.task.list.TaskListParams;
import app.task.list.TaskVisibilityToggler;
import app.views.CloseClickListener;
import base.BaseActivity;
import viewmodel.AppViewModelFactory;

/**
 * The v3 screen of the reward tasks, opened from the home menu's report entry: the tasks from the
 * backend in TaskListAdapter's rows (a row's description unfolds its content, a tap opens the task's
 * submit screen); a pull loads them again. Missing from the first commit: written from its callers
 * (HomeClickHandler, TaskListParams, CloseClickListener kind 12, loadData).
 */
public class TaskListActivity extends BaseActivity {
    public static final int CODE = 0;

    public TaskViewModel viewModel;
    public final TaskListAdapter adapter = new TaskListAdapter(true);
    public SwipeRefreshLayout swipeRefreshLayout;
    public View emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_task_list);
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this, 12));
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        emptyLayout = findViewById(R.id.empty_layout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.params = new TaskListParams(this, false);
        adapter.toggleListener = new TaskVisibilityToggler(adapter);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.main);
        swipeRefreshLayout.setOnRefreshListener(this::loadData);

        viewModel = new ViewModelProvider(getViewModelStore(), new AppViewModelFactory(0), getDefaultViewModelCreationExtras())
                .get(TaskViewModel.class);
        viewModel.loading.observe(this, swipeRefreshLayout::setRefreshing);
        viewModel.message.observe(this, CompatHelper::showMessage);
        viewModel.listLiveData.observe(this, tasks -> {
            adapter.submitList(tasks);
            emptyLayout.setVisibility(tasks == null || tasks.isEmpty() ? View.VISIBLE : View.GONE);
        });
        loadData();
    }

    public void loadData() {
        viewModel.loadTasks();
    }
}
