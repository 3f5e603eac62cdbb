package com.selberix.asdsellerapk.task.record.list

import viewmodel.ActivityViewModelFactory

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.selberix.asdsellerapk.R

import androidx.appcompat.app.AppCompatActivity

import ui.EmptyWrapperAdapter
import ui.LoadMoreAdapter

import app.task.TaggedObserver

open class TaskRecordListActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var tab1View: View
    lateinit var tab2View: View
    lateinit var tab3View: View
    lateinit var tab4View: View
    lateinit var tab5View: View
    lateinit var tab6View: View
    /**
     * Each tab maps to a status code sent to the ViewModel; the codes are not in tab order, since
     * tab4 sends 9 and tab5 sends 4, and an unknown view falls back to DEFAULT_VALUE.
     */
    override fun onClick(v: View) {
        viewModel.stateFilter.setValue(
            when (v.id) {
                R.id.tab1 -> DEFAULT_VALUE
                R.id.tab2 -> 2
                R.id.tab3 -> 3
                R.id.tab4 -> 9
                R.id.tab5 -> 4
                R.id.tab6 -> 5
                else -> DEFAULT_VALUE
            }
        )
    }

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: LoadMoreAdapter
    lateinit var viewModel: TaskRecordListViewModel
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.task_list_activity)

        tab1View = findViewById(R.id.tab1)
        tab2View = findViewById(R.id.tab2)
        tab3View = findViewById(R.id.tab3)
        tab4View = findViewById(R.id.tab4)
        tab5View = findViewById(R.id.tab5)
        tab6View = findViewById(R.id.tab6)
        tab1View.setOnClickListener(this)
        tab2View.setOnClickListener(this)
        tab3View.setOnClickListener(this)
        tab4View.setOnClickListener(this)
        tab5View.setOnClickListener(this)
        tab6View.setOnClickListener(this)

        val refreshView = findViewById<SwipeRefreshLayout>(R.id.refresh)
        refreshView.setOnRefreshListener(TaskRecordListListener(this))
        recyclerView = findViewById(R.id.rv)
        // With no item animator, list updates from refresh or paging redraw without change
        // animations.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val listAdapter = RecordListAdapter().apply { activity = this@TaskRecordListActivity }
        // The record adapter is wrapped so a load-more footer can ask the listener for the next
        // page; the refresh gesture uses a separate listener instance of the same type.
        adapter = LoadMoreAdapter(
            EmptyWrapperAdapter(listAdapter),
            TaskRecordListListener(this)
        )

        recyclerView.adapter = adapter
        // The ViewModel is fetched with the provider's default key, so it survives rotation
        // instead of reloading the list.
        val provider = ViewModelProvider(viewModelStore, ActivityViewModelFactory(this, 17), defaultViewModelCreationExtras)
        val modelClass = TaskRecordListViewModel::class
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass.java) as TaskRecordListViewModel
        // Observers are registered after the ViewModel exists; the second argument tells the
        // shared observer class which stream it handles.
        viewModel.stateFilter.observe(this, TaskRecordListObserver(this, DEFAULT_VALUE))
        viewModel.loadState.observe(this, TaggedObserver(this, 22, refreshView, false))
        viewModel.records.observe(this, TaskRecordListObserver(this, 1))
        viewModel.commonEvent.observe(this, TaskRecordListObserver(this, 2))

    }
}
