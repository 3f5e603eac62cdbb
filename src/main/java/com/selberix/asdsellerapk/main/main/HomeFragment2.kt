package com.selberix.asdsellerapk.main.main

import ui.LoadMoreAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.share.LiveDataBinder
import com.google.android.material.appbar.AppBarLayout
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.help.HelpCenterActivity
import com.selberix.asdsellerapk.main.sort_list.SortListActivity
import com.selberix.asdsellerapk.message.list.MessageListActivity
import com.selberix.asdsellerapk.task.record.list.TaskRecordListActivity
import viewmodel.ActivityViewModelFactory

open class HomeFragment2 : Fragment(), View.OnClickListener {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var countView: TextView
    lateinit var homeViewModel: TaskListViewModel
    lateinit var tab1View: View
    lateinit var tab2View: View
    lateinit var listAdapter: LoadMoreAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var statFirst: TextView
    lateinit var statSecond: TextView
    lateinit var statThird: TextView

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshLayout = view.findViewById(R.id.refresh)
        refreshLayout.setOnRefreshListener(
                MainActionListener(
                        this
                )
        )
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.layout)
        // Each call makes a new FragmentHolder, so the contains check stops a duplicate only if
        // that class defines equality.
        val offsetListener = FragmentHolder(this)
        // Register the offset listener only once
        appBarLayout.addOnOffsetChangedListener(offsetListener)
        statFirst = view.findViewById(R.id.tv1)
        statSecond = view.findViewById(R.id.tv2)
        statThird = view.findViewById(R.id.tv3)
        view.findViewById<View>(R.id.records).setOnClickListener(this)
        view.findViewById<View>(R.id.sort_list).setOnClickListener(this)
        view.findViewById<View>(R.id.message).setOnClickListener(this)
        countView = view.findViewById(R.id.count)
        view.findViewById<View>(R.id.help).setOnClickListener(this)
        tab1View = view.findViewById(R.id.tab1)
        tab2View = view.findViewById(R.id.tab2)
        tab1View.setOnClickListener(this)
        tab2View.setOnClickListener(this)
        recyclerView = view.findViewById(R.id.rv)
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))
        // With no item animator, items update without change animations.
        recyclerView.setItemAnimator(null)
        listAdapter = LoadMoreAdapter(
                EmptyStateAdapter(TaskAdapter().apply { listener = MainActionListener(this@HomeFragment2) }),
                MainActionListener(this)
        )
        recyclerView.setAdapter(listAdapter)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.records -> {
                val context = requireContext()
                // The extra reqState is 0 when the record list is opened from here.
                context.startActivity(Intent(context, TaskRecordListActivity::class.java).putExtra("reqState", 0))
            }
            R.id.sort_list -> {
                startActivity(Intent(requireContext(), SortListActivity::class.java))
            }
            R.id.message -> {
                startActivity(Intent(requireContext(), MessageListActivity::class.java))
            }
            R.id.help -> {
                startActivity(Intent(requireContext(), HelpCenterActivity::class.java))
            }
            R.id.tab1 -> {
                // Writing 0 or 1 to reloadTrigger picks the list to load, and the observer
                // attached in onActivityCreated acts on it.
                homeViewModel.reloadTrigger.setValue(0)
            }
            R.id.tab2 -> {
                homeViewModel.reloadTrigger.setValue(1)

            }
        }
    }

    final override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View =
            layoutInflater.inflate(R.layout.main_fragment, viewGroup, false)

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The fragment's creation is completed before the observers are attached.
        super.onActivityCreated(savedInstanceState)
        // These observers are tied to viewLifecycleOwner, so they stop when that lifecycle ends.
        App.instance.unreadMessageCount.observe(
                viewLifecycleOwner,
                MainFragmentObserver(this, 2)
        )
        val factory = ActivityViewModelFactory(this, 4)
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = TaskListViewModel::class
        val className = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key matches the standard default key, so this fragment gets the same HomeViewModel
        // as other default lookups in this owner.
        homeViewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass.java) as TaskListViewModel
        App.instance.versionData.observe(
                viewLifecycleOwner,
                SaleAmountObserver(this)
        )
        homeViewModel.reloadTrigger.observe(viewLifecycleOwner, MainFragmentObserver(this, 3))
        // UserAuthObserver is told about changes to either the reward account data or the home
        // list.
        LiveDataBinder.observeBoth(
                App.instance.rewardAccountData,
                homeViewModel.list,
                viewLifecycleOwner,
                UserAuthObserver(this)
        )
        homeViewModel.loadState.observe(viewLifecycleOwner, MainFragmentObserver(this, 0))
        homeViewModel.commonEvent.observe(
                viewLifecycleOwner,
                MainFragmentObserver(this, 1)
        )
    }
}
