package com.selberix.asdsellerapk.v3.main

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import holder.ObservableValue
import app.home.VersionCheckCallback
import app.share.LiveDataBinder
import network.NetworkClient
import request.RewardTaskRequest
import authstate.AuthStateChecker
import viewmodel.AppViewModelFactory

class MainActivity : BaseActivity() {
    lateinit var binding: ObservableValue

    val fragmentMap = HashMap<Int, Fragment?>()
    var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ObservableValue.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        val viewModel = ViewModelProvider(viewModelStore, AppViewModelFactory(0), defaultViewModelCreationExtras).get(MainViewModel::class.java)
        val navigationData = viewModel.navigationData

        // On a fresh start, both tabs are added once under class-name tags and the person tab is
        // hidden. Those tags are how the fragments are found again after recreation.
        if (savedInstanceState == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val homeFragment = HomeFragment()
            fragmentTransaction.add(R.id.nav_host_fragment, homeFragment, HomeFragment::class.java.name)
            fragmentMap[R.id.navigation_home] = homeFragment

            val personFragment = PersonFragment()
            fragmentTransaction.add(R.id.nav_host_fragment, personFragment, PersonFragment::class.java.name)
            fragmentTransaction.hide(personFragment)
            fragmentMap[R.id.navigation_person] = personFragment

            fragmentTransaction.show(homeFragment)
            fragmentTransaction.commit()
            currentFragment = homeFragment

            binding.navView.selectedItemId = R.id.navigation_home
        } else {
            // After recreation the fragment manager has already restored both fragments, so they
            // are looked up by tag instead of being created again, which would add duplicates.
            currentFragment = supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name)
            fragmentMap[R.id.navigation_home] = supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name)
            fragmentMap[R.id.navigation_person] = supportFragmentManager.findFragmentByTag(PersonFragment::class.java.name)

            // Falls back to the home tab when no saved tab id is present.
            val navItemId = savedInstanceState.getInt(BUNDLE_KEY_SELECTED_BOTTOM_NAV_ITEM_ID, R.id.navigation_home)
            currentFragment = fragmentMap[navItemId]
            binding.navView.selectedItemId = navItemId

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // Hides every tab except the restored one, so only one fragment is ever visible.
            for ((_, value) in fragmentMap) {
                if (value != null && value != currentFragment) {
                    fragmentTransaction.hide(value)
                }
            }
            if (currentFragment != null) fragmentTransaction.show(currentFragment!!)
            fragmentTransaction.commit()
        }

        binding.navView.itemIconTintList = null
        binding.navView.setOnItemSelectedListener {
            val selectedFragment = fragmentMap[it.itemId]
            // Refuses the selection if the tab has no fragment or none is shown yet; returning
            // false leaves the bottom bar on its previous item.
            if (selectedFragment == null || currentFragment == null) {
                return@setOnItemSelectedListener false
            }

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.hide(currentFragment!!)
            fragmentTransaction.show(selectedFragment)
            fragmentTransaction.commit()
            currentFragment = selectedFragment
            return@setOnItemSelectedListener true
        }

        LiveDataBinder.observeWith(App.instance.userStatusData, this, VersionCheckCallback(this))
        LiveDataBinder.observeWith(navigationData, this, NavigationObserver(this))

        // 是否播放广告
        val adDate = App.instance.getSharedPreferences("user", Context.MODE_PRIVATE).getString("ad", "")
        val currentDate = AuthStateChecker.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
        if (TextUtils.equals(adDate, currentDate)) {
            return
        }
        // The date is saved before the ad request runs, so a failed request still counts as
        // today's showing.
        App.instance.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("ad", currentDate).apply()

        viewModel.adLoading.value = true
        NetworkClient.execute(RewardTaskRequest("https://api.shop.example/RewardTaskService.asmx", "CouponsMain", `GetTaskImgReq$Param`(), `GetTaskImgReq$Param`::class.java, GetTaskImgRes::class.java), true)
                .bindSource(navigationData, AdImageCallback(viewModel))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the selected tab so that onCreate can show the same fragment again after
        // recreation.
        outState.putInt(BUNDLE_KEY_SELECTED_BOTTOM_NAV_ITEM_ID, binding.navView.selectedItemId)
    }

    companion object {
        private const val BUNDLE_KEY_SELECTED_BOTTOM_NAV_ITEM_ID = "selected_bottom_nav_item_id"

        const val DEFAULT_TAB = 0
    }
}
