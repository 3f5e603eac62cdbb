package com.facebook.imagepipeline.cache;

import app.places.PlaceItem;
import app.places.PlaceSelectViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.share.QuadCallback;
import app.task.DispatchTask;
import app.task.SoapClient;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.v3.main.PersonFragment;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The app's own callback whose role is chosen by kind; target is the object it reports to.
 * Kinds 9, 10, 11: an HTTP call's reply (its body text, or the failure) reaches the FailureListener
 * target on the main thread (DispatchTask kind 1), with the time the call started. Kind 1: holds the
 * update download's view model. Kind 25: builds the list the place picker shows from the area tree
 * and the levels chosen so far. Kind 28: the person tab's pull to refresh, which reloads what the tab
 * shows (task status and counts, seller info, auth state).
 */
public final class KindCallback implements Callback, QuadCallback, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int kind;
    public final long startTime;

    public KindCallback(long startTime, Object target, int kind) {
        this.startTime = startTime;
        this.target = target;
        this.kind = kind;
    }

    public KindCallback(Object target, int kind) {
        this(0L, target, kind);
    }

    @Override
    public void onRefresh() {
        ((PersonFragment) target).loadRewardStatus();
        App.instance.loadSellerInfo(false);
        App.instance.loadProtocol(false);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        SoapClient.mainHandler.post(new DispatchTask(this, 1, null, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        try {
            body = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        } finally {
            response.close();
        }
        SoapClient.mainHandler.post(new DispatchTask(this, 1, body, null));
    }

    /** Kind 25: the places of the level to choose next, or the last level once all are chosen. */
    @Override
    public void accept(Object tree, Object province, Object city, Object district) {
        List places = (List) tree;
        if (province != null) {
            places = ((PlaceItem) province).children;
        }
        if (city != null) {
            places = ((PlaceItem) city).children;
        }
        ((PlaceSelectViewModel) target).selectedPlaces.setValue(places);
    }
}
