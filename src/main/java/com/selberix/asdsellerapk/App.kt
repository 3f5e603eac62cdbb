package com.selberix.asdsellerapk

import android.app.Application
import android.content.Context
import android.os.Handler
import android.widget.Toast
import androidx.fragment.app.q_2
import androidx.lifecycle.v0_2
import androidx.lifecycle.w0
import app.task.SoapClient
import app.task.TaggedObserver
import appcallback.AppResultCallback
import appcallback.RewardAccountCallback
import appcallback.RewardTaskCallback
import appcallback.VersionCallback
import com.facebook.imagepipeline.cache.n_2
import com.selberix.asdsellerapk.message.list.GetUnreadMessageCountReq
import com.selberix.asdsellerapk.network.IntResponse
import com.selberix.asdsellerapk.security.SecurityUtil
import com.selberix.asdsellerapk.user.SellerBasicInfoReq
import com.selberix.asdsellerapk.user.SellerBasicInfoResponse
import com.selberix.asdsellerapk.user.reward_account.GuideAccountResponse
import com.selberix.asdsellerapk.user.reward_account.RewardAccountReq
import com.selberix.asdsellerapk.v3.VersionReq
import com.selberix.asdsellerapk.v3.VersionRes
import connection.DownloadTask
import upload.CouponsRequest
import holder.ValueHolder
import http.HttpClient
import http.HttpClientBuilder
import http.HttpRequest
import httputil.CertificateUtil
import network.NetworkClient
import request.RewardTaskRequest
import rewardaccount.RewardAccountRequest
import webrequest.RequestBuilder

open class App : Application() {

    companion object {
        lateinit var instance: App

        /**
         * One shared client with the same timeout on connect, read and write, built once when the
         * class loads.
         */
        @JvmField
        val sharedConfig: HttpClient

        init {
            val builder = HttpClientBuilder()
            builder.connectTimeout = CertificateUtil.defaultTimeout()
            builder.readTimeout = CertificateUtil.defaultTimeout()
            builder.writeTimeout = CertificateUtil.defaultTimeout()
            sharedConfig = HttpClient(builder)
        }
    }
    var protocolAgreedFlag = false
    val agreedProtocolData = w0<Boolean>()
    var requestBuilder: RequestBuilder? = null
    val sellerInfoData = w0<Any?>()
    val rewardAccountData = w0<Any?>()
    val guideAccountData = w0<Any?>()
    val unreadMessageCount = w0<Int>()
    val versionData = v0_2<Any?>()
    val loginData = v0_2<Any?>()
    val sellerBasicData = v0_2<Any?>()
    val loginStateData = v0_2<Any?>()
    val userStatusData = v0_2<Any?>()
    val messageData = v0_2<Any?>()
    val taskData = v0_2<Any?>()
    val noticeData = v0_2<Any?>()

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
            j(agreed)
            f(q_2(this@App, 27))
        }
        val connectCallback = ValueHolder(this, 1)
        val handler: Handler = SoapClient.handler
        // Request the login service once at startup, passing the start time to the callback
        val currentTimeMillis = System.currentTimeMillis()
        val builder = RequestBuilder()
        builder.url("https://api.seller.example/LoginService.asmx")
        // A GET carries no body, hence the null.
        builder.method("GET", null)
        val request = HttpRequest(builder)
        val client = sharedConfig
        DownloadTask(client, request).enqueue(n_2(currentTimeMillis, connectCallback, 11))

        val versionCall = NetworkClient.send(
                VersionReq("https://api.seller.example/LoginService.asmx", "SellerMain",
                        VersionReq.Param(), VersionReq.Param::class.java, VersionRes::class.java),
                true
        )
        // The response goes to VersionCallback, which gets this App to publish results into its
        // holders.
        versionCall.f(TaggedObserver(versionCall, VersionCallback(this), 0))
    }

    fun loadUnreadMessageCount(resetValue: Boolean) {
        // Pass true to clear the shown count to zero before the request returns; false keeps the
        // old value visible meanwhile.
        if (resetValue) unreadMessageCount.j(0)
        val call = NetworkClient.send(
                RewardTaskRequest(
                        "https://api.seller.example/StoreService.asmx", "StoreMain",
                        GetUnreadMessageCountReq.Param(), GetUnreadMessageCountReq.Param::class.java,
                        IntResponse::class.java
                ),
                false
        )
        call.f(TaggedObserver(call, AppResultCallback(this, 1), 0))
    }

    fun loadProtocol(resetValue: Boolean) {
        if (resetValue) {
            // A reset clears rewardAccountData to null, so observers see an empty state until the
            // response arrives.
            rewardAccountData.j(null)
        }
        val call = NetworkClient.send(RewardTaskRequest(), true)
        call.f(TaggedObserver(call, RewardTaskCallback(this), 0))
    }

    fun loadSellerInfo(resetValue: Boolean) {
        // Clearing to null first lets observers tell a pending reload from stale data.
        if (resetValue) sellerInfoData.j(null)
        val call = NetworkClient.send(
                CouponsRequest(
                        "https://api.seller.example/LoginService.asmx", "SellerMain",
                        SellerBasicInfoReq.Param(), SellerBasicInfoReq.Param::class.java,
                        SellerBasicInfoResponse::class.java
                ),
                false
        )
        // AppResultCallback with code 0 handles seller info, and code 1 handles the unread count.
        call.f(TaggedObserver(call, AppResultCallback(this, 0), 0))
    }

    fun loadRewardAccount(resetValue: Boolean) {
        // This reset clears guideAccountData, not rewardAccountData.
        if (resetValue) guideAccountData.j(null)
        val call = NetworkClient.send(
                RewardAccountRequest(
                        "https://api.seller.example/SellerService.asmx", "getSellerInfo",
                        RewardAccountReq.Param(), RewardAccountReq.Param::class.java,
                        GuideAccountResponse::class.java
                ),
                false
        )
        call.f(TaggedObserver(call, RewardAccountCallback(this), 0))
    }
}
