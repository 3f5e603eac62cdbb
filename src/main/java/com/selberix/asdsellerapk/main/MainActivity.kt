package com.selberix.asdsellerapk.main

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.a1_2
import androidx.fragment.app.a_2
import androidx.fragment.app.q_2
import androidx.fragment.app.z_2
import base.BaseActivity
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.main.main.HomeFragment2
import holder.ValueHolder
import kotlin.reflect.v_2
import mainpage.MyFragment
import viewmodel.ActivityViewModelFactory

open class MainActivity : BaseActivity() {
    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
    lateinit var tabLayout: ViewGroup
    lateinit var tabs: ArrayList<TabItem>
    lateinit var mainViewModel: MainViewModel

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        initView()
        // The order of tabs sets both their on-screen order and the index DEFAULT_TAB_INDEX picks
        // from.
        tabs = ArrayList(2)
        tabs.add(TabItem(R.string.main_main, ValueHolder(HomeFragment2::class.java, 14)))
        tabs.add(TabItem(R.string.main_my, ValueHolder(MyFragment::class.java, 14)))
        val fragmentContainer = findViewById<ViewGroup>(R.id.content)
        tabLayout = findViewById(R.id.tabLayout)
        for (tab in tabs) {
            val tabItemView = TabItemView(this, tab)
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabLayout.addView(
                    tabItemView.container,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            )
        }
        // The first tab is shown before the view model exists, so that choice does not wait on
        // view model data.
        selectTab(tabs[DEFAULT_TAB_INDEX])
        val factory = ActivityViewModelFactory(this, 3)
        val provider = a1_2(g(), factory, f())
        val modelClass = MainViewModel::class
        val className = v_2.k(modelClass)
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key uses the same default prefix and class name as the standard ViewModelProvider,
        // so other lookups of MainViewModel in this owner get this same instance.
        mainViewModel = provider.u(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className) as MainViewModel
        mainViewModel.resultData.e(this, q_2(this, 6))
        mainViewModel.taskImgData.e(this, TaskImgDialogObserver(this))
    }

    // Re-emits the current queue so observers refresh
    fun refreshQueue() {
        val queueData = mainViewModel.taskQueue
        // Setting the holder to its own current value makes observers run again even though the
        // content is unchanged.
        queueData.j(queueData.d())
    }

    fun selectTab(tab: TabItem?) {
        // A null tab is ignored and nothing changes.
        tab ?: return
        for (i in 0 until tabLayout.childCount) {
            (tabLayout.getChildAt(i).tag as TabItemView).container.isActivated =
                    (tabLayout.getChildAt(i).tag as TabItemView).item === tab
        }
        val fm = r()
        val transaction = a_2(fm)
        // Every tab fragment already added is hidden first, so only the selected one stays
        // visible.
        for (fragmentTab in tabs) {
            val fragment =
                    r().D((fragmentTab.fragmentHolder.value as Class<*>).name)
            if (fragment != null) {
                transaction.h(fragment)
            }
        }
        // Fragments are tagged with their class name, so each class has at most one instance in
        // the manager.
        val tabFragmentClass = tab.fragmentHolder.value as Class<*>
        val tabFragment =
                r().D(tabFragmentClass.name)
        if (tabFragment == null) {
            var newFragment: z_2? = null
            try {
                // This needs a public no-argument constructor; if creation throws, null is passed
                // on to the transaction.
                newFragment = tabFragmentClass.getConstructor().newInstance() as z_2
            } catch (e: Exception) {
                e.toString()
            }
            transaction.f(
                    R.id.content,
                    newFragment,
                    tabFragmentClass.name,
                    1
            )
        } else {
            transaction.m(tabFragment)
        }
        // The transaction is committed here; the flag is false.
        transaction.d(false)
    }
}
