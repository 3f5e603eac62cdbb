package com.selberix.asdsellerapk.sale_upload

import app.places.PlaceAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.task.detail.TaskDetailRes
import com.selberix.asdsellerapk.scan.ScanActivity
import com.selberix.asdsellerapk.common.Image
import app.share.LiveDataBinder
import photo.chooser.PhotoPickerFragment
import upload.CameraPermissionClick
import upload.ExamplePicClick
import upload.ImeiTextWatcher
import upload.SalesUploadCallback
import upload.SalesUploadViewModelFactory
import upload.ShareOrderLauncher
import upload.SubmitStateUpdater
import upload.TaskDetailBinder
import upload.UploadSubmitClick

/**
 * Sales upload form: IMEI (typed or scanned), count, phone, name and a grid of photos, for the
 * task passed in the "data" extra.
 */
class SalesUploadActivity() : PhotoPickerFragment() {
    @JvmField var titleText: TextView? = null
    @JvmField var titleLayout: View? = null
    @JvmField var noticeText: TextView? = null
    @JvmField var imeiInput: EditText? = null
    @JvmField var countLayout: View? = null
    @JvmField var countInput: EditText? = null
    var phoneInput: EditText? = null
    @JvmField var nameInput: EditText? = null
    var photoList: RecyclerView? = null

    @JvmField var confirmButton: TextView? = null
    @JvmField val uploadState: MutableLiveData<String> = MutableLiveData()
    @JvmField var viewModel: SalesUploadViewModel? = null
    var photoAdapter: PlaceAdapter? = null
    @JvmField var taskData: TaskDetailRes.Data? = null

    companion object {
        const val DEFAULT_ACTIVITY_TYPE = 0
    }

    /**
     * requestCode is the index of the tapped grid slot. Example: with 3 photos and code 1, the
     * photo at index 1 is replaced by the new ones in place; a code of 3 or more appends them.
     */
    public override fun onPhotosChosen(requestCode: Int, photoUris: List<Uri>) {
        val photos = viewModel!!.detailData
        // A null list (no photos yet) is treated as empty.
        val currentList = photos.value as List<Any?>?
        val merged: ArrayList<Any?>
        if (currentList != null) {
            merged = ArrayList(currentList.size + photoUris.size)
            merged.addAll(currentList)
        } else {
            merged = ArrayList(photoUris.size)
        }

        val newFields = ArrayList<Any?>(photoUris.size)
        for (uri in photoUris) {
            newFields.add(Image(uri))
        }
        // A tapped slot is replaced by the new photos; otherwise they are appended
        if (requestCode < merged.size) {
            merged.removeAt(requestCode)
            merged.addAll(requestCode, newFields)
        } else {
            merged.addAll(newFields)
        }
        // A new list is posted rather than the old one changed, so observers see a fresh value.
        photos.setValue(merged)
    }

    public override fun onPermissionGranted(permissionCode: Int) {
        // Code 1 is the camera permission for scanning; the same code is used as the request code,
        // which onActivityResult checks.
        if (permissionCode == 1) {
            val intent = Intent(this, ScanActivity::class.java)
            startActivityForResult(intent, permissionCode)
            return
        }
        super.onPermissionGranted(permissionCode)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scanned text comes back under the "data" extra and goes into the IMEI field.
        if (resultCode == RESULT_OK && requestCode == 1) {
            imeiInput!!.setText(data!!.getStringExtra("data"))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sales_upload_activity)
        setupViews()
        val intentData = getIntent().getSerializableExtra("data")
        // The task must be passed in; taskData is asserted non-null further down.
        taskData = intentData as TaskDetailRes.Data?

        titleText = findViewById<TextView>(R.id.tv1)
        titleLayout = findViewById<View>(R.id.layout1)
        noticeText = findViewById<TextView>(R.id.tv2)
        imeiInput = findViewById<EditText>(R.id.imei1)
        imeiInput?.addTextChangedListener(ImeiTextWatcher(this, 0))
        findViewById<View>(R.id.scan1).setOnClickListener(CameraPermissionClick(this))
        countLayout = findViewById<View>(R.id.layout2)
        countInput = findViewById<EditText>(R.id.count)
        countInput?.addTextChangedListener(ImeiTextWatcher(this, 1))
        phoneInput = findViewById<View>(R.id.phone) as EditText
        nameInput = findViewById<View>(R.id.name) as EditText
        findViewById<View>(R.id.info).setOnClickListener(ExamplePicClick(this))
        photoList = findViewById<View>(R.id.rv) as RecyclerView
        // Photos are shown two per row.
        photoList?.setLayoutManager(GridLayoutManager(this, 2))
        val adapterCallback = SubmitStateUpdater(this)
        photoAdapter = PlaceAdapter(1).also { adapter ->
            adapter.host = adapterCallback
            photoList?.setAdapter(adapter)
        }
        confirmButton = findViewById<TextView>(R.id.confirm)
        confirmButton?.setOnClickListener(UploadSubmitClick(this))
        val factory = SalesUploadViewModelFactory(this)
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val modelClass = SalesUploadViewModel::class
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass.java) as SalesUploadViewModel
        val vm = viewModel!!
        vm.loadingData.observe(this, TaskDetailBinder(this))
        // For activity type 12 the spec check is skipped. Otherwise the extra IMEI watcher and the
        // SKU-name pairing are set up.
        if (taskData!!.activity_type == 12) {
            noticeText?.setText("此商品无需校验规格")
        } else {
            imeiInput?.addTextChangedListener(ImeiTextWatcher(this, 2))
            val imeiValid = vm.uploadingData
            val skuName = vm.productData
            LiveDataBinder.observeBoth(imeiValid, skuName, this, SkuNameObserver(this))
        }
        vm.detailData.observe(this, SalesUploadCallback(this, 0))
        vm.messageData.observe(this, SalesUploadCallback(this, 1))
        val validA = vm.detailData
        val validB = vm.messageData
        val uploadStateObserver = SubmitStateUpdater(this)
        // Submit is enabled only from the combined upload, photo list and photo state values.
        LiveDataBinder.observeTriple(uploadState, validA, validB, this, uploadStateObserver)
        vm.mediator.observe(this, ShareOrderLauncher(this))
    }

}
