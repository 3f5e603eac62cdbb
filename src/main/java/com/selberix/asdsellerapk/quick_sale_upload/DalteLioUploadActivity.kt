package com.selberix.asdsellerapk.quick_sale_upload

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.selberix.asdsellerapk.common.Image
import app.share.LiveDataBinder
import modifyphone.ModifyPhoneTripleCallback
import photo.chooser.PhotoPickerFragment
import app.daltelio.upload.BoxOcrObserver
import app.daltelio.upload.BoxUploadClickListener
import app.daltelio.upload.DeviceOcrObserver
import app.daltelio.upload.DeviceUploadClickListener
import app.daltelio.upload.OcrMatchHintUpdater
import app.daltelio.upload.PlaceholderObserver
import app.daltelio.upload.DalteLioViewModel
import app.daltelio.upload.DalteLioViewModelFactory
import app.daltelio.upload.DalteLioViewObserver
import app.daltelio.upload.SerialRecognitionObserver
import app.daltelio.upload.SubmitClickListener
import app.daltelio.upload.ToggleAltFlagClickListener
import app.daltelio.upload.ToggleFlagClickListener
import app.daltelio.upload.UploadButtonEnabler
import authstate.AuthStateChecker

/**
 * Two photo slots: the first slot (box) and the second (device). Each photo is sent for serial
 * recognition, and the result fills that slot's OCR field.
 */
class DalteLioUploadActivity : PhotoPickerFragment() {
    @JvmField var tabOneView: TextView? = null
    @JvmField var tabOneLayout: View? = null
    @JvmField var imageOne: SimpleDraweeView? = null
    @JvmField var imageOneOverlay: View? = null
    @JvmField var progressOne: View? = null
    @JvmField var resultLayoutOne: View? = null
    @JvmField var textOne: TextView? = null
    @JvmField var imageTwo: SimpleDraweeView? = null
    @JvmField var imageTwoOverlay: View? = null
    @JvmField var progressTwo: View? = null
    @JvmField var resultLayoutTwo: View? = null
    @JvmField var textTwo: TextView? = null
    @JvmField var tabTwoView: TextView? = null
    @JvmField var contentLayout: View? = null
    @JvmField var groupOne: View? = null
    @JvmField var infoLabel1: TextView? = null
    @JvmField var infoLabel2: TextView? = null
    @JvmField var infoLabel3: TextView? = null
    @JvmField var infoLabel4: TextView? = null
    @JvmField var groupTwo: View? = null
    @JvmField var infoLabel5: TextView? = null
    @JvmField var infoLabel6: TextView? = null
    @JvmField var infoLabel7: TextView? = null
    @JvmField var infoLabel8: TextView? = null
    @JvmField var confirmButton: TextView? = null
    @JvmField var viewModel: DalteLioViewModel? = null
    /**
     * Only one photo is taken per pick, which is why onPhotosChosen reads just the first URI.
     */
    val photoLimit: kotlin.Int = 1

    companion object {
        const val DEFAULT_SLOT: kotlin.Int = 0
    }

    /**
     * A request code of DEFAULT_SLOT means the first (box) slot; any other code means the device
     * slot.
     */
    override fun onPhotosChosen(requestCode: kotlin.Int, photoUris: kotlin.collections.List<Uri>) {
        // viewModel is set in onCreate, which runs before any photo can be chosen, so the non-null
        // assertion holds.
        val vm = viewModel!!
        val isFirstSlot = requestCode == DEFAULT_SLOT
        // An empty list throws here; the picker is expected to return at least one URI.
        val uri = photoUris[0]

        val entry = Image(uri)
        (if (isFirstSlot) vm.boxImageLiveData else vm.deviceImageLiveData).value = entry

        val ocrProgress = if (isFirstSlot) vm.boxSerialStatus else vm.deviceSerialStatus
        val ocrResult = if (isFirstSlot) vm.boxOcrLiveData else vm.deviceOcrLiveData

        // The old result is cleared before progress is shown, so observers never pair a stale
        // result with the new image.
        ocrResult.setValue(null)
        ocrProgress.setValue(vm.application.getString(com.selberix.asdsellerapk.R.string.progressing))

        // The same Image instance is passed on, so the recognition observer can tell whether
        // the slot still holds this photo when the answer comes back.
        vm.mediator.addSource<String>(AuthStateChecker.loadImage(vm.application, uri), SerialRecognitionObserver(vm, ocrProgress, isFirstSlot, entry, ocrResult))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.selberix.asdsellerapk.R.layout.quick_sale_upload_activity)
        setupViews()
        tabOneView = findViewById<TextView>(com.selberix.asdsellerapk.R.id.tab1)
        tabOneView?.setOnClickListener(ToggleFlagClickListener(this))
        tabOneLayout = findViewById<View>(com.selberix.asdsellerapk.R.id.linearLayout3)
        imageOne = findViewById<SimpleDraweeView>(com.selberix.asdsellerapk.R.id.img1)
        imageOne?.setOnClickListener(BoxUploadClickListener(this))
        imageOneOverlay = findViewById<View>(com.selberix.asdsellerapk.R.id.view1)
        progressOne = findViewById<View>(com.selberix.asdsellerapk.R.id.progress1)
        resultLayoutOne = findViewById<View>(com.selberix.asdsellerapk.R.id.layout1)
        textOne = findViewById<TextView>(com.selberix.asdsellerapk.R.id.text)
        imageTwo = findViewById<SimpleDraweeView>(com.selberix.asdsellerapk.R.id.img2)
        imageTwo?.setOnClickListener(DeviceUploadClickListener(this))
        imageTwoOverlay = findViewById<View>(com.selberix.asdsellerapk.R.id.view2)
        progressTwo = findViewById<View>(com.selberix.asdsellerapk.R.id.progress2)
        resultLayoutTwo = findViewById<View>(com.selberix.asdsellerapk.R.id.layout2)
        textTwo = findViewById<TextView>(com.selberix.asdsellerapk.R.id.text2)
        tabTwoView = findViewById<TextView>(com.selberix.asdsellerapk.R.id.tab2)
        tabTwoView?.setOnClickListener(ToggleAltFlagClickListener(this))
        contentLayout = findViewById<View>(com.selberix.asdsellerapk.R.id.layout)
        groupOne = findViewById<View>(com.selberix.asdsellerapk.R.id.linearLayout1)
        infoLabel1 = findViewById<TextView>(com.selberix.asdsellerapk.R.id.tv1)
        infoLabel2 = findViewById<TextView>(com.selberix.asdsellerapk.R.id.tv2)
        infoLabel3 = findViewById<TextView>(com.selberix.asdsellerapk.R.id.tv3)
        infoLabel4 = findViewById<TextView>(com.selberix.asdsellerapk.R.id.tv4)
        groupTwo = findViewById<View>(com.selberix.asdsellerapk.R.id.linearLayout2)
        infoLabel5 = findViewById<TextView>(com.selberix.asdsellerapk.R.id.tv5)
        infoLabel6 = findViewById<TextView>(com.selberix.asdsellerapk.R.id.tv6)
        infoLabel7 = findViewById<TextView>(com.selberix.asdsellerapk.R.id.tv7)
        infoLabel8 = findViewById<TextView>(com.selberix.asdsellerapk.R.id.tv8)
        confirmButton = findViewById<TextView>(com.selberix.asdsellerapk.R.id.confirm)
        confirmButton?.setOnClickListener(SubmitClickListener(this))
        val factory = DalteLioViewModelFactory(this)
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val modelClass = DalteLioViewModel::class
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass.java) as DalteLioViewModel
        // Observer arguments 0 to 5 pick which slot view each DalteLioViewObserver updates; they
        // must match the LiveData each one is attached to.
        viewModel?.let { vm ->
            vm.boxSelected.observe(this, DalteLioViewObserver(this, 3))
            vm.deviceSelected.observe(this, DalteLioViewObserver(this, 4))
            vm.boxImageLiveData.observe(this, DalteLioViewObserver(this, 5))
            vm.deviceImageLiveData.observe(this, DalteLioViewObserver(this, 0))
            vm.boxSerialStatus.observe(this, DalteLioViewObserver(this, 1))
            vm.deviceSerialStatus.observe(this, DalteLioViewObserver(this, 2))
            vm.boxOcrLiveData.observe(this, BoxOcrObserver(this))
            vm.deviceOcrLiveData.observe(this, DeviceOcrObserver(this))
            // The hint depends on both OCR results, so it is recomputed when either one changes.
            LiveDataBinder.observeBoth(vm.boxOcrLiveData, vm.deviceOcrLiveData, this, OcrMatchHintUpdater(this))
            // The submit button depends on both results plus the submit state; a change to any of
            // the three updates it.
            LiveDataBinder.observeTriple(vm.boxOcrLiveData, vm.deviceOcrLiveData, vm.uploading, this, UploadButtonEnabler(this))
            vm.mediator.observe(this, PlaceholderObserver(0))
        }
        viewModel?.let { vm ->
            LiveDataBinder.observeWith(vm.commonEvent, this, ModifyPhoneTripleCallback(this, 5))
        }
    }

}
