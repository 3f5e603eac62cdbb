package com.selberix.asdsellerapk.store.create


import androidx.appcompat.app.AlertDialog
import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import com.facebook.drawee.view.SimpleDraweeView
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.global.`UsePermissionActivity$PermissionReq` as PermissionReq
import viewmodel.ActivityViewModelFactory
import app.task.DispatchTask
import app.places.PlacePickerHost
import app.places.SelectedPlaces
import app.daltelio.upload.PlaceholderObserver
import observers.ValueObserver
import storeform.AvatarClickListener
import storeform.ConfirmClickListener
import storeform.EndTimeClickListener
import storeform.LayoutClickListener
import storeform.LocationDialogListener
import storeform.SearchClickListener
import storeform.StartTimeClickListener
import storeform.StoreObserver
import com.selberix.asdsellerapk.common.Image
import app.location.LocationUpdateListener
import photo.chooser.PhotoPickerFragment

class CreateStoreActivity : PhotoPickerFragment(), CompanyPickerHost, PlacePickerHost {

    lateinit var viewModel: CreateStoreViewModel

    lateinit var img: SimpleDraweeView
    lateinit var name: EditText
    lateinit var company: TextView
    lateinit var phone: EditText
    lateinit var start: TextView
    lateinit var end: TextView
    lateinit var pcd: TextView
    lateinit var address: EditText
    lateinit var location: TextView
    lateinit var confirm: TextView

    val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ValueObserver(this, 19))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.create_store_activity)
        setupViews()

        img = findViewById(R.id.img)
        img.setOnClickListener(AvatarClickListener(this))
        name = findViewById(R.id.name)
        company = findViewById(R.id.company)
        phone = findViewById(R.id.phone)
        findViewById<View>(R.id.search).setOnClickListener(SearchClickListener(this))
        start = findViewById(R.id.start)
        start.setOnClickListener(StartTimeClickListener(this))
        end = findViewById(R.id.end)
        end.setOnClickListener(EndTimeClickListener(this))
        findViewById<View>(R.id.layout).setOnClickListener(LayoutClickListener(this))
        pcd = findViewById(R.id.pcd)
        address = findViewById(R.id.address)
        location = findViewById(R.id.location)
        confirm = findViewById<TextView>(R.id.confirm).apply {
            isActivated = true
            setOnClickListener(ConfirmClickListener(this@CreateStoreActivity))
        }

        viewModel =
            ViewModelProvider(this, ActivityViewModelFactory(this, 11))[CreateStoreViewModel::class.java]
        viewModel.loadingData.observe(this, StoreObserver(this, 6))
        viewModel.createResult.observe(this, CompanyNameObserver(this))
        viewModel.companyResult.observe(this, StoreObserver(this, 0))
        viewModel.startTime.observe(this, StoreObserver(this, 1))
        viewModel.endTime.observe(this, StoreObserver(this, 2))
        viewModel.messageData.observe(this, StoreObserver(this, 3))
        viewModel.toastData.observe(this, StoreObserver(this, 4))
        // The photo upload and the create request run as sources of the view model's mediator
        viewModel.mediator.observe(this, PlaceholderObserver(0))
        // The region chosen in the place picker, as one text
        viewModel.store_place.observe(this) {
            val places = it as SelectedPlaces
            pcd.text = places.province.areaName + places.city.areaName + places.district.areaName
        }

        // The location prompt is requested at the end of onCreate, after viewModel and location
        // are set, because startLocating(true) needs both.
        checkPermission(
            PermissionReq(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                "\u4e3a\u901a\u8fc7\u5b9a\u4f4d\u8bb0\u5f55\u95e8\u5e97\u7ecf\u7eac\u5ea6\uff0c\u9700\u8981\u5f00\u542f\u3010\u4f4d\u7f6e\u3011\u6743\u9650",
                "\u7531\u4e8e\u672a\u6388\u6743\u5e94\u7528\u3010\u4f4d\u7f6e\u3011\u6743\u9650\uff0c\u5c06\u4e0d\u8bb0\u5f55\u95e8\u5e97\u7ecf\u7eac\u5ea6",
                1
            )
        )
    }

    override fun onPhotosChosen(requestCode: Int, uris: MutableList<Uri>) {
        // uris[0] throws on an empty list. The request code is ignored, so every photo result
        // lands in loadingData.
        viewModel.loadingData.setValue(Image(uris[0]))
    }

    override fun onPermissionGranted(requestCode: Int) {
        // Code 1 matches the location PermissionReq sent from onCreate. Every other code falls
        // through to the superclass.
        if (requestCode == 1) {
            startLocating(true)
        } else {
            super.onPermissionGranted(requestCode)
        }
    }

    /**
     * When the network provider is off, toStart decides what happens. true shows the prompt
     * dialog, and false returns without doing anything.
     */
    fun startLocating(toStart: Boolean) {
        if ((getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
        ) {
            val vm = viewModel
            val liveData = MutableLiveData<Any?>()
            // The service is fetched again here instead of reusing the one used for the provider
            // check. Both calls refer to the same system LocationManager.
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val listener = LocationUpdateListener(manager, liveData, MutableLiveData<Any?>())
            // Updates arrive at most every 10000 ms or 1000 m. The delayed task below uses the
            // same 10000 ms, so it runs once that first window has passed.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000L, 1000.0f, listener)
            // Handler() binds to the calling thread's looper, which is the main thread when this
            // runs from onCreate or a permission callback.
            Handler().postDelayed(DispatchTask(manager, listener, liveData, 9, false), 10000L)
            // The location LiveData is replaced on every call. It must be assigned before the
            // observe below, because that line reads viewModel.locationData. Each call also adds
            // one more observer for this activity.
            vm.locationData = liveData
            location.text = "定位中..."
            viewModel.locationData.observe(this, StoreObserver(this, 5))
        } else {
            if (toStart) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("提示")
                builder.setMessage("未打开位置资讯开关")
                builder.setPositiveButton("去打开", LocationDialogListener(this, 1))
                builder.setOnCancelListener(LocationDialogListener(this, 0))
                builder.show()
            }
        }
    }
}
