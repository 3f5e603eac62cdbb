package com.selberix.asdsellerapk.store.join

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse
import app.invite.InviteQrImageObserver
import app.invite.InviteQrViewModel
import app.invite.InviteQrViewModelFactory

/**
 * Invite screen. It shows the invite QR code and the inviter's name.
 */
class InviteJoinStoreActivitiy:BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.invite_join_store_activity)

        setupViews()
        // Look the view model up under the provider's default key
        val factory = InviteQrViewModelFactory(this)
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = InviteQrViewModel::class
        val modelName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$modelName", modelClass.java) as InviteQrViewModel
        // Registered before the early return below, so the QR code still shows when no account
        // data is loaded.
        viewModel.qrCode.observe(this,
            InviteQrImageObserver(this)
        )
        // With no entity or a null value, the name view keeps its layout text.
        val entity = App.instance.rewardAccountData.value as UserAuthResponse.UserAuthEntity?
            ?: return
        findViewById<TextView>(R.id.name).text = "邀请人: ${entity.Name}"
    }
}
