/*
 * Builds the phone registration screen. Each input's text watcher and the send-code, register,
 * agreement, policy and customer-service clicks are wired to helper classes that receive this
 * activity. The activity-scoped RegViewModel is fetched next. Five streams are then merged into
 * one MediatorLiveData: the phone, password and code LiveData held here, plus the view model's
 * agreed and loading. Changes to the merged stream go through a HandlerSourceHolder to a
 * MainPageBinder. Countdown seconds, agreed and commonEvent are also observed directly by
 * RegObserver instances.
 */
package com.selberix.asdsellerapk.user.reg

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import base.BaseActivity
import com.selberix.asdsellerapk.R
import app.ui.handlers.SwitchObserver
import mainpage.MainPageBinder
import register.AgreementToggleClickListener
import register.CustomerServiceClickListener
import register.PasswordToggleClickListener
import register.PrivacyPolicyClickListener
import register.RegObserver
import register.RegTextWatcher
import register.RegViewModel
import register.RegisterClickListener
import register.SendCodeClickListener
import register.UserAgreementClickListener
import app.share.HandlerSourceHolder
import app.share.LiveDataBinder
import app.share.IndexedObserver
import viewmodel.ActivityViewModelFactory

/**
 * 用戶註冊
 */

class RegActivity : BaseActivity() {

    lateinit var phoneInput: EditText
    lateinit var passwordInput: EditText
    lateinit var codeInput: EditText
    lateinit var getCodeButton: TextView
    lateinit var agreeIcon: ImageView
    lateinit var confirmButton: View

    @JvmField val phoneData = MutableLiveData<String>()
    @JvmField val passwordData = MutableLiveData<String>()
    @JvmField val codeData = MutableLiveData<String>()

    /**
     * Reading this before it is assigned later in onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: RegViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_phone_register)
        setupViews()


        phoneInput = findViewById(R.id.phone)
        phoneInput.addTextChangedListener(RegTextWatcher(this, 0))

        passwordInput = findViewById(R.id.pwd)
        passwordInput.addTextChangedListener(RegTextWatcher(this, 1))
        findViewById<View>(R.id.psw_visible).setOnClickListener(
                PasswordToggleClickListener(this)
        )

        codeInput = findViewById(R.id.code)
        codeInput.addTextChangedListener(RegTextWatcher(this, 2))

        getCodeButton = findViewById(R.id.getCode)
        getCodeButton.setOnClickListener(SendCodeClickListener(this))

        agreeIcon = findViewById(R.id.agree)
        findViewById<View>(R.id.protocalLayout).setOnClickListener(
                AgreementToggleClickListener(this)
        )

        findViewById<View>(R.id.agreement).setOnClickListener(
                UserAgreementClickListener(this)
        )
        findViewById<View>(R.id.protocal).setOnClickListener(
                PrivacyPolicyClickListener(this)
        )
        confirmButton = findViewById(R.id.confirm)
        confirmButton.setOnClickListener(RegisterClickListener(this))

        findViewById<View>(R.id.linear_lxkf).setOnClickListener(
                CustomerServiceClickListener(this)
        )


        val factory = ActivityViewModelFactory(this, 24)
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val modelClass = RegViewModel::class
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // A default-key lookup, so any lookup of RegViewModel in this activity's store returns
        // this same instance across configuration changes.
        val model = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass.java) as RegViewModel
        viewModel = model



        val handler = model.agreed
        val agreeData = model.loading

        val binder = MainPageBinder(this)
        // 五個來源的最新值存入同一陣列，任一變化時一併回呼
        val source = MediatorLiveData<Any>()
        val sourceArr = arrayOfNulls<Any>(5)
        // addSource throws if the same LiveData is added again with a different observer, so each
        // of the five streams is added exactly once.
        source.addSource(phoneData, IndexedObserver(sourceArr, source, 4))
        source.addSource(passwordData, IndexedObserver(sourceArr, source, 5))
        source.addSource(codeData, IndexedObserver(sourceArr, source, 6))
        source.addSource(handler, IndexedObserver(sourceArr, source, 7))
        source.addSource(agreeData, IndexedObserver(sourceArr, source, 8))
        val holder = HandlerSourceHolder(LiveDataBinder.handler, binder)
        // A MediatorLiveData subscribes to its sources only while it has an active observer. This
        // observe call is what starts all five subscriptions, and they pause whenever the activity
        // is below STARTED.
        source.observe(this, SwitchObserver(holder, 13))

        viewModel.codeSeconds.observe(this, RegObserver(this, 0))
        // agreed is also one of the merged sources, so each change to it reaches both this
        // RegObserver and the merged stream.
        viewModel.agreed.observe(this, RegObserver(this, 1))
        viewModel.commonEvent.observe(this, RegObserver(this, 2))
    }
}
