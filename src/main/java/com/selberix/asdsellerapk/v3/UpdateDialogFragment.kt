package com.selberix.asdsellerapk.v3

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.concurrent.futures.a_2
import androidx.fragment.app.a1_2
import androidx.fragment.app.s_2
import com.facebook.imagepipeline.cache.n_2
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import element.FieldElement
import http.HttpRequest
import httpbuilder.RequestBuilder
import httpcall.DownloadTask
import kotlin.jvm.internal.i
import kotlin.reflect.v_2
import network.NetworkClient
import app.share.LiveDataBinder
import app.share.PairCallback
import util.MainThread
import viewmodel.ActivityViewModelFactory
import viewmodel.UploadViewModel

/**
 * 版本更新对话框
 */
class UpdateDialogFragment : s_2(), View.OnClickListener, PairCallback {

    var versionData: VersionRes.Data? = null

    override fun x(bundle: Bundle?) {
        super.x(bundle)
        versionData = f.getSerializable("data") as VersionRes.Data?
    }

    override fun y(inflater: LayoutInflater, group: ViewGroup?): View {
        return inflater.inflate(R.layout.dialog_v3_update, group, false)
    }

    lateinit var viewModel: UploadViewModel

    lateinit var updateButton: TextView
    override fun H(view: View, bundle: Bundle?) {
        o0.window!!.setBackgroundDrawable(ColorDrawable(0))

        view.findViewById<TextView>(R.id.tv).text = n(R.string.new_version, versionData!!.version_name)
        view.findViewById<TextView>(R.id.tv1).text = versionData!!.information

        val currentVersionCode = NetworkClient.appVersionCode()
        val versionCodeUnavailable = versionData!!.version_code_unavailable
        val serverVersionCode = try {
            versionCodeUnavailable.toLong()
        } catch (ex: Exception) {
            ex.toString()
            0L
        }
        // 當前版本高於不可用版本時才允許關閉
        val cancelable = currentVersionCode > serverVersionCode
        j0 = cancelable
        val dialog = o0
        if (dialog != null) {
            dialog.setCancelable(cancelable)
        }
        val btn1View = view.findViewById<View>(R.id.btn1)
        if (cancelable) {
            btn1View.setOnClickListener(this)
        } else {
            btn1View.setVisibility(View.GONE)
        }
        updateButton = view.findViewById<TextView>(R.id.btn2)
        updateButton.setOnClickListener(this)

        val factory = ActivityViewModelFactory(this, 0)
        val store = g()
        val extras = f()
        val provider = a1_2(store, factory, extras)
        val modelClass = i.a(UploadViewModel::class.java)
        val name = v_2.k(modelClass)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val model = provider.u(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name) as UploadViewModel
        viewModel = model
        LiveDataBinder.observeBoth(model.state, model.progress, p(), this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        viewModel.dataSource?.cancel()
        super.onDismiss(dialog)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn1) {
            Q(false, false)
        } else if (v.id == R.id.btn2) {
            if (viewModel.state.d() as Int == 0) {
                //开启下载
                val model = viewModel
                val downloadUrl = versionData!!.download_url
                val callback = n_2(model, 1)
                val mainHandler = MainThread.handler
                val client = App.httpClient
                val builder = RequestBuilder()
                builder.url(downloadUrl)
                builder.method("GET", null)
                val request = HttpRequest(builder)
                val task = DownloadTask(client, request)
                task.enqueue(FieldElement(callback, downloadUrl, 7))
                model.dataSource = task
            } else if (viewModel.state.d() as Int == 1) {

            } else if (viewModel.state.d() as Int == 2) {
                val intent = Intent("android.intent.action.INSTALL_PACKAGE")
                intent.setFlags(1)
                intent.setData(viewModel.imageUri)
                P(intent)
            }
        }
    }

    override fun accept(t: Any?, u: Any?) {
        val state = t as Int?
        val progress = u as Int?
        if (state != null) {
            //下载状态
            when (state) {
                0 -> updateButton.setText(R.string.update_now)
                1 -> updateButton.setText(
                        n(
                                R.string.downloaded_s,
                                a_2.j(StringBuilder(), ((progress ?: 0) * 100.0f / viewModel.taskId).toInt(), "%")
                        )
                )
                2 -> {
                    //下载完成 安装
                    val intent = Intent("android.intent.action.INSTALL_PACKAGE")
                    intent.setFlags(1)
                    intent.setData(viewModel.imageUri)
                    P(intent)
                    updateButton.setText(R.string.install_now)
                }
            }
        }
    }
}
