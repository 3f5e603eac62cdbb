package com.selberix.asdsellerapk.user.nickName

import app.actions.SwitchingTextWatcher
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.a1_2
import androidx.lifecycle.w0
import base.BaseActivity
import callback.IndexedCallback
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import kotlin.jvm.internal.i
import kotlin.reflect.v_2
import nickname.LoginViewModel
import nickname.NickNameConfirmClickListener
import nickname.NickNameObserver
import app.share.LiveDataBinder
import viewmodel.ActivityViewModelFactory

/**
 * 修改昵稱
 */
class ModifyNickNameActivity : BaseActivity() {

    lateinit var nameInput: EditText
    lateinit var confirmButton: TextView

    lateinit var viewModel: LoginViewModel
    val nameData = w0<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.modify_nick_name)
        setupViews()

        nameInput = findViewById(R.id.name)
        nameInput.addTextChangedListener(SwitchingTextWatcher(this, 4))

        confirmButton = findViewById(R.id.confirm)
        confirmButton.setOnClickListener(NickNameConfirmClickListener(this))

        App.instance.sellerInfoData.e(this, NickNameObserver(this, 0))

        val factory = ActivityViewModelFactory(this, 22)
        val store = g()
        val extras = f()
        val provider = a1_2(store, factory, extras)
        val modelClass = i.a(LoginViewModel::class.java)
        val name = v_2.k(modelClass)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel =
            provider.u(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name) as LoginViewModel
        LiveDataBinder.observeBoth(nameData, viewModel.loading, this, IndexedCallback(this, 27))

        viewModel.result.e(this, NickNameObserver(this, 1))
    }
}
