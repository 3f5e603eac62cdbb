/*
 * Shows one micro weapon's share card and shares it to WeChat. The activity and the dialog use the
 * same layout and call bind, cardOf and share from here, each with its own OneShareViewModel
 * holding the item. share runs only once the view model stops reporting loading: it turns the card
 * view into a saved picture, hands it to WeChat and then reports the share.
 */
package com.elvelin.framework.micro_weapon_v2.one;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.micro_weapon_v2.entity.WeaponsListRes;
import com.elvelin.framework.share.ImageShareHelper;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.BitmapUtils;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One weapon's share card on a page of its own (a row of the micro weapons opens it), shared as a
 * picture to a WeChat chat or the moments once its pictures are there.
 */
public class OneShareActivity extends SuperActivity {

    OneShareViewModel vm;

    /**
     * The item travels as a Serializable extra and is read back in onCreate.
     */
    public static void start(Context c, WeaponsListRes.Item item) {
        c.startActivity(new Intent(c, OneShareActivity.class).putExtra("item", item));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vm = ViewModelProviders.of(this).get(OneShareViewModel.class);
        // The item is set from the intent on every creation, even when the view model survived a
        // configuration change.
        vm.getItem().setValue((WeaponsListRes.Item) getIntent().getSerializableExtra("item"));
        setContentView(R.layout.activity_one_share);
        bind(this, findViewById(android.R.id.content), vm);
        // Only the first creation adds the card fragment; after recreation the fragment manager
        // restores the one already there.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.card, cardOf(vm.getItem().getValue())).commit();
        }
    }

    /** Goods get the goods card, every other weapon the card of its picture. */
    static Fragment cardOf(WeaponsListRes.Item item) {
        // A ProductItem, which WeaponsListRes makes for arms_type 1 and 4, gets the goods card.
        return item instanceof WeaponsListRes.ProductItem ? new ShareGoodsFragment() : new ShareSingleFragment();
    }

    /** The share page's buttons and its loading and message, for this page and the dialog. */
    static void bind(LifecycleOwner owner, final View root, final OneShareViewModel vm) {
        final View progress = root.findViewById(R.id.progress);
        vm.getLoadingState().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // A null loading value hides the progress view, as false does.
                progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
            }
        });
        vm.getMessage().observe(owner, new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent m) {
                // Only events of type 2 become toasts: an Integer payload is a string resource id,
                // and any other payload is shown as its text.
                if (m != null && m.type == 2) {
                    if (m.data instanceof Integer) {
                        ToastUtils.show((Integer) m.data);
                    } else {
                        ToastUtils.show(String.valueOf(m.data));
                    }
                }
            }
        });
        root.findViewById(R.id.llyt_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card container is looked up at click time, after its fragment has been
                // placed in it.
                share(vm, root.findViewById(R.id.card), 0);
            }
        });
        root.findViewById(R.id.llyt_share_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(vm, root.findViewById(R.id.card), 1);
            }
        });
    }

    /** The card as a picture to WeChat: scene 0 a chat, 1 the moments; then the share is reported. */
    static void share(OneShareViewModel vm, View card, int scene) {
        // Sharing is refused while the card's pictures are still loading, so an unfinished card is
        // not sent.
        if (Boolean.TRUE.equals(vm.getLoadingState().getValue())) {
            ToastUtils.show(R.string.cashier_v2_weapon_dialog_bottom_tip);
            return;
        }
        if (!AppInstallChecker.isAppInstalled("com.tencent.mm")) {
            ToastUtils.show(R.string.noweixin);
            return;
        }
        // The picture is saved under the app directory with a generated file name before anything
        // is shared.
        String path = StorageUtil.getAppDir().getPath() + File.separator + NetworkUtil.generateFileName();
        if (!BitmapUtils.saveBitmap(BitmapUtils.viewToBitmap(card), path)) {
            ToastUtils.show(R.string.save_err);
            return;
        }
        List<Uri> files = new ArrayList<>();
        files.add(FileUriUtil.getUriForFile(new File(path)));
        ImageShareHelper.shareImages(files, scene);
        // The share is reported right after shareImages returns.
        vm.reportShare();
    }
}
