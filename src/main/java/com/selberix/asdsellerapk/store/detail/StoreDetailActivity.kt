package com.selberix.asdsellerapk.store.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.q_2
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
import app.daltelio.upload.PlaceholderObserver
import viewmodel.ViewModelFactory

/**
 * Store detail screen. It shows one store, its member list and the title bar, all filled from
 * view-model and app-wide live data.
 */
class StoreDetailActivity : BaseActivity(), StoreTitleBarOwner {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var name_tag_: TextView

    lateinit var image_tag_: SimpleDraweeView

    lateinit var phone_tag_: TextView

    lateinit var tools_tag_: View

    lateinit var state_tag_: TextView

    lateinit var action_tag_: TextView

    lateinit var time_tag_: TextView

    lateinit var recyclerView_tag_: RecyclerView

    lateinit var adapter_tag_: MemberAdapter

    lateinit var content_tag_: View

    lateinit var address_tag_: TextView

    lateinit var member_tag_: TextView

    lateinit var viewModel_tag_: StoreDetailViewModel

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

        content_tag_ = findViewById(R.id.content)

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh)
        refreshLayout.setOnRefreshListener(ActivityRefreshListener(this, 25))
        image_tag_ = findViewById(R.id.img)
        name_tag_ = findViewById(R.id.name)
        state_tag_ = findViewById(R.id.state)
        address_tag_ = findViewById(R.id.address)
        phone_tag_ = findViewById(R.id.phone)
        time_tag_ = findViewById(R.id.time)
        tools_tag_ = findViewById(R.id.tools)
        member_tag_ = findViewById(R.id.member)
        recyclerView_tag_ = findViewById(R.id.rv)
        recyclerView_tag_.layoutManager = LinearLayoutManager(RecyclerView.VERTICAL)
        adapter_tag_ = MemberAdapter()
        recyclerView_tag_.adapter = adapter_tag_

        action_tag_ = findViewById(R.id.action)

        // Look the view model up under the provider's default key
        val factory = ViewModelFactory(this, 13)
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = StoreDetailViewModel::class
        // A class with no qualified name cannot form the key, so local and anonymous classes fail
        // here instead of sharing an instance.
        val modelName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key has the same form the provider uses for its default lookup, so every default
        // lookup of this class gets this same instance.
        viewModel_tag_ = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$modelName", modelClass.java) as StoreDetailViewModel
        App.instance.rewardAccountData.observe(this, StoreTitleObserver(this, titleBar))

        viewModel_tag_.loading.observe(this, TaggedObserver(this, 17, refreshLayout, false))
        viewModel_tag_.message.observe(this, PlaceholderObserver(2))
        // The detail and reward-account values are bound together, so the binder sees both
        // sources.
        LiveDataBinder.bind(viewModel_tag_.detailLiveData, App.instance.rewardAccountData, this, StoreDetailBinder(this))

        // Registers this activity in the shared owner map. Only the store list screen removes its
        // owner entry in onDestroy.
        LiveDataStores.resultStore.getLiveData(this).observe(this, q_2(this, 24))
    }
}
