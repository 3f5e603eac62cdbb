package com.selberix.asdsellerapk.store.list


import androidx.appcompat.app.AlertDialog
import ui.EmptyWrapperAdapter
import ui.LoadMoreAdapter
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.global.`UsePermissionActivity$PermissionReq`
import com.selberix.asdsellerapk.global.LiveDataStores
import com.selberix.asdsellerapk.global.PermissionBaseActivity
import storeform.SearchEditorActionListener
import app.location.LocationUpdateListener
import app.task.TaggedObserver
import storelist.ActionClickListener
import storelist.LocationObserver
import storeform.LocationDialogListener
import storelist.StoreListCallback
import viewmodel.ActivityViewModelFactory

/**
 * Store search list. It uses location permission and network location to fill nearby stores.
 */
class StoreListAcitivity: PermissionBaseActivity(),View.OnClickListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Granted means the no-provider dialog may be shown, so true is passed.
     */
    override fun onPermissionGranted(requestCode: Int) {
        startLocationUpdates(true)
    }

    val locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StoreListCallback(this))

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: LoadMoreAdapter

    lateinit var searchInput: EditText

    lateinit var locationText: TextView

    lateinit var viewModel: StoreListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.store_list_activity)
        setupViews()
        searchInput = findViewById(R.id.search)
        findViewById<View>(R.id.go).setOnClickListener(this)
        searchInput.setOnEditorActionListener(SearchEditorActionListener(this, 1))
        locationText = findViewById(R.id.location)
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh)
        // Pull-to-refresh is disabled. The refreshing observer can still drive the spinner from
        // code.
        refreshLayout.isEnabled = false
        recyclerView = findViewById(R.id.rv)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // With no item animator, list updates show at once without change animations.
        recyclerView.itemAnimator = null
        val storeListAdapter = StoreListAdapter()
        storeListAdapter.contextActivity = this
        storeListAdapter.activity = this
        val itemConfig = EmptyWrapperAdapter(storeListAdapter)
        val storeListCallback = StoreListCallback(this)
        adapter = LoadMoreAdapter(itemConfig, storeListCallback)
        recyclerView.adapter = adapter

        val actionView = findViewById<View>(R.id.action)
        actionView.isActivated = true
        actionView.setOnClickListener(ActionClickListener(this))

        // Look the view model up under the provider's default key
        val factory = ActivityViewModelFactory(this, 14)
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = StoreListViewModel::class
        val modelName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Observers are registered right after lookup, so the first values reach the views.
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$modelName", modelClass.java) as StoreListViewModel
        viewModel.loadState.observe(this, TaggedObserver(this,21,refreshLayout,false))

        viewModel.storeList.observe(this, StoreListUpdateObserver(this))
        viewModel.message.observe(this, LocationObserver(this,2))
        LiveDataStores.resultStore.getLiveData(this).observe(this,LocationObserver(this,3))

        // Request code 0. The two messages explain why location is wanted and what to do without
        // it, which is to search by name.
        checkPermission(
            `UsePermissionActivity$PermissionReq`(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                "通过定位获取附近门店及记录门店经纬度，需要开启【位置】权限",
                "由于未授权应用【位置】权限，定位无法使用，您可以通过搜索查找门店",
                0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops this activity from the shared owner map. Otherwise the map keeps a reference to
        // the destroyed activity.
        (LiveDataStores.resultStore.liveDataMap as MutableMap<*, *>).remove(this)
    }

    override fun onClick(v: View?) {
        search()
    }

    /**
     * Used by both the go button and the editor action. It pushes the keyword to the view model
     * and then closes the soft keyboard.
     */
    fun search() {
        val keyword = androidx.concurrent.futures.TextHelper.textOf(searchInput)
        viewModel.keyword.setValue(keyword)
        val systemService = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        systemService.hideSoftInputFromWindow(searchInput.windowToken,0)
    }

    /**
     * Only the network provider is used. When it is off, nothing is requested.
     */
    fun startLocationUpdates(hasPermission: Boolean) {
        val locationManager: LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            val locationSourceListener = MutableLiveData<Any?>()
            val waitLocationSourceListener = MutableLiveData<Any?>()
            val listener = LocationUpdateListener(
                locationManager, locationSourceListener, waitLocationSourceListener)
            // Updates arrive at most every 10,000 ms and only after a move of 1000 m.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1_0000L, 1000F, listener)
            // Schedules a task with the same manager and listener to run 10,000 ms later, on the
            // main looper of this thread.
            Handler().postDelayed(com.facebook.datasource.KindRunnable(locationManager,15, listener,false),1_0000);
            // Set before the observers are attached, so the view model holds the source that this
            // activity observes.
            viewModel.locationSource = locationSourceListener
            locationSourceListener.observe(this, LocationObserver(this,0));
            waitLocationSourceListener.observe(this, LocationObserver(this,1));
        }
        else {
            // Without permission, the missing provider is not reported, because the permission
            // flow already informed the user.
            if (hasPermission) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("提示")
                builder.setMessage("未打开位置资讯开关")
                builder.setPositiveButton("去打开",LocationDialogListener(this,1))
                builder.setNegativeButton(android.R.string.cancel, LocationDialogListener(this,0))
                builder.show()
            }
        }
    }
}
