package com.selberix.asdsellerapk

import android.app.Application
import android.content.Context
import android.os.Handler
import android.widget.Toast
import androidx.fragment.app.KindObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.task.SoapClient
import app.task.TaggedObserver
import appcallback.AppResultCallback
import appcallback.RewardAccountCallback
import appcallback.RewardTaskCallback
import appcallback.VersionCallback
import com.facebook.imagepipeline.cache.KindCallback
import com.selberix.asdsellerapk.message.list.GetUnreadMessageCountReq
import com.selberix.asdsellerapk.network.IntResponse
import com.selberix.asdsellerapk.security.SecurityUtil
import com.selberix.asdsellerapk.user.SellerBasicInfoReq
import com.selberix.asdsellerapk.user.SellerBasicInfoResponse
import com.selberix.asdsellerapk.user.reward_account.GuideAccountResponse
import com.selberix.asdsellerapk.user.reward_account.RewardAccountReq
import com.selberix.asdsellerapk.v3.VersionReq
import com.selberix.asdsellerapk.v3.VersionRes
import upload.CouponsRequest
import holder.ValueHolder
import okhttp3.OkHttpClient
import okhttp3.internal.Util
import network.NetworkClient
import request.RewardTaskRequest
import a3.RequestBuilder
import com.selberix.asdsellerapk.network.Backend
import java.util.concurrent.TimeUnit

open class App : Application() {

    companion object {
        lateinit var instance: App

        /**
         * One shared client with the same timeout on connect, read and write, built once when the
         * class loads.
         */
        @JvmField
        val sharedConfig: OkHttpClient

        init {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(Util.checkDuration("timeout", 10, TimeUnit.SECONDS).toLong(), TimeUnit.MILLISECONDS)
            builder.readTimeout(Util.checkDuration("timeout", 10, TimeUnit.SECONDS).toLong(), TimeUnit.MILLISECONDS)
            builder.writeTimeout(Util.checkDuration("timeout", 10, TimeUnit.SECONDS).toLong(), TimeUnit.MILLISECONDS)
            sharedConfig = builder.build()
        }
    }
    @JvmField var protocolAgreedFlag = false
    @JvmField val agreedProtocolData = MutableLiveData<Boolean>()
    @JvmField var requestBuilder: RequestBuilder? = null
    @JvmField val sellerInfoData = MutableLiveData<Any?>()
    @JvmField val rewardAccountData = MutableLiveData<Any?>()
    @JvmField val guideAccountData = MutableLiveData<Any?>()
    @JvmField val unreadMessageCount = MutableLiveData<Int>()
    @JvmField val versionData = MediatorLiveData<Any?>()
    @JvmField val loginData = MediatorLiveData<Any?>()
    @JvmField val sellerBasicData = MediatorLiveData<Any?>()
    @JvmField val loginStateData = MediatorLiveData<Any?>()
    @JvmField val userStatusData = MediatorLiveData<Any?>()
    @JvmField val messageData = MediatorLiveData<Any?>()
    @JvmField val taskData = MediatorLiveData<Any?>()
    @JvmField val noticeData = MediatorLiveData<Any?>()

    final override fun onCreate() {
        super.onCreate()
        instance = this
        // If the signature check fails, a toast is shown and startup stops here, so the agreement
        // flag, the login probe and the version check never run.
        if (!SecurityUtil.verifySignature(this)) {
            Toast.makeText(instance, R.string.dialog_msg_signature, Toast.LENGTH_LONG).show()
            return
        }
        // The preference key spelling must match the writer of this flag, or the stored agreement
        // is never read.
        val agreed = getSharedPreferences("app", Context.MODE_PRIVATE)
                .getBoolean("agreedProtocal", false)
        agreedProtocolData.run {
            // The stored value is set before the observer is attached, so that observer gets it on
            // its first delivery.
            value = agreed
            observeForever(KindObserver(this@App, 27))
        }
        val connectCallback = ValueHolder(this, 1)
        val handler: Handler = SoapClient.mainHandler
        // Request the login service once at startup, passing the start time to the callback
        val currentTimeMillis = System.currentTimeMillis()
        val builder = okhttp3.Request.Builder()
        builder.url(Backend.url("https://api.seller.example/LoginService.asmx"))
        // A GET carries no body, hence the null.
        builder.method("GET", null)
        val request = builder.build()
        val client = sharedConfig
        client.newCall(request).enqueue(KindCallback(currentTimeMillis, connectCallback, 11))

        val versionCall = NetworkClient.execute(
                VersionReq("https://api.seller.example/LoginService.asmx", "SellerMain",
                        VersionReq.Param(), VersionReq.Param::class.java, VersionRes::class.java),
                true
        )
        // The response goes to VersionCallback, which gets this App to publish results into its
        // holders.
        versionCall.observeForever(TaggedObserver(versionCall, VersionCallback(this), 0))
    }

    fun loadUnreadMessageCount(resetValue: Boolean) {
        // Pass true to clear the shown count to zero before the request returns; false keeps the
        // old value visible meanwhile.
        if (resetValue) unreadMessageCount.value = 0
        val call = NetworkClient.execute(
                RewardTaskRequest(
                        "https://api.seller.example/StoreService.asmx", "StoreMain",
                        GetUnreadMessageCountReq.Param(), GetUnreadMessageCountReq.Param::class.java,
                        IntResponse::class.java
                ),
                false
        )
        call.observeForever(TaggedObserver(call, AppResultCallback(this, 1), 0))
    }

    fun loadProtocol(resetValue: Boolean) {
        if (resetValue) {
            // A reset clears rewardAccountData to null, so observers see an empty state until the
            // response arrives.
            rewardAccountData.value = null
        }
        val call = NetworkClient.execute(RewardTaskRequest(), true)
        call.observeForever(TaggedObserver(call, RewardTaskCallback(this), 0))
    }

    fun loadSellerInfo(resetValue: Boolean) {
        // Clearing to null first lets observers tell a pending reload from stale data.
        if (resetValue) sellerInfoData.value = null
        val call = NetworkClient.execute(
                CouponsRequest(
                        "https://api.seller.example/LoginService.asmx", "SellerMain",
                        SellerBasicInfoReq.Param(), SellerBasicInfoReq.Param::class.java,
                        SellerBasicInfoResponse::class.java
                ),
                false
        )
        // AppResultCallback with code 0 handles seller info, and code 1 handles the unread count.
        call.observeForever(TaggedObserver(call, AppResultCallback(this, 0), 0))
    }

    fun loadRewardAccount(resetValue: Boolean) {
        // This reset clears guideAccountData, not rewardAccountData.
        if (resetValue) guideAccountData.value = null
        val call = NetworkClient.execute(
                RewardTaskRequest(
                        "https://api.seller.example/SellerService.asmx", "getSellerInfo",
                        RewardAccountReq.Param(), RewardAccountReq.Param::class.java,
                        GuideAccountResponse::class.java
                ),
                false
        )
        call.observeForever(TaggedObserver(call, RewardAccountCallback(this), 0))
    }
}
