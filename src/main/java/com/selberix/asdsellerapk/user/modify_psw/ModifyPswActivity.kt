/*
 * Sets up the password change screen. It inflates a titled container and gets the activity-scoped
 * ModifyPswViewModel. It puts one of two fragments into R.id.container, chosen by the boolean
 * extra "defaultType". The view model's commonEvent is forwarded to a SwitchObserver for as long
 * as the activity lives.
 */
package com.selberix.asdsellerapk.user.modify_psw

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

import base.BaseActivity
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.widget.TitleBar
import app.ui.handlers.SwitchObserver
import modifypsw.ModifyPswByAuthFragment
import modifypsw.ModifyPswByCodeFragment
import modifypsw.ModifyPswViewModel
import viewmodel.ActivityViewModelFactory

/**
 * 更改密碼
 */

class ModifyPswActivity : BaseActivity() {

    lateinit var viewModel: ModifyPswViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.title_container)
        setupViews()
        findViewById<TitleBar>(R.id.titleBar).setTitle(R.string.modify_psw)

        // A missing extra defaults to false, which selects ModifyPswByAuthFragment; true selects
        // ModifyPswByCodeFragment.
        val defaultType = intent.getBooleanExtra("defaultType", false)

        val factory = ActivityViewModelFactory(this, 21)
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val modelClass = ModifyPswViewModel::class
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key is the one ViewModelProvider.get(Class) builds itself, so any default-key lookup
        // of ModifyPswViewModel in this activity's store returns this same instance, which
        // survives configuration changes.
        viewModel =
            provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass.java) as ModifyPswViewModel

        // After recreation the fragment manager restores the tagged fragment on its own, so this
        // check keeps a second copy from being added on top of it.
        if (supportFragmentManager.findFragmentByTag(ModifyPswActivity::class.java.name) == null) {
            val fragment = if (defaultType) {
                ModifyPswByCodeFragment()
            } else {
                ModifyPswByAuthFragment()
            }

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, ModifyPswActivity::class.java.name)
            transaction.commit()
        }

        viewModel.commonEvent.observe(this, SwitchObserver(this, 7))
    }
}
