package com.selberix.asdsellerapk.task.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.KindObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import authstate.AuthStateChecker
import com.facebook.drawee.view.SimpleDraweeView
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity
import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity
import base.BaseActivity
import listeners.ActivityRefreshListener
import app.daltelio.upload.UploadWayDialog
import upload.UploadWayListener
import viewmodel.ActivityViewModelFactory

/**
 * Task detail screen. It shows one task and routes to the matching upload screen.
 */
class TaskDetailActivity : BaseActivity() ,UploadWayListener {
    companion object {
        @JvmStatic
        fun start(context: Context, id: Long) {
            Intent(context,TaskDetailActivity::class.java)
                .putExtra("id", id)
                .also { context.startActivity(it) }
        }

        @JvmStatic
        fun handleSubmitType(activity:TaskDetailActivity,data:TaskDetailRes.Data) {
            // A null or empty submit_type opens nothing.
            if (data.submit_type == null
                || data.submit_type.isNullOrEmpty())
                return
            if (data.submit_type.contains(1)
                && data.submit_type.contains(2)
                && AuthStateChecker.isDalteLioType(data.activity_type))
                // The dialog is tagged by its class simple name.
                UploadWayDialog().show(activity.supportFragmentManager, UploadWayDialog::class.java.simpleName)
            else if (data.submit_type.contains(1)
                && AuthStateChecker.isDalteLioType(data.activity_type))
                // Type 1 alone leads to quick sale only when the activity type is a quick-sale
                // type. Otherwise it falls through to the type-2 check.
                activity.openUploadActivity(true)
            else if (data.submit_type.contains(2))
                activity.openUploadActivity(false)
        }
    }

    lateinit var viewModel: TaskDetailViewModel

    lateinit var image: SimpleDraweeView

    lateinit var name: TextView

    lateinit var info: TextView

    lateinit var content: View

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: TaskIllustrateAdapter

    lateinit var firstLayout: View

    lateinit var firstText: TextView

    lateinit var secondText: TextView

    lateinit var thirdLayout: View

    lateinit var time: TextView

    lateinit var action: TextView

    lateinit var times: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.task_detail_activity)
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh)
        refreshLayout.setOnRefreshListener(ActivityRefreshListener(this, 6))

        image = findViewById(R.id.img)
        name = findViewById(R.id.name)
        info = findViewById(R.id.info)
        time = findViewById(R.id.time)
        times = findViewById(R.id.times)
        firstLayout = findViewById(R.id.layout1)
        firstText = findViewById(R.id.tv1)
        secondText = findViewById(R.id.tv2)
        thirdLayout = findViewById(R.id.layout3)

        recyclerView = findViewById(R.id.rv)
        // Illustrations are laid out four per row.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        adapter = TaskIllustrateAdapter(this, TaskDetailUtils())
        recyclerView.adapter = adapter

        action = findViewById(R.id.action)

        content = findViewById(R.id.content)

        // Look the view model up under the provider's default key
        val factory = ActivityViewModelFactory(this, 15)
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = TaskDetailViewModel::class
        val modelName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$modelName", modelClass.java) as TaskDetailViewModel
        viewModel.loading.observe(this, KindObserver(refreshLayout, 29))
        viewModel.detailLiveData.observe(this, TaskDetailBinder(this))
    }

    /**
     * Passes the current detail value. It is null if the detail has not loaded yet, so the target
     * screen must accept a missing "data" extra.
     */
    fun openUploadActivity(isDalteLio: Boolean) {
        if (isDalteLio)
            Intent(this,DalteLioUploadActivity::class.java)
                .putExtra("data",viewModel.detailLiveData.value as TaskDetailRes.Data?)
                .also { startActivity(it) }
        else
            Intent(this,SalesUploadActivity::class.java)
                .putExtra("data",viewModel.detailLiveData.value as TaskDetailRes.Data?)
                .also { startActivity(it) }
    }


}
