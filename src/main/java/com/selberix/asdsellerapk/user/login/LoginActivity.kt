package com.selberix.asdsellerapk.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MediatorLiveData

import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.boot.BootActivity
import com.selberix.asdsellerapk.user.modify_psw.ModifyPswActivity

import androidx.appcompat.app.AppCompatActivity


import viewmodel.ActivityViewModelFactory

import app.login.listeners.LoginObserver
import app.login.listeners.LoginInputWatcher
import app.login.listeners.PasswordVisibilityListener
import app.login.listeners.RememberToggleListener
import app.login.listeners.AgreementClickListener
import app.login.listeners.PrivacyClickListener
import app.login.listeners.LoginClickListener
import app.login.listeners.DialogClickListener
import app.login.listeners.RegisterClickListener
import app.login.listeners.LoginViewModel

import livedata.LiveDataCombiner

import option.OptionSelectListener

import validation.InputValidator

open class LoginActivity : AppCompatActivity(), View.OnClickListener, OptionSelectListener {
    companion object {
        const val DEFAULT_VALUE = 0

    }

    /**
     * Both choices open the same screen; the extra "defaultType" is true only for the first way
     * and false for the second, and any other id does nothing.
     */
    final override fun onOptionSelected(way: Int) {
        if (way == R.string.modify_psw_way1) {
            startActivity(Intent(this, ModifyPswActivity::class.java).putExtra("defaultType", true))
        } else if (way == R.string.modify_psw_way2) {
            startActivity(Intent(this, ModifyPswActivity::class.java).putExtra("defaultType", false))
        }
    }

    /**
     * Only request code 1 is handled: on success the app restarts from BootActivity and this
     * screen finishes with RESULT_OK; a cancelled result leaves login open.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 ->
                if (resultCode == Activity.RESULT_OK) {
                    startActivity(Intent(this, BootActivity::class.java))
                    setResult(Activity.RESULT_OK)
                    finish()
                }
        }
    }


    lateinit var phoneEdit: EditText
    lateinit var pwdEdit: EditText
    lateinit var agreeImage: ImageView
    lateinit var clearPhoneView: View
    lateinit var clearPwdView: View
    lateinit var confirmView: View

    /**
     * These flags record whether each field holds input; they start false so login is disabled
     * until both fields are filled.
     */
    @JvmField val phoneData = MediatorLiveData<Boolean>()
    @JvmField val pwdData = MediatorLiveData<Boolean>()

    lateinit var viewModel: LoginViewModel

    /**
     * Clearing a field goes through setText, so the text watchers run and the matching flag and
     * login button update too.
     */
    override fun onClick(v: View) {
        when (v) {
            clearPhoneView -> phoneEdit.setText("")
            clearPwdView -> pwdEdit.setText("")
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)

        phoneEdit = findViewById(R.id.phone)
        clearPhoneView = findViewById(R.id.clear1)
        clearPhoneView.setOnClickListener(this)
        phoneEdit.addTextChangedListener(LoginInputWatcher(this, 0))

        pwdEdit = findViewById(R.id.pwd)
        clearPwdView = findViewById(R.id.clear2)
        clearPwdView.setOnClickListener(this)
        pwdEdit.addTextChangedListener(LoginInputWatcher(this, 1))
        findViewById<View>(R.id.psw_visible).setOnClickListener((PasswordVisibilityListener(this)))

        agreeImage = findViewById(R.id.agree)
        findViewById<View>(R.id.protocalLayout).setOnClickListener(RememberToggleListener(this))
        findViewById<View>(R.id.agreement).setOnClickListener(AgreementClickListener(this))
        findViewById<View>(R.id.protocal).setOnClickListener(PrivacyClickListener(this))

        confirmView = findViewById(R.id.confirm)
        confirmView.setOnClickListener(LoginClickListener(this))
        findViewById<View>(R.id.forget_pwd).setOnClickListener(DialogClickListener(this))
        findViewById<View>(R.id.reg).setOnClickListener(RegisterClickListener(this))

        val provider = ViewModelProvider(viewModelStore, ActivityViewModelFactory(this, 20), defaultViewModelCreationExtras)
        val modelClass = LoginViewModel::class
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass.java) as LoginViewModel
        // The initial false values are set before the combiner is attached, so it always has a
        // value for every source.
        phoneData.setValue(false)
        pwdData.setValue(false)
        viewModel.agreed.observe(this, LoginObserver(this, 0))
        // Login is enabled only when the phone flag, the password flag and the agreement state all
        // allow it; the result is written into loginEnabled.
        LiveDataCombiner.combine(
            phoneData,
            pwdData,
            viewModel.agreed,
            viewModel.loginEnabled,
            this,
            InputValidator(this, 20)
        )

        // The flag observers are attached after the combiner, so each field's clear button can
        // follow whether that field has text.
        phoneData.observe(this, LoginObserver(this, 1))
        pwdData.observe(this, LoginObserver(this, 2))
        viewModel.commonEvent.observe(this, LoginObserver(this, 3))
    }
}
