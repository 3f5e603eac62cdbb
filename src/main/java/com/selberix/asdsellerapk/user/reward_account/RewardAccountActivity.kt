/*
 * Edits the reward account's name and account fields. Both fields report changes through
 * RewardAccountTextWatcher instances, and the save button goes to RewardAccountSaveClickListener.
 * The app-wide guideAccountData is observed by GuideAccountObserver. The two field LiveData and
 * the view model's loading state are handed together to one MainPageBinder, and the view model's
 * result goes to a SwitchObserver.
 */
package com.selberix.asdsellerapk.user.reward_account

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import base.BaseActivity
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import app.ui.handlers.SwitchObserver
import mainpage.MainPageBinder
import rewardaccount.RewardAccountTextWatcher
import rewardaccount.RewardAccountSaveClickListener
import rewardaccount.RewardAccountViewModel
import app.share.LiveDataBinder
import viewmodel.ActivityViewModelFactory

/**
 * 獎勵金帳戶
 */
class RewardAccountActivity : BaseActivity() {

    lateinit var nameInput: EditText
    lateinit var accountInput: EditText
    lateinit var confirmButton: TextView
    lateinit var viewModel: RewardAccountViewModel
    val nameData = MutableLiveData<String>()
    val accountData = MutableLiveData<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reward_account_activity)
        setupViews()

        nameInput = findViewById(R.id.name)
        nameInput.addTextChangedListener(RewardAccountTextWatcher(this, 0))

        accountInput = findViewById(R.id.account)
        accountInput.addTextChangedListener(RewardAccountTextWatcher(this, 1))

        confirmButton = findViewById(R.id.confirm)
        confirmButton.setOnClickListener(RewardAccountSaveClickListener(this))

        // This observer is registered before viewModel is assigned. LiveData delivers only once
        // the activity is STARTED, so no value arrives before onCreate returns.
        App.instance.guideAccountData.observe(this, GuideAccountObserver(this))
        val factory = ActivityViewModelFactory(this, 26)
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val modelClass = RewardAccountViewModel::class
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel =
            provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass.java) as RewardAccountViewModel
        // All three LiveData are passed with this activity as lifecycle owner, so the binding ends
        // when the activity is destroyed.
        LiveDataBinder.observeTriple(
                nameData,
                accountData,
                viewModel.loading,
                this,
                MainPageBinder(this))
        viewModel.result.observe(this, SwitchObserver(this, 12))
    }
}
