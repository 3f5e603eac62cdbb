package com.selberix.asdsellerapk.sale_upload

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import upload.CloseClick
import upload.RealNameStatusBinder
import upload.SalesAmountBinder
import upload.ShareClickHandler
import saleupload.ShareImageBinder
import upload.ShareOrderBinder
import saleupload.TaskDetailBinderShare
import viewmodel.ActivityViewModelFactory

/**
 * Share page for a finished sale: the seller's info, real-name status and sales total, plus a
 * share card built from the task detail and order.
 */
class ShareOrderActivity : BaseActivity() {
    lateinit var viewModel: TaskShareViewModel
    lateinit var nameText: TextView
    lateinit var authText: TextView
    lateinit var flagImage: ImageView
    lateinit var totalText: TextView
    lateinit var avatarImage: SimpleDraweeView
    lateinit var shareAvatar: SimpleDraweeView
    lateinit var shareName: TextView
    lateinit var shareAddress: TextView
    lateinit var shareTime: TextView
    lateinit var productImage: SimpleDraweeView
    lateinit var detailLabel1: TextView
    lateinit var detailLabel2: TextView
    lateinit var detailLabel3: TextView
    lateinit var confirmButton: View

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.share_order_activity)
        setupViews()
        nameText = findViewById<TextView>(R.id.name)
        authText = findViewById<TextView>(R.id.auth)
        flagImage = findViewById<ImageView>(R.id.flag)
        totalText = findViewById<TextView>(R.id.total)
        avatarImage = findViewById<SimpleDraweeView>(R.id.img)
        val shareLayout = findViewById<View>(R.id.layout)
        // These lookups stay inside shareLayout, because the ids img and name also appear outside
        // it in this layout.
        shareAvatar = shareLayout.findViewById<SimpleDraweeView>(R.id.img)
        shareName = shareLayout.findViewById<TextView>(R.id.name)
        shareAddress = shareLayout.findViewById<TextView>(R.id.address)
        shareTime = shareLayout.findViewById<TextView>(R.id.time)
        val hiddenLayout = shareLayout.findViewById<View>(R.id.layout2)
        // The part is hidden but still takes up space, so the card layout keeps its size.
        hiddenLayout.visibility = View.INVISIBLE
        productImage = findViewById<SimpleDraweeView>(R.id.image)
        detailLabel1 = findViewById<TextView>(R.id.tv1)
        detailLabel2 = findViewById<TextView>(R.id.tv2)
        detailLabel3 = findViewById<TextView>(R.id.tv3)
        confirmButton = findViewById<View>(R.id.confirm)
        confirmButton.setOnClickListener(ShareClickHandler(this))
        findViewById<View>(R.id.cancel).setOnClickListener(CloseClick(this))
        val factory = ActivityViewModelFactory(this, 9)
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val modelClass = TaskShareViewModel::class
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass.java) as TaskShareViewModel
        // The same binder class is used with index 0 for seller info and 1 for order info; each
        // index must match its source.
        App.instance.sellerInfoData.observe(this, ShareOrderBinder(this, 0))
        App.instance.loginData.observe(this, RealNameStatusBinder(this))
        App.instance.versionData.observe(this, SalesAmountBinder(this))
        viewModel.shareUrlLiveData.observe(this, TaskDetailBinderShare(this))
        viewModel.shareLiveData.observe(this, ShareImageBinder(this))
        viewModel.loading.observe(this, ShareOrderBinder(this, 1))
        viewModel.mediator.observe(this, ShareOrderObserver(this))
    }
}
