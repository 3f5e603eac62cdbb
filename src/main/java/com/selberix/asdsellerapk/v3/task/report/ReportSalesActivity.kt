package com.selberix.asdsellerapk.v3.task.report

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.concurrent.futures.TextHelper
import androidx.fragment.app.ScanResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.common.math.UploadImageFunction
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.network.IntResponse
import com.selberix.asdsellerapk.task.detail.TaskDetailRes
import com.selberix.asdsellerapk.scan.ScanActivity
import app.reportsales.ReportSalesActivityWatcher
import app.reportsales.ReportSalesCallbacks
import app.reportsales.ReportSalesDataBinder
import app.reportsales.ReportSalesFocusListener
import app.reportsales.ReportSalesObserver
import app.reportsales.ReportSalesTextWatcher
import app.reportsales.ReportSalesTaskObserver as DetailCallback
import app.reportsales.ReportSalesRecordObserver as RecordCallback
import app.reportsales.ReportSalesResponseObserver as SubmitCallback
import app.views.CloseClickListener
import app.task.TaggedObserver
import app.compat2.CompatHelper
import viewmodel.AppViewModelFactory
import app.share.LiveDataBinder
import request.RewardTaskRequest
import com.selberix.asdsellerapk.task.detail.TaskDetailReq
import filter.UploadCountFilter
import app.collections.CollectionUtils
import authstate.AuthStateChecker
import network.NetworkClient
import photo.chooser.PhotoPickerFragment
import upload.ReportSalesUploadState
import binding.ReportSalesBinding
import com.selberix.asdsellerapk.common.Image
import java.util.stream.Collectors

class ReportSalesActivity : PhotoPickerFragment(), View.OnClickListener {
    lateinit var binding: ReportSalesBinding
    lateinit var viewModel: ReportSalesViewModel
    lateinit var uploadAdapter: ReportSalesUploadState
    @JvmField var imagePath: String? = null
    @JvmField var taskId = 0L
    var detailId = 0L
    @JvmField val selectedImages = java.util.ArrayList<Image>()

    override fun onPhotosChosen(requestCode: Int, list: List<Uri>) {
        // An empty selection is ignored before the loading indicator is shown, so no spinner is
        // left running.
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        showLoading(R.string.reading)
        // Only the first chosen URI is read, even when several are returned.
        AuthStateChecker.loadImage(
            application,
            list[0]
        ).observe(this, TaggedObserver(this, list, requestCode, 20))
    }

    fun loadData() {
        val vm = viewModel
        vm.loading.setValue(true)
        NetworkClient.execute(
            RewardTaskRequest(
                "https://api.seller.example/RewardTaskService.asmx",
                "CouponsMain",
                TaskDetailReq.Param(taskId),
                TaskDetailReq.Param::class.java,
                TaskDetailRes::class.java
            ), true
        ).bindSource(vm.taskDetail, DetailCallback(vm))
        // The existing record is fetched only when editing; a new report has detailId 0 and loads
        // just the task detail.
        if (detailId > 0L) {
            val detailVm = viewModel
            detailVm.loading.setValue(true)
            NetworkClient.execute(RewardTaskRequest(detailId), true)
                .bindSource(detailVm.recordDetail, RecordCallback(detailVm))
        }
    }

    fun refreshImageGrid() {
        // The first entry is built from imagePath and always sits before the chosen images, so
        // positions in the adapter are offset by one from selectedImages.
        val list: MutableList<UploadItem> = ArrayList<UploadItem>()
        list.add(UploadItem(imagePath))
        val size = selectedImages.size
        for (e in selectedImages) {
            list.add(UploadItem(e))
        }
        // Caps how many picked images the grid accepts; when the task detail has not loaded yet,
        // the cap falls back to 9.
        val maxImgCount = ((viewModel.taskDetail.value as TaskDetailRes.Data?)?.img_count ?: 9)
        // The empty "add" cell is appended only while fewer than the cap are chosen, so a full
        // grid shows no picker slot. For example, with img_count 3 and three images, the list is
        // header plus three items.
        if (size < maxImgCount) {
            list.add(UploadItem())
        }
        uploadAdapter.submitList(list)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.scan) {
            val intent = Intent(this, ScanActivity::class.java)
            scanLauncher.launch(intent)
        }
        if (view.id == R.id.submit) {
            val dataValue = viewModel.taskDetail.value as TaskDetailRes.Data?
            if (dataValue != null) {
                var num: String? = ""
                // Count-type activities validate the count field; every other activity type
                // requires the IMEI field instead. Only the relevant one is checked.
                if (AuthStateChecker.isCountType(dataValue.activity_type)) {
                    num = TextHelper.textOf(binding.count)
                    if (TextUtils.isEmpty(num)) {
                        CompatHelper.showToastResource(R.string.report_sales_count_hint)
                        return
                    }
                } else {
                    num = TextHelper.textOf(binding.imei)
                    if (TextUtils.isEmpty(num)) {
                        CompatHelper.showToastResource(R.string.report_sales_imei_hint)
                        return
                    }
                }
                // Image validation and submission run only when the grid is backed by the upload
                // adapter; otherwise the click does nothing further.
                if (binding.recyclerView.adapter != null && binding.recyclerView.adapter is ReportSalesUploadState) {
                    // Only items passing UploadCountFilter(1) count as uploaded images; the header
                    // and add cells must not reach the minimum check or the submitted list.
                    val list = uploadAdapter.currentList.stream().filter(UploadCountFilter(1))
                        .map(UploadImageFunction(3)).collect(
                            Collectors.toList()
                        ) as List<*>
                    val size = list.size
                    val min = dataValue.min_num_img
                    // Submission stops here when fewer images than min_num_img are present; the
                    // toast names the required count.
                    if (size < min) {
                        CompatHelper.showToastText(getString(R.string.report_sales_upload_min_count, min.toString()))
                        return
                    }
                    val uploadImgItems: MutableList<SubmitTaskReq.ImgParam> = java.util.ArrayList()
                    // File names are numbered from one in list order, so three images are sent as
                    // "1.jpg", "2.jpg", "3.jpg".
                    for (i in list.indices) {
                        val value = list[i] as Image
                        uploadImgItems.add(
                            SubmitTaskReq.ImgParam(
                                "${i + 1}.jpg",
                                value.source.url
                            )
                        )
                    }
                    val name = TextHelper.textOf(binding.name)
                    val mobile = TextHelper.textOf(binding.mobile)
                    // A detailId of zero means a new report. Any other value resubmits an existing
                    // record, which passes detailId and tags the callback with 1 instead of 0.
                    if (detailId == 0L) {
                        val vm = viewModel
                        vm.loading.setValue(true)
                        NetworkClient.execute(
                            RewardTaskRequest(
                                "https://api.seller.example/RewardTaskService.asmx",
                                "CouponsMain",
                                SubmitTaskReq.Param(
                                    taskId,
                                    dataValue.activity_type,
                                    dataValue.type,
                                    num,
                                    uploadImgItems,
                                    name,
                                    mobile,
                                    null,
                                    null
                                ),
                                SubmitTaskReq.Param::class.java,
                                IntResponse::class.java
                            ), true
                        ).bindSource(vm.submitResult, SubmitCallback(vm, 0))
                    } else {
                        val vm = viewModel
                        vm.loading.setValue(true)
                        NetworkClient.execute(
                            RewardTaskRequest(
                                "https://api.seller.example/RewardTaskService.asmx",
                                "CouponsMain",
                                SubmitTaskReq.Param(
                                    taskId,
                                    detailId,
                                    dataValue.activity_type,
                                    dataValue.type,
                                    num,
                                    uploadImgItems,
                                    name,
                                    mobile,
                                    null,
                                    null
                                ),
                                SubmitTaskReq.Param::class.java,
                                IntResponse::class.java
                            ), true
                        ).bindSource(vm.submitResult, SubmitCallback(vm, 1))
                    }
                }
            }
        }
    }

    /**
     * The scan launcher is registered as a property initializer, so registration happens before
     * the activity is started, as the result API requires.
     */
    val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ScanResultCallback(this, 9))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ReportSalesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configSystemBarColor()
        setSupportActionBar(binding.toolbar)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.show()
        }
        binding.toolbar.setNavigationOnClickListener(CloseClickListener(this, 16))
        viewModel = ViewModelProvider(viewModelStore, AppViewModelFactory(0), defaultViewModelCreationExtras)
            .get(ReportSalesViewModel::class.java)
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.main)
        binding.swipeRefreshLayout.setOnRefreshListener(ReportSalesCallbacks(this))
        // On first launch the ids come from the intent extras; after recreation they come from the
        // saved state written in onSaveInstanceState, so the keys must match.
        if (bundle == null) {
            taskId = getIntent().getLongExtra("t_id", 0)
            detailId = getIntent().getLongExtra("d_id", 0)
        } else {
            taskId = bundle.getLong("t_id")
            detailId = bundle.getLong("d_id")
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        uploadAdapter = ReportSalesUploadState()
        binding.recyclerView.adapter = uploadAdapter
        uploadAdapter.onImagesChangedListener = ReportSalesCallbacks(this)
        uploadAdapter.onPickImageListener = ReportSalesCallbacks(this)
        binding.imei.addTextChangedListener(ReportSalesTextWatcher(this))
        binding.count.addTextChangedListener(ReportSalesActivityWatcher(this))
        binding.imei.onFocusChangeListener = ReportSalesFocusListener(
            this
        )
        binding.scan.setOnClickListener(this)
        binding.submit.setOnClickListener(this)
        viewModel.loading.observe(
            this,
            ReportSalesObserver(this, 1)
        )
        // The form is bound from task and record detail together, so both sources feed one binder.
        LiveDataBinder.observeBoth(viewModel.taskDetail, viewModel.recordDetail, this, ReportSalesDataBinder(this))
        viewModel.taskDetail.observe(
            this,
            ReportSalesTaskObserver(this)
        )
        viewModel.submitResult.observe(
            this,
            ReportSalesObserver(this, 0)
        )
        // Loading starts after all observers are registered, so responses always reach the UI.
        loadData()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putLong("t_id", taskId)
        bundle.putLong("d_id", detailId)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
