package com.selberix.asdsellerapk.personal.modify_phone_num

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import base.BaseActivity
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import app.share.LiveDataBinder
import ui.modifyphone.CheckNewPhoneClickListener
import ui.modifyphone.ModifyPhoneObserver
import modifyphone.ModifyPhoneTripleCallback
import ui.modifyphone.ModifyPhoneViewModel
import ui.modifyphone.PhoneTextWatcher
import ui.modifyphone.SubmitPhoneChangeClickListener
import viewmodel.ActivityViewModelFactory

/**
 * Screen for changing the account phone number; the phone and code inputs, the send state and the
 * seller info all feed one view model.
 */
class ModifyPhoneNumActivity : BaseActivity() {
    lateinit var titleText: TextView
    lateinit var phoneInput: EditText
    lateinit var codeInput: EditText
    lateinit var getCodeButton: TextView
    lateinit var confirmButton: View
    @JvmField val phoneState = MutableLiveData<String>()
    @JvmField val codeState = MutableLiveData<String>()
    lateinit var viewModel: ModifyPhoneViewModel

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.modify_phone_num_activity)
        setupViews()
        titleText = findViewById<TextView>(R.id.tv)
        phoneInput = findViewById<EditText>(R.id.phone)
        // Both inputs share one watcher class; the second argument (0 for phone, 1 for code) picks
        // which state the typed text goes to.
        phoneInput.addTextChangedListener(PhoneTextWatcher(this, 0))
        codeInput = findViewById<EditText>(R.id.code)
        codeInput.addTextChangedListener(PhoneTextWatcher(this, 1))
        getCodeButton = findViewById<TextView>(R.id.getCode)
        getCodeButton.setOnClickListener(CheckNewPhoneClickListener(this))
        confirmButton = findViewById<View>(R.id.confirm)
        confirmButton.setOnClickListener(SubmitPhoneChangeClickListener(this))
        // Observed with this activity as owner, so updates stop when the screen is destroyed.
        App.instance.sellerInfoData.observe(this, ModifyPhoneObserver(this, 0))
        val factory = ActivityViewModelFactory(this, 8)
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val modelClass = ModifyPhoneViewModel::class
        // A view model class needs a qualified name, because the provider key below is built from
        // it.
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Keyed with the default key prefix, so any other lookup of ModifyPhoneViewModel in this
        // store gets the same instance.
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass.java) as ModifyPhoneViewModel
        // The callback runs whenever phone, code or send state changes, so all three are in play
        // whenever the buttons are updated.
        LiveDataBinder.observeTriple(
            phoneState,
            codeState,
            viewModel.loading,
            this,
            ModifyPhoneTripleCallback(this, 0)
        )
        viewModel.secondsLeft.observe(this, ModifyPhoneObserver(this, 1))
        viewModel.commonEvent.observe(this, ModifyPhoneObserver(this, 2))
    }
}
