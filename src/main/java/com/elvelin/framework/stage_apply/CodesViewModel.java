package com.elvelin.framework.stage_apply;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.QrCodeUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the instalment application: the code a customer scans to get the app (the download
 * page, carrying the seller who invites him), drawn as a QR code into the cache. Without a
 * signed-in seller or when the code can't be written, a toast says so.
 */
public class CodesViewModel extends AndroidViewModel {
    private final MutableLiveData<List<CodesActivity.CardItem>> cards = new MutableLiveData<>();
    private final MutableLiveData<MessageEvent> messageEvent = new MutableLiveData<>();

    public CodesViewModel(@NonNull Application application) {
        super(application);
        load();
    }

    public LiveData<List<CodesActivity.CardItem>> getCards() {
        return cards;
    }

    public LiveData<MessageEvent> getMessageEvent() {
        return messageEvent;
    }

    private void load() {
        UserEntity user = UserUtils.getUser();
        if (user == null) {
            messageEvent.setValue(MessageEvent.of(R.string.requesterror));
            return;
        }
        String url = CodesActivity.BASE_URL + "?seller_id=" + user.seller_id;
        File file = new File(getApplication().getCacheDir(), "stage_apply_" + user.seller_id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            QrCodeUtils.createQrCode(url, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            messageEvent.setValue(MessageEvent.of(R.string.requesterror));
            return;
        }
        List<CodesActivity.CardItem> list = new ArrayList<>();
        list.add(new CodesActivity.CardItem(R.drawable.box_orange_ffd04b_r10, R.drawable.cashier_huabei,
                user.shopname, Uri.fromFile(file).toString(), getApplication().getString(R.string.stage_apply_card_info)));
        cards.setValue(list);
    }
}
