package app.ui.handlers;

import android.app.DownloadManager;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.boot.BootActivity;
import com.selberix.asdsellerapk.main.sort_list.SortListResponse;
import com.selberix.asdsellerapk.main.sort_list.SortListViewModel;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.task.detail.TaskDetailViewModel;
import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailActivity;
import com.selberix.asdsellerapk.user.modify_psw.ModifyPswActivity;
import com.selberix.asdsellerapk.user.reward_account.RewardAccountActivity;
import com.selberix.asdsellerapk.v3.wallet.flow.WalletFlowActivity;
import com.selberix.asdsellerapk.v3.wallet.flow.WalletFlowRes;
import com.selberix.asdsellerapk.v3.wallet.flow.WalletFlowViewModel;
import com.selberix.asdsellerapk.wallet.MyWalletActivity;

import pager.BannerFragment;
import record.DownloadCertificateListener;
import record.DownloadProgress;
import record.RetryDownloadListener;
import record.TaskRecordDetailHolder;

import com.selberix.asdsellerapk.task.record.list.TaskRecordListViewModel;

import util.StringUtils;

import base.BaseViewModel;
import base.Resource;

import account.AccountUtils;

import ui.modifyphone.CodeCountDownTimer;

import modifypsw.ModifyPswByCodeFragment;

import register.RegViewModel;

import app.user.nickname.LoginViewModel;

import app.compat2.CompatHelper;

import app.share.ActivatedStateTask;
import app.share.HandlerBridge;
import app.share.HandlerPairCallback;
import app.share.HandlerSourceHolder;
import app.share.HandlerTripleCallback;
import app.share.PentaCallbackTask;
import app.share.SingleCallback;

/**
 * One Observer class serving many LiveData sources; kind picks which branch runs and what type
 * target and value are cast to, so a mismatched pair fails with ClassCastException on the first
 * change.
 */
public final class SwitchObserver implements Observer {

    public final Object target;
    public final int kind;

    /**
     * kind must match the target type expected by its branch; any value above 16 falls to the
     * default branch, which expects a HandlerTripleCallback.
     */
    public SwitchObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Each branch casts both target and value itself, so the kind number is the only link
        // between a source and its handling.
        switch (kind) {
            case 0: {
                TaskDetailViewModel target = (TaskDetailViewModel) this.target;
                Boolean resource = (Boolean) value;
                // Boolean.TRUE.equals treats null like false, so a null emission never triggers a
                // reload.
                if (Boolean.TRUE.equals(resource)) {
                    target.loadDetail();
                }
                break;
            }

            case 1: {
                WalletFlowActivity target = (WalletFlowActivity) this.target;
                String resource = (String) value;
                // Null and "" both show the hint text on a transparent background; any other text
                // gets the yellow rounded background.
                boolean isEmpty = TextUtils.isEmpty(resource);
                ((MaterialTextView) target.binding.timeView).setText(isEmpty ? target.getString(R.string.wallet_flow_time_hint) : resource);
                ((MaterialTextView) target.binding.timeView).setBackgroundResource(isEmpty ? R.drawable.transparent : R.drawable.shape_rectangle_corner14_yellow4);
                break;
            }

            case 2: {
                WalletFlowViewModel target = (WalletFlowViewModel) this.target;
                WalletFlowRes resource = (WalletFlowRes) value;
                // Loading is cleared before the success check so the spinner stops even on a null
                // or failed response.
                target.loading.setValue(Boolean.FALSE);
                if (resource != null && resource.isSuccess()) {
                    target.flowLiveData.setValue(resource.Data);
                }
                break;
            }

            case 3: {
                BannerFragment target = (BannerFragment) this.target;
                Long resource = (Long) value;
                // 自动滚动
                ViewPager viewPager = target.viewPager;
                PagerAdapter adapter = viewPager.getAdapter();
                // A missing adapter counts as zero pages, which also keeps the modulo below from
                // dividing by zero.
                int size = adapter == null ? 0 : adapter.getCount();
                boolean invisible = size <= 0;
                if (!invisible) {
                    Boolean autoSwitch = target.autoSwitch;
                    // Only an explicit false stops auto scrolling; a null autoSwitch still
                    // scrolls.
                    invisible = autoSwitch != null && !autoSwitch;
                }
                if (!invisible) {
                    // Wraps to page 0 after the last page, e.g. with 3 pages the order is 0, 1, 2,
                    // 0.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % size, true);
                }
                break;
            }

            case 4: {
                TaskRecordDetailActivity target = (TaskRecordDetailActivity) this.target;
                DownloadProgress downloadProgress = (DownloadProgress) value;
                if (downloadProgress == null) { // no task
                    target.button3.setText(R.string.download_transfer_account_certificate);
                    target.button3.setOnClickListener(new DownloadCertificateListener(this));
                } else {
                    // These four statuses each get their own label; any other status is
                    // shown as in progress.
                    if (downloadProgress.status == DownloadManager.STATUS_SUCCESSFUL) {
                        target.button3.setText("已下载转账凭证");
                        target.button3.setOnClickListener(new TaskRecordDetailHolder(this));
                    } else if (downloadProgress.status == DownloadManager.STATUS_FAILED) {
                        target.button3.setText("转账凭证下载失败，点击重新下载");
                        target.button3.setOnClickListener(new RetryDownloadListener(this));
                    } else {
                        if (downloadProgress.status == DownloadManager.STATUS_PAUSED) {
                            target.button3.setText("转账凭证下载已暂停");
                        } else if (downloadProgress.status == DownloadManager.STATUS_PENDING) {
                            target.button3.setText("转账凭证下载等待中");
                        } else {
                            // The share downloaded, in percent; with total 0 the double result is
                            // cast to int.
                            int progress = (int) ((downloadProgress.downloaded * 100.0) / downloadProgress.total);
                            target.button3.setText("转账凭证下载中" + progress + "%");
                        }
                        // While paused, waiting or in progress the button has no click action.
                        target.button3.setOnClickListener(null);
                    }
                }
                break;
            }

            case 5: {
                TaskRecordListViewModel target = (TaskRecordListViewModel) this.target;
                Integer type = (Integer) value;
                // Every type change reloads from page 1.
                target.loadRecords(1, type);
                break;
            }

            case 6: {
                MyWalletActivity target = (MyWalletActivity) this.target;
                Boolean resource = (Boolean) value;
                target.refreshLayout.setRefreshing(Boolean.TRUE.equals(resource));
                break;
            }

            case 7: {
                ModifyPswActivity target = (ModifyPswActivity) this.target;
                Resource resource = (Resource) value;
                // Success clears the session and restarts at BootActivity in a fresh task,
                // dropping the whole back stack.
                if (resource != null && resource.status == Resource.SUCCESS) {
                    AccountUtils.clearSession(target);
                    Intent intent = new Intent(target, BootActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    target.startActivity(intent);
                }

                break;
            }

            case 8: {
                ModifyPswByCodeFragment target = (ModifyPswByCodeFragment) this.target;
                Integer secondsLeft = (Integer) value;
                // Positive values are seconds left, negative means a request is in flight, zero
                // re-enables the button; unboxing throws on null.
                if (secondsLeft > 0) {
                    target.getCodeButton.setText(target.getString(R.string.re_get_param, value));
                    target.getCodeButton.setActivated(false);
                } else {
                    if (secondsLeft < 0) {
                        target.getCodeButton.setText(R.string.loading);
                        target.getCodeButton.setActivated(false);
                    } else {
                        target.getCodeButton.setText(R.string.getCode);
                        target.getCodeButton.setActivated(true);
                    }
                }
                break;
            }

            case 9: {
                BaseViewModel target = (LoginViewModel) this.target;
                BaseResponse data = (BaseResponse) value;
                // As above, loading is cleared whatever the outcome.
                target.loading.setValue(Boolean.FALSE);
                if (data != null && data.isSuccess()) {
                    App.instance.loadSellerInfo(false);
                    CompatHelper.showToastText(StringUtils.orDefault(data.Message, "成功"));
                    // Success reloads seller info, shows the server message with 成功 appended and
                    // posts a success resource.
                    target.postEvent(Resource.success(null));
                }
                break;
            }

            case 10: {
                RegViewModel target = (RegViewModel) this.target;
                BaseResponse data = (BaseResponse) value;
                target.loading.setValue(Boolean.FALSE);
                if (data != null && data.isSuccess()) {
                    // 重新倒计时
                    target.countdownTimer = new CodeCountDownTimer(this, 5).start();
                } else {
                    // On failure the countdown is set to 0 so the code button becomes usable
                    // again.
                    target.codeSeconds.setValue(0);
                }
                break;
            }

            case 11: {
                SortListViewModel target = (SortListViewModel) this.target;
                SortListResponse data = (SortListResponse) value;
                target.loading.setValue(Boolean.FALSE);
                if (data != null && data.isSuccess()) {
                    target.liveData.setValue(data.Data);
                }
                break;
            }

            case 12: {
                Resource resource = (Resource) value;
                // Only success closes the activity; other statuses are ignored.
                if (resource != null && resource.status == Resource.SUCCESS) {
                    ((RewardAccountActivity) this.target).finish();
                }
                break;
            }

            case 13: {
                // Array branches return early on null and expect the array to hold at least as
                // many items as they read.
                if (value == null) return;
                HandlerSourceHolder target = (HandlerSourceHolder) this.target;
                Object[] resources = (Object[]) value;
                // Five items are posted onto the holder rather than handled inline.
                target.dispatch(new PentaCallbackTask(target, resources[0], resources[1], resources[2], resources[3], resources[4]));
                break;
            }

            case 14: {
                if (value == null) return;
                Object[] resources = (Object[]) value;
                ((SingleCallback) this.target).accept(resources[0]);
                break;
            }

            case 15: {
                if (value == null) return;
                HandlerBridge target = (HandlerBridge) this.target;
                Object[] resources = (Object[]) value;
                // Seven items are posted through the bridge.
                target.dispatch(new ActivatedStateTask(target, resources[0], resources[1], resources[2], resources[3], resources[4], resources[5], resources[6]));
                break;
            }

            case 16: {
                if (value == null) return;
                Object[] resources = (Object[]) value;
                ((HandlerPairCallback) this.target).accept(resources[0], resources[1]);
                break;
            }

            default: {
                if (value == null) return;
                Object[] resources = (Object[]) value;
                ((HandlerTripleCallback) this.target).accept(resources[0], resources[1], resources[2]);
            }
        }
    }
}
