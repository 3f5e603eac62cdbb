package com.selberix.asdsellerapk.main.main

import adapter.WrapperAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.a1_2
import androidx.fragment.app.z_2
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
import kotlin.reflect.v_2
import viewmodel.ActivityViewModelFactory

open class HomeFragment2 : z_2(), View.OnClickListener {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var countView: TextView
    lateinit var homeViewModel: HomeViewModel
    lateinit var tab1View: View
    lateinit var tab2View: View
    lateinit var listAdapter: WrapperAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var statFirst: TextView
    lateinit var statSecond: TextView
    lateinit var statThird: TextView

    final override fun H(view: View, savedInstanceState: Bundle?) {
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
        if (appBarLayout.h == null) {
            // The listener list is created lazily the first time it is needed.
            appBarLayout.h = ArrayList()
        }
        if (!appBarLayout.h.contains(offsetListener)) {
            appBarLayout.h.add(offsetListener)
        }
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
        // The argument 1 sets the list's orientation.
        recyclerView.setLayoutManager(LinearLayoutManager(1))
        // With no item animator, items update without change animations.
        recyclerView.setItemAnimator(null)
        listAdapter = WrapperAdapter(
                EmptyStateAdapter(TaskAdapter().apply { listener = MainActionListener(this@HomeFragment2) }),
                MainActionListener(this)
        )
        recyclerView.setAdapter(listAdapter)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.records -> {
                val context = j()
                val defaultValue = TaskRecordListActivity.DEFAULT_VALUE
                // The extra reqState is 0 when the record list is opened from here.
                context.startActivity(Intent(context, TaskRecordListActivity::class.java).putExtra("reqState", 0))
            }
            R.id.sort_list -> {
                P(Intent(j(), SortListActivity::class.java))
            }
            R.id.message -> {
                P(Intent(j(), MessageListActivity::class.java))
            }
            R.id.help -> {
                P(Intent(j(), HelpCenterActivity::class.java))
            }
            R.id.tab1 -> {
                // Writing 0 or 1 to reloadTrigger picks the list to load, and the observer
                // attached in v() acts on it.
                homeViewModel.reloadTrigger.j(0)
            }
            R.id.tab2 -> {
                homeViewModel.reloadTrigger.j(1)

            }
        }
    }

    final override fun y(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View =
            layoutInflater.inflate(R.layout.main_fragment, viewGroup, false)

    final override fun v() {
        // D is set before the observers are attached.
        D = true
        // These observers are tied to p(), so they stop when that lifecycle ends.
        App.instance.unreadMessageCount.e(
                p(),
                MainFragmentObserver(this, 2)
        )
        val factory = ActivityViewModelFactory(this, 4)
        val provider = a1_2(g(), factory, f())
        val modelClass = HomeViewModel::class
        val className = v_2.k(modelClass)
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key matches the standard default key, so this fragment gets the same HomeViewModel
        // as other default lookups in this owner.
        homeViewModel = provider.u(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className) as HomeViewModel
        App.instance.versionData.e(
                p(),
                SaleAmountObserver(this)
        )
        homeViewModel.reloadTrigger.e(p(), MainFragmentObserver(this, 3))
        // UserAuthObserver is told about changes to either the reward account data or the home
        // list.
        LiveDataBinder.observeBoth(
                App.instance.rewardAccountData,
                homeViewModel.list,
                this,
                UserAuthObserver(this)
        )
        homeViewModel.loadState.e(p(), MainFragmentObserver(this, 0))
        homeViewModel.resultData.e(
                p(),
                MainFragmentObserver(this, 1)
        )
    }
}
