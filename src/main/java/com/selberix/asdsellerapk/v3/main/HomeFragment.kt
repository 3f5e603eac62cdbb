package com.selberix.asdsellerapk.v3.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import authstate.AuthStateChecker
import app.window.BaseFragment
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import databinding.FragmentV3HomeBinding
import app.home.HomeDataObserver
import app.home.HomeLiveDataObserver
import app.share.LiveDataBinder
import network.NetworkClient
import request.RewardTaskRequest
import app.compat.PathDataParser
import app.compat2.CompatHelper
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse
import viewmodel.AppViewModelFactory

class HomeFragment : BaseFragment() {
    lateinit var binding: FragmentV3HomeBinding
    lateinit var viewModel: HomeViewModel

    /**
     * The view is built here; view model lookup and all wiring are done in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentV3HomeBinding.inflate(inflater, container, false)

        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment's own store, so the view model survives view recreation but is
        // not shared with the activity.
        viewModel = ViewModelProvider(viewModelStore, AppViewModelFactory(0), defaultViewModelCreationExtras)
                .get(HomeViewModel::class.java)

        val binding = binding
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.main)
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadHomeData()
        }

        viewModel.loading.observe(viewLifecycleOwner, HomeLiveDataObserver(this, 0))

        // menu
        binding.menuRecyclerView.layoutManager = GridLayoutManager(App.instance, 4)
        val menuAdapter = HomeMenuAdapter()
        menuAdapter.listener = HomeFragmentHolder(this)
        binding.menuRecyclerView.adapter = menuAdapter

        // more
        binding.more.setOnClickListener(RecordsClickListener(this))

        // concern
        binding.concernRecyclerView.layoutManager = LinearLayoutManager(App.instance)
        val concernAdapter = HomeConcernAdapter()
        concernAdapter.owner = HomeFragmentWrapper(this)
        binding.concernRecyclerView.adapter = concernAdapter

        // The menu, reward and concern data are bound together through a single callback, which
        // receives both adapters so it can fill them.
        LiveDataBinder.observeTriple(viewModel.menuData, viewModel.rewardData, viewModel.concernData,
                viewLifecycleOwner, HomeDataCallback(this, menuAdapter, concernAdapter))

        App.instance.loginData
                .observe(viewLifecycleOwner, HomeLiveDataObserver(this, 1))

        // The first load runs only after every observer and adapter is in place, so no result
        // arrives before something is listening for it.
        loadHomeData()
    }

    /**
     * Starts the three home requests in parallel and sets the loading flag before each, so the
     * flag is already true when the first response arrives, whichever request finishes first.
     */
    fun loadHomeData() {
        // menu
        viewModel.loading.value = true
        val menuRequest = RewardTaskRequest("https://api.shop.example/HomeService.asmx", "CouponsMain", `HomeMenuReq$Param`(), `HomeMenuReq$Param`::class.java, HomeMenuRes::class.java)
        NetworkClient.execute(menuRequest, true)
                .bindSource(viewModel.menuData, HomeDataObserver(viewModel, 0))

        // rewards
        viewModel.loading.value = true
        val rewardRequest = RewardTaskRequest("https://api.shop.example/HomeService.asmx", "CouponsMain", `HomeRewardReq$Param`(), `HomeRewardReq$Param`::class.java, HomeRewardRes::class.java)
        NetworkClient.execute(rewardRequest, true)
                .bindSource(viewModel.rewardData, HomeRewardObserver(viewModel))

        // concern
        viewModel.loading.value = true
        val concerRequest = RewardTaskRequest("https://api.shop.example/HomeService.asmx", "CouponsMain", `HomeConcernReq$Param`(), `HomeConcernReq$Param`::class.java, HomeConcernRes::class.java)
        NetworkClient.execute(concerRequest, true)
                .bindSource(viewModel.concernData, HomeDataObserver(viewModel, 1))
    }

    companion object {
        @JvmStatic
        fun isAuthBlocked(fragment: HomeFragment): Boolean {
            val userAuth = App.instance.rewardAccountData.value as UserAuthResponse.UserAuthEntity?
            // Null account data blocks access instead of letting the checks below run.
            if (userAuth == null) {
                CompatHelper.showToastResource(R.string.auth_exception)
                return true
            }

            // 未进行实名认证
            if (!AuthStateChecker.isVerified(userAuth.State)) {
                CompatHelper.showToastResource(R.string.real_name_tip)
                return true
            }

            // 未入驻
            if (PathDataParser.isJoinable(userAuth.Shop_State)) {
                CompatHelper.showToastResource(R.string.join_store_tip)
                return true
            }

            // 入驻处理中
            if (1 != userAuth.Shop_State) {
                CompatHelper.showToastResource(R.string.join_store_tip_processing)
                return true
            }

            return false
        }
    }
}
