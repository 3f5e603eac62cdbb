package com.selberix.asdsellerapk.task.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.q_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import authstate.AuthStateChecker
import com.facebook.drawee.view.SimpleDraweeView
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity
import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity
import base.BaseActivity
import refresh.SwipeRefreshHandler
import app.daltelio.upload.UploadWayDialog
import upload.UploadWayListener
import viewmodel.ViewModelFactory

/**
 * Task detail screen. It shows one task and routes to the matching upload screen.
 */
class TaskDetailActivity : CompatActivity() ,UploadWayListener {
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

    lateinit var viewModel_tag_: TaskDetailViewModel

    lateinit var image_t: SimpleDraweeView

    lateinit var name_t: TextView

    lateinit var info_t: TextView

    lateinit var content_tag_: View

    lateinit var recyclerView_t: RecyclerView

    lateinit var adapter_tag_: TaskIllustrateAdapter

    lateinit var firstLayout_t: View

    lateinit var firstText_t: TextView

    lateinit var secondText_t: TextView

    lateinit var thirdLayout_t: View

    lateinit var time_t: TextView

    lateinit var action_t: TextView

    lateinit var times_t: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.task_detail_activity)
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh)
        refreshLayout.setOnRefreshListener(SwipeRefreshHandler(this, 6))

        image_t = findViewById(R.id.img)
        name_t = findViewById(R.id.name)
        info_t = findViewById(R.id.info)
        time_t = findViewById(R.id.time)
        times_t = findViewById(R.id.times)
        firstLayout_t = findViewById(R.id.layout1)
        firstText_t = findViewById(R.id.tv1)
        secondText_t = findViewById(R.id.tv2)
        thirdLayout_t = findViewById(R.id.layout3)

        recyclerView_t = findViewById(R.id.rv)
        // Illustrations are laid out four per row.
        recyclerView_t.layoutManager = GridLayoutManager(4)
        adapter_tag_ = TaskIllustrateAdapter(this, TaskDetailUtils())
        recyclerView_t.adapter = adapter_tag_

        action_t = findViewById(R.id.action)

        content_tag_ = findViewById(R.id.content)

        // Look the view model up under the provider's default key
        val factory = ViewModelFactory(this, 15)
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = TaskDetailViewModel::class
        val modelName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel_tag_ = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$modelName", modelClass.java) as TaskDetailViewModel
        viewModel_tag_.loading.observe(this, q_2(refreshLayout, 29))
        viewModel_tag_.detailLiveData.observe(this, TaskDetailBinder(this))
    }

    /**
     * Passes the current detail value. It is null if the detail has not loaded yet, so the target
     * screen must accept a missing "data" extra.
     */
    fun openUploadActivity(isDalteLio: Boolean) {
        if (isDalteLio)
            Intent(this,DalteLioUploadActivity::class.java)
                .putExtra("data",viewModel_tag_.detailLiveData.value as TaskDetailRes.Data?)
                .also { startActivity(it) }
        else
            Intent(this,SalesUploadActivity::class.java)
                .putExtra("data",viewModel_tag_.detailLiveData.value as TaskDetailRes.Data?)
                .also { startActivity(it) }
    }


}
