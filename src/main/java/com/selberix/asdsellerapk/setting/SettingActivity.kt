package com.selberix.asdsellerapk.setting

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.KindObserver
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.user.modify_psw.ModifyPswActivity
import viewmodel.ActivityViewModelFactory
import observers.ValueObserver
import settings.ObserverAdapter
import option.OptionSelectListener
import settings.Tab1ClickListener
import settings.Tab2ClickListener
import settings.Tab3ClickListener
import settings.Tab4ClickListener
import settings.Tab5ClickListener
import settings.Tab7ClickListener
import settings.LogoutClickListener
import settings.SettingViewModel
import settings.TvClickListener
import app.daltelio.upload.PlaceholderObserver
import photo.chooser.PhotoPickerFragment
import app.share.LiveDataBinder
import authstate.AuthStateChecker

class SettingActivity : PhotoPickerFragment(), OptionSelectListener {

    lateinit var viewModel: SettingViewModel

    lateinit var info: TextView
    lateinit var img: SimpleDraweeView
    lateinit var tv2: TextView
    lateinit var tv4: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.setting_activity)
        setupViews()

        info = findViewById(R.id.info)
        findViewById<View>(R.id.tv).setOnClickListener(TvClickListener(this))
        findViewById<View>(R.id.tab1).setOnClickListener(Tab1ClickListener(this))
        img = findViewById(R.id.img)
        findViewById<View>(R.id.tab2).setOnClickListener(Tab2ClickListener(this))
        tv2 = findViewById(R.id.tv2)
        findViewById<View>(R.id.tab3).setOnClickListener(Tab3ClickListener(this))
        val tv3: TextView = findViewById(R.id.tv3)
        findViewById<View>(R.id.tab4).setOnClickListener(Tab4ClickListener(this))
        tv4 = findViewById(R.id.tv4)
        // The shared notice data is bound to this activity's lifecycle, so observation stops when
        // the activity is destroyed.
        LiveDataBinder.observeWith(App.instance.noticeData, this, ValueObserver(this, 15))
        findViewById<View>(R.id.tab7).setOnClickListener(Tab7ClickListener(this))
        findViewById<View>(R.id.tab5).setOnClickListener(Tab5ClickListener(this))
        val tab6: View = findViewById(R.id.tab6)
        val tv6: TextView = findViewById(R.id.tv6)
        // The version label is a fixed literal and is not read from the package info, so it must
        // be edited by hand on each release.
        tv6.text = "3.2.1"
        findViewById<View>(R.id.logout).apply {
            isActivated = true
            setOnClickListener(LogoutClickListener(this@SettingActivity))
        }

        App.instance.sellerInfoData.observe(this, ObserverAdapter(this, 0))

        // viewModel is assigned only after every click listener is wired. Nothing that runs before
        // this line may touch it, or the lateinit access throws.
        viewModel =
            ViewModelProvider(this, ActivityViewModelFactory(this, 10))[SettingViewModel::class.java]
        viewModel.toastData.observe(this, ObserverAdapter(this, 1))
        viewModel.cloneData.observe(this, PlaceholderObserver(1))

    }

    override fun onPhotosChosen(requestCode: Int, uris: MutableList<Uri>) {
        // Only request code 1 is handled here. Results with any other code are dropped silently.
        if (requestCode == 1) {
            val vm = viewModel
            // uris[0] throws if the list is empty. Only the first chosen photo is ever used, and
            // any extra ones are ignored.
            val uri = uris[0]
            // The reading toast is posted before the load source is added, so the user sees it
            // while the URI is still being read.
            vm.toastData.setValue(vm.application.getString(R.string.reading))
            vm.cloneData.addSource<String>(AuthStateChecker.loadImage(vm.application, uri), KindObserver(vm, 19))
        }
    }

    override fun onOptionSelected(itemRes: Int) {
        // Both options open the same screen and differ only in the boolean "defaultType" extra:
        // way1 sends true, way2 sends false. Any other item id does nothing.
        if (itemRes == R.string.modify_psw_way1) {
            startActivity(
                Intent(this, ModifyPswActivity::class.java).putExtra(
                    "defaultType",
                    true
                )
            )
        } else if (itemRes == R.string.modify_psw_way2) {
            startActivity(
                Intent(this, ModifyPswActivity::class.java).putExtra(
                    "defaultType",
                    false
                )
            )
        }
    }
}
