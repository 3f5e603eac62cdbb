/*
 * Wallet screen. After the layout is set, onCreate wires the swipe-refresh control, the balance
 * text and one tab, then fetches WalletViewModel and observes its wallet and busy state. The views
 * are looked up before the observers attach, so the first value can already reach them. Tapping
 * the tab opens WalletFlowActivity through onClick.
 */
package com.selberix.asdsellerapk.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseActivity
import app.ui.handlers.SwitchObserver
import listeners.ActivityRefreshListener
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.v3.wallet.flow.WalletFlowActivity
import viewmodel.ActivityViewModelFactory

/**
 * 我的钱包
 */
open class MyWalletActivity : BaseActivity(), View.OnClickListener {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var balanceView: TextView
    lateinit var viewModel: WalletViewModel

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_wallet_activity)
        setupViews()
        refreshLayout = findViewById(R.id.refresh)
        // A pull-to-refresh gesture goes to an ActivityRefreshListener bound to this activity.
        refreshLayout.setOnRefreshListener(ActivityRefreshListener(this, 11))
        balanceView = findViewById(R.id.tv1)

        findViewById<View>(R.id.tab1).setOnClickListener(this)
        // The provider uses this activity's viewModelStore, so the same WalletViewModel survives
        // configuration changes that recreate the activity.
        val provider = ViewModelProvider(viewModelStore, ActivityViewModelFactory(this, 18), defaultViewModelCreationExtras)
        val modelClass = WalletViewModel::class
        // qualifiedName is null only for local or anonymous classes, so the key below can always
        // be built for this class.
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel =
            provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java) as WalletViewModel
        // Both observers use this activity as owner, so they stop delivering once it is destroyed.
        viewModel.wallet.observe(this, WalletObserver(this))
        viewModel.isBusy.observe(this, SwitchObserver(this, 6))
    }

    override fun onClick(v: View) {
        // Only tab1 has this activity as its click listener; clicks from any other id fall through
        // and do nothing.
        when (v.id) {
            R.id.tab1 -> {
                startActivity(Intent(this, WalletFlowActivity::class.java))
            }
        }
    }
}
