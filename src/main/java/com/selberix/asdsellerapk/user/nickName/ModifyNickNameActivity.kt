/*
 * Lets the user edit a nickname. Text edits and the confirm button go to helper objects built
 * around this activity, and the app-wide sellerInfoData feeds a NickNameObserver. An
 * activity-scoped LoginViewModel supplies loading and result streams, which are bound back to this
 * screen together with nameData.
 */
package com.selberix.asdsellerapk.user.nickName

import app.actions.SwitchingTextWatcher
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import base.BaseActivity
import callback.IndexedCallback
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import app.user.nickname.LoginViewModel
import app.user.nickname.NickNameSaveClickListener
import app.user.nickname.NickNameObserver
import app.share.LiveDataBinder
import viewmodel.ActivityViewModelFactory

/**
 * 修改昵稱
 */
class ModifyNickNameActivity : BaseActivity() {

    lateinit var nameInput: EditText
    lateinit var confirmButton: TextView

    lateinit var viewModel: LoginViewModel
    @JvmField val nameData = MutableLiveData<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.modify_nick_name)
        setupViews()

        nameInput = findViewById(R.id.name)
        nameInput.addTextChangedListener(SwitchingTextWatcher(this, 4))

        confirmButton = findViewById(R.id.confirm)
        confirmButton.setOnClickListener(NickNameSaveClickListener(this))

        // LiveData delivers to an observer only once its lifecycle is at least STARTED, so even
        // though this runs before viewModel is assigned below, no value reaches the observer until
        // onCreate has returned.
        App.instance.sellerInfoData.observe(this, NickNameObserver(this, 0))

        val factory = ActivityViewModelFactory(this, 22)
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val modelClass = LoginViewModel::class
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // A default-key lookup in this activity's store, so the same LoginViewModel instance
        // survives configuration changes.
        viewModel =
            provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass.java) as LoginViewModel
        LiveDataBinder.observeBoth(nameData, viewModel.loading, this, IndexedCallback(this, 27))

        // viewModel must already be assigned here, since reading a lateinit property earlier
        // throws UninitializedPropertyAccessException.
        viewModel.result.observe(this, NickNameObserver(this, 1))
    }
}
