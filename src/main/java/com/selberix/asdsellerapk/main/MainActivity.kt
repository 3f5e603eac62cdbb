package com.selberix.asdsellerapk.main

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.KindObserver
import androidx.fragment.app.Fragment
import base.BaseActivity
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.main.main.HomeFragment2
import holder.ValueHolder
import mainpage.MainPageFragment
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
        setupViews()
        // The order of tabs sets both their on-screen order and the index DEFAULT_TAB_INDEX picks
        // from.
        tabs = ArrayList(2)
        tabs.add(TabItem(R.string.main_main, ValueHolder(HomeFragment2::class.java, 14)))
        tabs.add(TabItem(R.string.main_my, ValueHolder(MainPageFragment::class.java, 14)))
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
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = MainViewModel::class
        val className = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key uses the same default prefix and class name as the standard ViewModelProvider,
        // so other lookups of MainViewModel in this owner get this same instance.
        mainViewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass.java) as MainViewModel
        mainViewModel.commonEvent.observe(this, KindObserver(this, 6))
        mainViewModel.taskImg.observe(this, TaskImgDialogObserver(this))
    }

    // Re-emits the current queue so observers refresh
    fun refreshQueue() {
        val queueData = mainViewModel.popupData
        // Setting the holder to its own current value makes observers run again even though the
        // content is unchanged.
        queueData.value = queueData.value
    }

    fun selectTab(tab: TabItem?) {
        // A null tab is ignored and nothing changes.
        tab ?: return
        for (i in 0 until tabLayout.childCount) {
            (tabLayout.getChildAt(i).tag as TabItemView).container.isActivated =
                    (tabLayout.getChildAt(i).tag as TabItemView).item === tab
        }
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Every tab fragment already added is hidden first, so only the selected one stays
        // visible.
        for (fragmentTab in tabs) {
            val fragment =
                    supportFragmentManager.findFragmentByTag((fragmentTab.fragmentClass.value as Class<*>).name)
            if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        // Fragments are tagged with their class name, so each class has at most one instance in
        // the manager.
        val tabFragmentClass = tab.fragmentClass.value as Class<*>
        val tabFragment =
                supportFragmentManager.findFragmentByTag(tabFragmentClass.name)
        if (tabFragment == null) {
            var newFragment: Fragment? = null
            try {
                // This needs a public no-argument constructor; if creation throws, null is passed
                // on to the transaction.
                newFragment = tabFragmentClass.getConstructor().newInstance() as Fragment
            } catch (e: Exception) {
                e.toString()
            }
            transaction.add(
                    R.id.content,
                    newFragment!!,
                    tabFragmentClass.name
            )
        } else {
            transaction.show(tabFragment)
        }
        // The transaction is committed here; the flag is false.
        transaction.commit()
    }
}
