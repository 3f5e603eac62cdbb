/*
 * Shows an update prompt for the version in the serialized "data" argument, then downloads and
 * installs it. onViewCreated fills in the texts and uses the current and unavailable version codes
 * to decide whether the dialog may be closed. It also binds the UploadViewModel's state and
 * progress to accept. A btn2 click acts by state: 0 enqueues an OkHttp download whose Call is kept
 * so onDismiss can cancel it, and 2 opens the package installer on viewModel.imageUri. accept
 * updates the button text and opens the installer itself when the state changes into 2.
 */
package com.selberix.asdsellerapk.v3

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.concurrent.futures.TextHelper
import androidx.fragment.app.DialogFragment
import com.facebook.imagepipeline.cache.KindCallback
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import app.callback.FieldElement
import okhttp3.Request
import com.selberix.asdsellerapk.network.Backend
import okhttp3.Call
import network.NetworkClient
import app.share.LiveDataBinder
import app.share.PairCallback
import app.task.SoapClient
import viewmodel.ActivityViewModelFactory
import viewmodel.UploadViewModel

/**
 * 版本更新对话框
 */
class UpdateDialogFragment : DialogFragment(), View.OnClickListener, PairCallback<Any?, Any?> {

    var versionData: VersionRes.Data? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // requireArguments throws if no arguments were set; a missing "data" entry leaves
        // versionData null, and the !! reads in onViewCreated then throw.
        versionData = requireArguments().getSerializable("data") as VersionRes.Data?
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_v3_update, group, false)
    }

    lateinit var viewModel: UploadViewModel

    lateinit var updateButton: TextView
    override fun onViewCreated(view: View, bundle: Bundle?) {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        view.findViewById<TextView>(R.id.tv).text = getString(R.string.new_version, versionData!!.version_name)
        view.findViewById<TextView>(R.id.tv1).text = versionData!!.information

        val currentVersionCode = NetworkClient.appVersionCode()
        val versionCodeUnavailable = versionData!!.version_code_unavailable
        // Text that is not a number falls back to 0, so any current version code above 0 then
        // allows closing.
        val serverVersionCode = try {
            versionCodeUnavailable.toLong()
        } catch (ex: Exception) {
            ex.toString()
            0L
        }
        // 當前版本高於不可用版本時才允許關閉
        val cancelable = currentVersionCode > serverVersionCode
        isCancelable = cancelable
        val dialog = dialog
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
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val modelClass = UploadViewModel::class
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // This is scoped to the fragment's own store, not the activity's, so the download state
        // lasts as long as this fragment.
        val model = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass.java) as UploadViewModel
        viewModel = model
        // Observed with viewLifecycleOwner, so callbacks stop once the dialog's view is destroyed.
        LiveDataBinder.observeBoth(model.state, model.progress, viewLifecycleOwner, this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cancels the download Call stored at click time; dataSource is null until the first
        // download starts, and the ?. then skips the call.
        viewModel.dataSource?.cancel()
        super.onDismiss(dialog)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn1) {
            dismiss()
        } else if (v.id == R.id.btn2) {
            if (viewModel.state.value as Int == 0) {
                //开启下载
                val model = viewModel
                val downloadUrl = versionData!!.download_url
                val callback = KindCallback(model, 1)
                val mainHandler = SoapClient.mainHandler
                val client = App.sharedConfig
                val builder = Request.Builder()
                builder.url(Backend.url(downloadUrl))
                builder.method("GET", null)
                val request = builder.build()
                val task = client.newCall(request)
                // enqueue runs the request asynchronously on OkHttp's dispatcher; storing the Call
                // in the view model lets onDismiss cancel it.
                task.enqueue(FieldElement(callback, downloadUrl, 7))
                model.dataSource = task
            } else if (viewModel.state.value as Int == 1) {

            } else if (viewModel.state.value as Int == 2) {
                val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
                // setFlags replaces all flags with read permission, so the installer can read the
                // data URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setData(viewModel.imageUri)
                startActivity(intent)
            }
        }
    }

    private var lastState: Int? = null

    override fun accept(t: Any?, u: Any?) {
        val state = t as Int?
        val progress = u as Int?
        if (state != null) {
            // The previous state lets the installer open only on a change into 2. A 1 followed by
            // 2 opens it. A first delivery of 2, where previousState is null as in a new fragment
            // instance, only sets the button text, and so does a repeated 2.
            val previousState = lastState
            lastState = state
            //下载状态
            when (state) {
                0 -> updateButton.setText(R.string.update_now)
                // For example, progress 30 with taskId 120 gives 30 * 100.0 / 120 = 25.0, shown as
                // 25 with a percent sign; a null progress counts as 0.
                1 -> updateButton.setText(
                        getString(
                                R.string.downloaded_s,
                                TextHelper.appendNumber(StringBuilder(), ((progress ?: 0) * 100.0f / viewModel.taskId).toInt(), "%")
                        )
                )
                2 -> {
                    //下载完成 安装
                    if (previousState != null && previousState != 2) {
                        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.setData(viewModel.imageUri)
                        startActivity(intent)
                    }
                    updateButton.setText(R.string.install_now)
                }
            }
        }
    }
}
