package com.selberix.asdsellerapk.task.record.detail

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MediatorLiveData
import androidx.viewpager.widget.ViewPager

import com.selberix.asdsellerapk.R


import base.BaseActivity
import viewmodel.ActivityViewModelFactory
import app.ui.handlers.SwitchObserver
import pager.BannerFragment
import pager.BannerPageListener
import app.compat2.CompatHelper

open class TaskRecordDetailActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun downloadReceipt(activity: TaskRecordDetailActivity) {
            // The download is attempted only when shared external storage is mounted; otherwise
            // the user gets a toast and nothing is enqueued.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                with(activity.viewModel) {
                    val downloadManager = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val eurl = (detail.value as TaskRecordDetailRes.Data).ereceipt_path
                    // The file suffix is taken from the last dot in the receipt path, so "a/b.pdf"
                    // keeps ".pdf"; a dot at index 0 or none at all yields no suffix.
                    val suffixIndex = eurl.lastIndexOf(".")
                    // Files are named by the current time in milliseconds plus the suffix, e.g.
                    // "1700000000000.pdf", so repeated downloads of the same receipt never
                    // overwrite each other.
                    downloadId = downloadManager.enqueue(
                        DownloadManager.Request(Uri.parse(eurl))
                            .setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_DOWNLOADS,
                                System.currentTimeMillis()
                                    .toString() + if (suffixIndex > 0) eurl.substring(suffixIndex) else ""
                            )
                    )
                    // The download id is stored under the record id, so a later lookup can find
                    // the download for this record; a newer download replaces the older id.
                    application.getSharedPreferences("transferAccountDownloadIdsPref", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("$recordId", downloadId).apply()

                    // Removing the pending check first keeps only one polling callback queued when
                    // the user taps download more than once.
                    handler.removeCallbacks(downloadPoller)
                    handler.postDelayed(downloadPoller, 1000)
                }
            } else {
                CompatHelper.showToastText("无外部存储，下载失败")
            }
        }
    }

    lateinit var viewModel: TaskRecordDetailViewModel
    lateinit var pagerHelper: BannerFragment

    @set:JvmName("setContentViewField") lateinit var contentView: View
    lateinit var rewardView: TextView
    lateinit var stateView: TextView
    lateinit var tvView: TextView
    lateinit var layoutView: View
    lateinit var button1: TextView
    lateinit var button2: TextView
    lateinit var button3: TextView
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.task_record_detail_activity)

        setupViews()
        contentView = findViewById(R.id.content)
        rewardView = findViewById(R.id.reward)
        stateView = findViewById(R.id.state)
        tvView = findViewById(R.id.tv)
        val containerView = findViewById<View>(R.id.container)
        val helper = BannerFragment(containerView)
        val pageData = helper.pageData
        val pager: ViewPager = containerView.findViewById(R.id.vp)
        helper.viewPager = pager
        helper.indicatorLayout = containerView.findViewById<LinearLayout>(R.id.layout1)
        containerView.setPaddingRelative(0, 0, 0, 0)
        pager.addOnPageChangeListener(BannerPageListener(helper, 0))
        BannerInitializer.setUp(helper)
        pageData.observe(this, SwitchObserver(helper, 3))
        pagerHelper = helper
        layoutView = findViewById(R.id.layout)
        button1 = findViewById(R.id.btn1)
        button1.isActivated = true
        button2 = findViewById(R.id.btn2)
        button3 = findViewById(R.id.btn3)

        // The key below mirrors the default key ViewModelProvider uses, so this activity gets the
        // same ViewModel instance across configuration changes.
        val provider = ViewModelProvider(viewModelStore, ActivityViewModelFactory(this, 16), defaultViewModelCreationExtras)
        val modelClass = TaskRecordDetailViewModel::class
        // A class without a qualified name cannot form a stable key, so local and anonymous
        // classes are rejected.
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass.java) as TaskRecordDetailViewModel
        viewModel.detail.observe(this, TaskRecordDetailObserver(this))
        viewModel.downloadStatus.observe(this, SwitchObserver(this, 4))
    }
}
