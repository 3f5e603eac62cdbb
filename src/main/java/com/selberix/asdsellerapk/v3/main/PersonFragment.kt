package com.selberix.asdsellerapk.v3.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.KindObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import authstate.AuthStateChecker
import app.window.BaseFragment
import bindings.PersonFragmentBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.cache.KindCallback
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.help.HelpCenterActivity
import com.selberix.asdsellerapk.personal.auth.RealNameAuthActivity
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse
import com.selberix.asdsellerapk.setting.SettingActivity
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity
import com.selberix.asdsellerapk.store.join.InviteJoinStoreActivitiy
import com.selberix.asdsellerapk.store.list.StoreListAcitivity
import com.selberix.asdsellerapk.v3.account.AccountBindActivity
import com.selberix.asdsellerapk.v3.integral.IntegralListActivity
import com.selberix.asdsellerapk.v3.more.BeijingTimeActivity
import com.selberix.asdsellerapk.v3.worker.WorkerActivity
import app.compat.PathDataParser
import app.home.PersonViewModel
import app.home.PswOptionListener
import app.home.TaskStatusObserver
import app.home.UserInfoBinder
import memberlevel.MemberLevelDialog
import network.NetworkClient
import app.dialogs.ModifyPasswordDialog
import request.RewardTaskRequest
import app.share.LiveDataBinder
import app.compat2.CompatHelper
import viewmodel.AppViewModelFactory

class PersonFragment : BaseFragment(),View.OnClickListener {

    lateinit var binding: PersonFragmentBinding
    lateinit var viewModel: PersonViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // PersonViewModel is requested with its fully qualified name as part of the key. Local and
        // anonymous classes have no qualified name, so they are rejected before any store lookup.
        val modelClass = PersonViewModel::class
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key uses the same "DefaultKey:" prefix plus the canonical name that the lifecycle
        // library builds for a plain ViewModelProvider get. Any other caller asking for
        // PersonViewModel from this same store therefore receives this same instance.
        viewModel = ViewModelProvider(viewModelStore, AppViewModelFactory(0), defaultViewModelCreationExtras)
            .get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass.java)
        binding.apply {
            swipeRefresh.setColorSchemeResources(R.color.main)
            // Pulling to refresh is handed to a listener built from this fragment. The spinner
            // colour is set first so the first pull already shows the main colour.
            swipeRefresh.setOnRefreshListener(KindCallback(this@PersonFragment, 28))
        }

        binding.recordRecyclerView.apply {
            // The record list is a fixed four-column grid. For example, nine records lay out as
            // rows of 4, 4 and 1.
            setLayoutManager(GridLayoutManager(context, 4))
            val adapter = RecordAdapter()
            // Item taps go back to this fragment through the listener. The adapter is configured
            // before it is attached so no item is bound without it.
            adapter.listener = RecordItemListener(this@PersonFragment)
            setAdapter(adapter)
        }

        // Every clickable row shares this fragment as its listener, and onClick tells them apart
        // by view id. A view added here also needs a matching branch there.
        binding.img.setOnClickListener(this)
        binding.state.setOnClickListener(this)
        binding.storeLayout.setOnClickListener(this)
        binding.score.setOnClickListener(this)
        binding.levelDesc.setOnClickListener(this)
        binding.accountBind.setOnClickListener(this)
        binding.modifyPsw.setOnClickListener(this)
        binding.bjTime.setOnClickListener(this)
        binding.workerAgreement.setOnClickListener(this)
        binding.inviteJoin.setOnClickListener(this)
        binding.helper.setOnClickListener(this)

        // If the package lookup throws, the version name falls back to an empty string. The label
        // still renders, with only the build number filled in.
        binding.version.text = getString(R.string.version_params, try {
            val packageInfo = App.instance.packageManager.getPackageInfo(App.instance.packageName, 0)
            packageInfo.versionName
        } catch (e: Exception) {
            "$e"
            ""
        },
            NetworkClient.appVersionCode().toString())

        // The loading observer is bound to the view lifecycle, not the fragment. It stops when the
        // view is destroyed and is not duplicated when the view is recreated.
        viewModel.loading.observe(viewLifecycleOwner,KindObserver(this@PersonFragment,12))

        val app = App.instance
        // Seller info and reward-account data are observed as a pair. UserInfoBinder is driven by
        // both values together, not by either one alone.
        LiveDataBinder.observeBoth(app.sellerInfoData,app.rewardAccountData,viewLifecycleOwner, UserInfoBinder(this))

        // The two task-status responses below are written into sellerBasicData and loginStateData.
        // This pair observer is where both results reach the screen.
        LiveDataBinder.observeBoth(app.sellerBasicData,app.loginStateData,viewLifecycleOwner,SellerBasicBinder(this))

        // The initial status load runs only after both observers above are attached, so its
        // results are not posted before anything is listening.
        loadRewardStatus()
    }

    /**
     * Two requests go to the same service and method and differ only in their parameter and
     * response types. Each one raises the loading state before it is sent.
     */
    fun loadRewardStatus(){
        viewModel.loading.value = true
        val statusRequest =
            RewardTaskRequest(
                "https://api.example/RewardTaskService.asmx",
                "CouponsMain",
                `GetTaskStatusReq$Param`(),
                `GetTaskStatusReq$Param`::class.java,
                GetTaskStatusRes::class.java
            )

        // The task status result is stored in sellerBasicData. Observer index 0 marks this as the
        // first of the two requests.
        NetworkClient.execute(statusRequest, true).bindSource(App.instance.sellerBasicData, TaskStatusObserver(viewModel, 0))

        viewModel.loading.value = true
        val countRequest =
            RewardTaskRequest(
                "https://api.example/RewardTaskService.asmx",
                "CouponsMain",
                `GetTaskStatusCountReq$Param`(),
                `GetTaskStatusCountReq$Param`::class.java,
                GetTaskStatusCountRes::class.java
            )

        // The task count result is stored in loginStateData. Observer index 1 lets the shared
        // observer class tell it apart from the status request.
        NetworkClient.execute(countRequest, true).bindSource(App.instance.loginStateData, TaskStatusObserver(viewModel, 1))
    }

    /**
     * The branches are separate ifs rather than else-ifs, but a view has one id, so at most one of
     * them runs. A return inside a branch ends the whole handler.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.img) {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
        if (v.id == R.id.state) {
            startActivity(Intent(requireContext(), RealNameAuthActivity::class.java))
        }
        if (v.id == R.id.store_layout) {
            // If the auth entity has not arrived yet, the tap does nothing.
            val userAuthEntity =
                App.instance.rewardAccountData.value as UserAuthResponse.UserAuthEntity? ?: return
            // The checks are ordered. Real-name auth comes first, then whether a shop state
            // exists, and only then is the shop detail opened with Shopid passed as "id".
            if (!AuthStateChecker.isVerified(userAuthEntity.State)) {
                startActivity(Intent(requireContext(), RealNameAuthActivity::class.java))
            } else if (PathDataParser.isJoinable(userAuthEntity.Shop_State)) {
                startActivity(Intent(requireContext(), StoreListAcitivity::class.java))
            } else {
                startActivity(
                    Intent(
                        requireContext(),
                        StoreDetailActivity::class.java
                    ).putExtra("id", userAuthEntity.Shopid)
                )
            }
        }
        if (v.id == R.id.score) {
            startActivity(Intent(requireContext(), IntegralListActivity::class.java))
        }
        if (v.id == R.id.level_desc) {
            // The dialog reads its content from the "data" argument. The argument is Serializable,
            // so it survives the dialog being recreated.
            val data = GetTaskImgRes.Data("https://static.example/imgs/member_level.png")
            val dialog = MemberLevelDialog()
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            dialog.arguments = bundle
            dialog.show(parentFragmentManager, MemberLevelDialog::class.java.name)
        }
        if (v.id == R.id.account_bind) {
            startActivity(Intent(requireContext(), AccountBindActivity::class.java))
        }
        if (v.id == R.id.modify_psw) {
            val dialog = ModifyPasswordDialog.newInstance()
            // The option listener is set on the dialog instance directly, not through its
            // arguments.
            dialog.optionListener = PswOptionListener(this@PersonFragment)
            dialog.show(parentFragmentManager, ModifyPasswordDialog::class.java.name)
        }
        if (v.id == R.id.bj_time) {
            startActivity(Intent(requireContext(), BeijingTimeActivity::class.java))
        }
        if (v.id == R.id.worker_agreement) {
            startActivity(Intent(requireContext(), WorkerActivity::class.java))
        }
        if (v.id == R.id.invite_join) {
            // When the store checks fail, blockJoinStore has already shown the reason as a toast,
            // so this path only returns.
            if (blockJoinStore()) return
            startActivity(Intent(requireContext(), InviteJoinStoreActivitiy::class.java))
        }
        if (v.id == R.id.helper){
            startActivity(Intent(requireContext(), HelpCenterActivity::class.java))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // The layout is inflated without attaching it to the container. The fragment framework
        // attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_v3_person, container, false)
        // Holds the id being looked up so a missing view can be reported by name
        var missingId = R.id.account_bind
        val accountBind = AuthStateChecker.findChildViewById(view, R.id.account_bind) as LinearLayout?
        accountBind?.let {
            missingId = R.id.bj_time
            val bjTime = AuthStateChecker.findChildViewById(view, R.id.bj_time) as LinearLayout?
            bjTime?.let {
                missingId = R.id.help_icon
                val helpIcon = AuthStateChecker.findChildViewById(view, R.id.help_icon) as ShapeableImageView?
                helpIcon?.let {
                    missingId = R.id.helper
                    val helper = AuthStateChecker.findChildViewById(view, R.id.helper) as RelativeLayout?
                    helper?.let {
                        missingId = R.id.img
                        val img = AuthStateChecker.findChildViewById(view, R.id.img) as SimpleDraweeView?
                        img?.let {
                            missingId = R.id.invite_join
                            val inviteJoin = AuthStateChecker.findChildViewById(view, R.id.invite_join) as LinearLayout?
                            inviteJoin?.let {
                                missingId = R.id.level_desc
                                val levelDesc = AuthStateChecker.findChildViewById(view, R.id.level_desc) as MaterialTextView?
                                levelDesc?.let {
                                    missingId = R.id.level_img
                                    val levelImg = AuthStateChecker.findChildViewById(view, R.id.level_img) as SimpleDraweeView?
                                    levelImg?.let {
                                        missingId = R.id.level_layout
                                        val levelLayout = AuthStateChecker.findChildViewById(view, R.id.level_layout) as RelativeLayout?
                                        levelLayout?.let {
                                            missingId = R.id.modify_psw
                                            val modifyPsw = AuthStateChecker.findChildViewById(view, R.id.modify_psw) as LinearLayout?
                                            modifyPsw?.let {
                                                missingId = R.id.name
                                                val name = AuthStateChecker.findChildViewById(view, R.id.name) as MaterialTextView?
                                                name?.let {
                                                    missingId = R.id.record_recyclerView
                                                    val recordRecyclerView = AuthStateChecker.findChildViewById(view, R.id.record_recyclerView) as RecyclerView?
                                                    recordRecyclerView?.let {
                                                        missingId = R.id.score
                                                        val score = AuthStateChecker.findChildViewById(view, R.id.score) as MaterialTextView?
                                                        score?.let {
                                                            missingId = R.id.seller_id
                                                            val sellerId = AuthStateChecker.findChildViewById(view, R.id.seller_id) as MaterialTextView?
                                                            sellerId?.let {
                                                                missingId = R.id.state
                                                                val state = AuthStateChecker.findChildViewById(view, R.id.state) as MaterialTextView?
                                                                state?.let {
                                                                    missingId = R.id.state_icon
                                                                    val stateIcon = AuthStateChecker.findChildViewById(view, R.id.state_icon) as ShapeableImageView?
                                                                    stateIcon?.let {
                                                                        missingId = R.id.store
                                                                        val store = AuthStateChecker.findChildViewById(view, R.id.store) as MaterialTextView?
                                                                        store?.let {
                                                                            missingId = R.id.store_layout
                                                                            val storeLayout = AuthStateChecker.findChildViewById(view, R.id.store_layout) as LinearLayout?
                                                                            storeLayout?.let {
                                                                                missingId = R.id.store_state
                                                                                val storeState = AuthStateChecker.findChildViewById(view, R.id.store_state) as MaterialTextView?
                                                                                storeState?.let {
                                                                                    // The root view itself must be a SwipeRefreshLayout.
                                                                                    // The cast throws if the layout's root element
                                                                                    // changes type.
                                                                                    val swipeRefreshLayout = view as SwipeRefreshLayout
                                                                                    missingId = R.id.task_record_layout
                                                                                    val taskRecordLayout = AuthStateChecker.findChildViewById(view, R.id.task_record_layout) as LinearLayout?
                                                                                    taskRecordLayout?.let {
                                                                                        missingId = R.id.version
                                                                                        val version = AuthStateChecker.findChildViewById(view, R.id.version) as MaterialTextView?
                                                                                        version?.let {
                                                                                            missingId = R.id.worker_agreement
                                                                                            val workerAgreement = AuthStateChecker.findChildViewById(view, R.id.worker_agreement) as LinearLayout?
                                                                                            workerAgreement?.let {
                                                                                                // Arguments are positional and must follow the
                                                                                                // binding constructor's order. The root
                                                                                                // SwipeRefreshLayout is passed twice, once as the
                                                                                                // root and once as the swipeRefresh field.
                                                                                                binding = PersonFragmentBinding(
                                                                                                    swipeRefreshLayout,
                                                                                                    (accountBind as LinearLayout?)!!,
                                                                                                    (bjTime as LinearLayout?)!!,
                                                                                                    (helper as RelativeLayout?)!!,
                                                                                                    (img as SimpleDraweeView?)!!,
                                                                                                    (inviteJoin as LinearLayout?)!!,
                                                                                                    (levelDesc as MaterialTextView?)!!,
                                                                                                    (levelImg as SimpleDraweeView?)!!,
                                                                                                    (modifyPsw as LinearLayout?)!!,
                                                                                                    (name as MaterialTextView?)!!,
                                                                                                    (recordRecyclerView as RecyclerView?)!!,
                                                                                                    (score as MaterialTextView?)!!,
                                                                                                    (sellerId as MaterialTextView?)!!,
                                                                                                    (state as MaterialTextView?)!!,
                                                                                                    (stateIcon as ShapeableImageView?)!!,
                                                                                                    (store as MaterialTextView?)!!,
                                                                                                    (storeLayout as LinearLayout?)!!,
                                                                                                    (storeState as MaterialTextView?)!!,
                                                                                                    swipeRefreshLayout,
                                                                                                    (taskRecordLayout as LinearLayout?)!!,
                                                                                                    (version as MaterialTextView?)!!,
                                                                                                    (workerAgreement as LinearLayout?)!!
                                                                                                )

                                                                                                // The binding is assigned before returning, so
                                                                                                // onViewCreated can use it.
                                                                                                return swipeRefreshLayout
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when one of the required views was not found. missingId still
        // holds the id of that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    companion object {
        /**
         * This returns true when joining a store must be blocked, and it shows the matching toast
         * before returning. It returns false only when the auth entity exists, real-name auth has
         * passed, and Shop_State equals 1.
         */
        fun blockJoinStore(): Boolean {
            // A missing auth entity is reported as an auth exception and blocks the action.
            val userAuthEntity = App.instance.rewardAccountData.value as UserAuthResponse.UserAuthEntity? ?: run {
                CompatHelper.showToastResource(R.string.auth_exception)
                return true
            }
            if (!AuthStateChecker.isVerified(userAuthEntity.State)) {
                CompatHelper.showToastResource(R.string.real_name_tip)
                return true
            }
            // This check runs before the value check below, so an unset shop state gets the join
            // prompt rather than the processing message.
            if (PathDataParser.isJoinable(userAuthEntity.Shop_State)) {
                CompatHelper.showToastResource(R.string.join_store_tip)
                return true
            }
            // Any shop state that is set but not 1 is treated as still processing.
            if (1 != userAuthEntity.Shop_State) {
                CompatHelper.showToastResource(R.string.join_store_tip_processing)
                return true
            }
            return false
        }
    }

}
