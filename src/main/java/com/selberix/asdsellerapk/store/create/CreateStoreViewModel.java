/*
 * Holds the create store form state and submits it. Opening and closing times are kept as integer
 * pairs, and formatTime turns each pair into two-part text joined by a colon. createStore packs
 * the form, the chosen area ids and the device position into a request and sends it through the
 * network client. The reply goes to a KindObserver with kind 21 on the shared mediator.
 */
package com.selberix.asdsellerapk.store.create;

import android.app.Application;

import androidx.core.util.Pair;
import androidx.fragment.app.KindObserver;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.loc.Locator$Loc;
import com.selberix.asdsellerapk.network.BaseResponse;

import base.BaseViewModel;
import network.NetworkClient;
import app.task.ForwardingLiveData;
import upload.CouponsRequest;

public class CreateStoreViewModel extends BaseViewModel
{
    public final MutableLiveData loadingData = new MutableLiveData();
    public MutableLiveData searchResult;
    /**
     * CreateStoreConfirmListener writes the company picked on the search screen here.
     */
    public final MutableLiveData createResult = new MutableLiveData();
    public final MutableLiveData companyResult = new MutableLiveData();
    /**
     * Unset until a time is picked; formatTime then yields null for it.
     */
    public final MediatorLiveData<Pair<Integer, Integer>> startTime = new MediatorLiveData<>();
    public final MediatorLiveData<Pair<Integer, Integer>> endTime = new MediatorLiveData<>();

    public final MutableLiveData messageData = new MutableLiveData();
    public final MutableLiveData toastData = new MutableLiveData();
    /** The region chosen in the place picker (SelectedPlaces). */
    public final MutableLiveData store_place = new MutableLiveData();
    /** The device's position (Locator$Loc); each locating run puts in a new one. */
    public MutableLiveData locationData;

    public CreateStoreViewModel(Application app) {
        super(app);
    }

    public static String twoDigits(int n) {
        // Values below 10 go through prefixNumber with "0"; values of 10 and above are printed as
        // they are, so 12 gives "12".
        if (n < 10) {
            return androidx.concurrent.futures.TextHelper.prefixNumber(n, "0");
        }
        return ""  + n;
    }

    public static String formatTime(Pair<Integer,Integer> v) {
        // A null pair gives null rather than text; for example, the pair (12, 30) gives "12:30".
        if (v == null) {
            return null;
        }
        return twoDigits(v.first) + ":" + twoDigits(v.second);
    }

    public final void createStore(long userId, String imageUrl, String storeName, int companyId, String contact,
                                  String startTime, String endTime, int provinceId, int cityId, int districtId,
                                  String storeAddress, Locator$Loc location) {
        // The progress message is set before the request is built and sent.
        messageData.setValue("信息提交中...");

        // A missing location sends 0.0 for both coordinates.
        double lon = location == null ? 0.0 : location.Lon;
        double lat = location == null ? 0.0 : location.Lat;

        // Longitude comes before latitude in the parameter order.
        CreateStoreReq.Param param = new CreateStoreReq.Param(userId, imageUrl, storeName, companyId, contact,
                startTime, endTime, provinceId, cityId, districtId,
                lon, lat, storeAddress);
        final ForwardingLiveData ld = NetworkClient.execute(new CouponsRequest(
                "https://api.seller.example/StoreService.asmx",
                "StoreMain", param, CreateStoreReq.Param.class, BaseResponse.class), true);
        ld.bindSource(mediator, new KindObserver(this, 21));
    }
}
