package com.selberix.asdsellerapk.user.reward_account

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.a1_2
import androidx.lifecycle.w0
import base.BaseActivity
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import app.ui.handlers.SwitchObserver
import kotlin.jvm.internal.i
import kotlin.reflect.v_2
import mainpage.MainPageBinder
import rewardaccount.RewardAccountTextWatcher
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
    val nameData = w0<String>()
    val accountData = w0<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reward_account_activity)
        setupViews()

        nameInput = findViewById(R.id.name)
        nameInput.addTextChangedListener(RewardAccountTextWatcher(this, 0))

        accountInput = findViewById(R.id.account)
        accountInput.addTextChangedListener(RewardAccountTextWatcher(this, 1))

        confirmButton = findViewById(R.id.confirm)

        App.instance.guideAccountData.e(this, GuideAccountObserver(this))
        val factory = ActivityViewModelFactory(this, 26)
        val store = g()
        val extras = f()
        val provider = a1_2(store, factory, extras)
        val modelClass = i.a(RewardAccountViewModel::class.java)
        val name = v_2.k(modelClass)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel =
            provider.u(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name) as RewardAccountViewModel
        LiveDataBinder.observeTriple(
                nameData,
                accountData,
                viewModel.loading,
                this,
                MainPageBinder(this))
        viewModel.result.e(this, SwitchObserver(this, 12))
    }
}
