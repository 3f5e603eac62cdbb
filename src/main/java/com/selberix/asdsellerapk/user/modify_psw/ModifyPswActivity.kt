package com.selberix.asdsellerapk.user.modify_psw

import android.os.Bundle
import androidx.fragment.app.a1_2
import androidx.fragment.app.a_2
import base.BaseActivity
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.widget.TitleBar
import app.ui.handlers.SwitchObserver
import kotlin.jvm.internal.i
import kotlin.reflect.v_2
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

        val defaultType = intent.getBooleanExtra("defaultType", false)

        val factory = ActivityViewModelFactory(this, 21)
        val store = g()
        val extras = f()
        val provider = a1_2(store, factory, extras)
        val modelClass = i.a(ModifyPswViewModel::class.java)
        val name = v_2.k(modelClass)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel =
            provider.u(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name) as ModifyPswViewModel

        if (r().D(ModifyPswActivity::class.java.name) == null) {
            val f = if (defaultType) {
                ModifyPswByCodeFragment()
            } else {
                ModifyPswByAuthFragment()
            }

            val transaction = a_2(r())
            transaction.j(R.id.container, f, ModifyPswActivity::class.java.name)
            transaction.d(false)
        }

        viewModel.result.e(this, SwitchObserver(this, 7))
    }
}
