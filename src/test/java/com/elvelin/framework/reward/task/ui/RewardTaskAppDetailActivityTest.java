package com.elvelin.framework.reward.task.ui;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.bounty.entiy.RewardTaskAppEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardTaskAppDetailActivityTest {

    /** The app's detail as its intent carries it (no screen of the tree lists the apps), for this seller. */
    private static ActivityController<RewardTaskAppDetailActivity> open() {
        RewardTaskAppEntity app = new RewardTaskAppEntity();
        app.task_id = "88";
        app.appName = "星辰商城";
        app.version = "2.1.0";
        app.content = "导购推荐下载即得奖励";
        app.imgprefix = "https://img.seller.example/apps/";
        app.title_imageUrl = "88.png";
        app.imgs = "{\"img\":[\"88_1.png\",\"88_2.png\"]}";
        UserEntity user = UserUtils.getUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardTaskAppDetailActivity.class)
                .putExtra("RewardTaskAppEntity", app).putExtra("UserEntity", user);
        return Robolectric.buildActivity(RewardTaskAppDetailActivity.class, intent).setup();
    }

    /** The app's name, version, introduction and screenshots; once its download address for the seller came, the QR code button shows it as a QR code. */
    @Test
    public void showsTheAppAndItsDownloadAsQrCode() throws Exception {
        String seller = signIn();
        ActivityController<RewardTaskAppDetailActivity> controller = open();
        RewardTaskAppDetailActivity activity = controller.get();
        assertEquals("星辰商城", activity.appNameTv.getText().toString());
        assertEquals("版本 ：2.1.0", activity.versionsTv.getText().toString());
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertTrue(waitFor(() -> activity.response != null));
        assertTrue(activity.response.url.endsWith("/apk/88.apk?seller_id=" + seller + "&urltype=2"));

        activity.two_dimension_codeTv.performClick();
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.rewardtask_detail_dialog);
        assertNotNull(code.getDrawable());
        controller.destroy();
    }

    /** Without an address (the backend doesn't know the seller) a button only says why. */
    @Test
    public void withoutAnAddressAButtonSaysWhy() throws Exception {
        StartTestSupport.closeAccount(signIn());
        ActivityController<RewardTaskAppDetailActivity> controller = open();
        RewardTaskAppDetailActivity activity = controller.get();
        assertTrue(waitFor(() -> activity.response != null));
        activity.downloadTv.performClick();
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    /** The downloaded app goes to the installer as a content address of the app's file provider, which Android 7 and later require. */
    @Test
    public void theDownloadedAppGoesToTheInstallerThroughTheFileProvider() throws Exception {
        signIn();
        ActivityController<RewardTaskAppDetailActivity> controller = open();
        RewardTaskAppDetailActivity activity = controller.get();
        assertTrue(waitFor(() -> activity.response != null));
        activity.downloadTv.performClick();
        Intent install = StartTestSupport.nextStarted(activity);
        assertEquals("content", install.getData().getScheme());
        controller.destroy();
    }
}
