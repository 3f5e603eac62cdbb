package com.selberix.asdsellerapk.user.forget_psw

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData

import com.selberix.asdsellerapk.R

import androidx.appcompat.app.AppCompatActivity


import viewmodel.ActivityViewModelFactory

import forgetpsw.ForgetPswObserver
import forgetpsw.ForgetPswInputWatcher
import forgetpsw.ForgetPswVisibleClickListener
import forgetpsw.GetCodeClickListener
import forgetpsw.ForgetPswConfirmClickListener
import register.CustomerServiceClickListener
import forgetpsw.ForgetPswViewModel

import livedata.LiveDataCombiner

import validation.InputValidator

open class ForgetPswActivity : AppCompatActivity() {
    lateinit var phoneEdit: EditText
    lateinit var pwdEdit: EditText
    lateinit var codeEdit: EditText

    /**
     * These hold the current text of each field, fed by the watchers, so the confirm state can be
     * recomputed from all three inputs together.
     */
    val phoneData = MutableLiveData<String>()
    val pwdData = MutableLiveData<String>()
    val codeData = MutableLiveData<String>()

    lateinit var getCodeView: TextView
    lateinit var confirmView: View

    lateinit var viewModel: ForgetPswViewModel
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.selberix.asdsellerapk.R.layout.activity_forget_password)
        phoneEdit = findViewById(R.id.phone)
        // The index passed to each watcher selects which field's LiveData it updates: 0 phone, 1
        // password, 2 code.
        phoneEdit.addTextChangedListener(ForgetPswInputWatcher(this, 0))

        pwdEdit = findViewById(R.id.pwd)
        pwdEdit.addTextChangedListener(ForgetPswInputWatcher(this, 1))
        findViewById<View>(R.id.psw_visible).setOnClickListener(ForgetPswVisibleClickListener(this))

        codeEdit = findViewById(R.id.code)
        codeEdit.addTextChangedListener(ForgetPswInputWatcher(this, 2))

        getCodeView = findViewById(R.id.getCode)
        getCodeView.setOnClickListener(GetCodeClickListener(this))

        confirmView = findViewById(R.id.confirm)
        confirmView.setOnClickListener(ForgetPswConfirmClickListener(this))

        findViewById<View>(R.id.linear_lxkf).setOnClickListener(CustomerServiceClickListener(this))

        val provider = ViewModelProvider(viewModelStore, ActivityViewModelFactory(this, 19), defaultViewModelCreationExtras)
        val modelClass = ForgetPswViewModel::class
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass.java) as ForgetPswViewModel

        // Confirm is enabled only through this combiner, which re-evaluates whenever phone,
        // password or code changes and writes the result into confirmEnabled.
        LiveDataCombiner.combine(
            phoneData,
            pwdData,
            codeData,
            viewModel.confirmEnabled,
            this,
            InputValidator(this, 16)
        )
        // Observers are attached after the combiner is set up, so code-request state and common
        // events reach a fully built screen.
        viewModel.codeState.observe(this, ForgetPswObserver(this, 0))

        viewModel.commonEvent.observe(this, ForgetPswObserver(this, 1))
    }
}
