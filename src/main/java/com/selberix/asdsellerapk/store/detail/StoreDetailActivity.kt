package com.selberix.asdsellerapk.store.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.KindObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.global.LiveDataStores
import com.selberix.asdsellerapk.widget.TitleBar
import listeners.ActivityRefreshListener
import app.task.TaggedObserver
import app.share.LiveDataBinder
import titlebar.StoreTitleBarOwner
import app.store.tools.StoreTitleObserver
import app.store.tools.StoreToolsListener
import app.actions.DialogActionListener
import app.daltelio.upload.PlaceholderObserver
import viewmodel.ActivityViewModelFactory

/**
 * Store detail screen. It shows one store, its member list and the title bar, all filled from
 * view-model and app-wide live data. Leaving the store from its tools is confirmed first, then sent.
 */
class StoreDetailActivity : BaseActivity(), StoreTitleBarOwner, StoreToolsListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var name: TextView

    lateinit var image: SimpleDraweeView

    lateinit var phone: TextView

    lateinit var tools: View

    lateinit var state: TextView

    lateinit var action: TextView

    lateinit var time: TextView

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: MemberAdapter

    lateinit var content: View

    lateinit var address: TextView

    lateinit var member: TextView

    lateinit var viewModel: StoreDetailViewModel

    /**
     * Views must be looked up before any observer is registered, because the observers and binders
     * write into the lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.store_detail_activity)

        // Runs right after setContentView, so it can already find views from the inflated layout.
        setupViews()

        val titleBar = findViewById<TitleBar>(R.id.titleBar)

        content = findViewById(R.id.content)

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh)
        refreshLayout.setOnRefreshListener(ActivityRefreshListener(this, 25))
        image = findViewById(R.id.img)
        name = findViewById(R.id.name)
        state = findViewById(R.id.state)
        address = findViewById(R.id.address)
        phone = findViewById(R.id.phone)
        time = findViewById(R.id.time)
        tools = findViewById(R.id.tools)
        member = findViewById(R.id.member)
        recyclerView = findViewById(R.id.rv)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = MemberAdapter()
        recyclerView.adapter = adapter

        action = findViewById(R.id.action)

        // Look the view model up under the provider's default key
        val factory = ActivityViewModelFactory(this, 13)
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = StoreDetailViewModel::class
        // A class with no qualified name cannot form the key, so local and anonymous classes fail
        // here instead of sharing an instance.
        val modelName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key has the same form the provider uses for its default lookup, so every default
        // lookup of this class gets this same instance.
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$modelName", modelClass.java) as StoreDetailViewModel
        App.instance.rewardAccountData.observe(this, StoreTitleObserver(this, titleBar) as Observer<Any?>)

        viewModel.loading.observe(this, TaggedObserver(this, 17, refreshLayout, false))
        viewModel.message.observe(this, PlaceholderObserver(2))
        // The detail and reward-account values are bound together, so the binder sees both
        // sources.
        LiveDataBinder.observeBoth(viewModel.detailLiveData, App.instance.rewardAccountData, this, StoreDetailBinder(this))

        // Registers this activity in the shared owner map; onDestroy removes its entry.
        LiveDataStores.resultStore.getLiveData(this).observe(this, KindObserver(this, 24))
    }

    override fun onDestroy() {
        super.onDestroy()
        (LiveDataStores.resultStore.liveDataMap as MutableMap<*, *>).remove(this)
    }

    override fun onExitStore() {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("确定退出门店吗？")
            .setPositiveButton(android.R.string.ok, DialogActionListener(this, 3))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
