package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;
import com.selberix.asdsellerapk.wallet.MyWalletActivity;

/**
 * A screen's pull to refresh: reloads what the screen shows. The kind names the screen: 6 the
 * task detail, 11 the wallet, 25 the store detail.
 */
public final class ActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int kind;

    public ActivityRefreshListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 6:
                ((TaskDetailActivity) target).viewModel.loadDetail();
                break;
            case 11:
                ((MyWalletActivity) target).viewModel.refresh();
                break;
            default:
                ((StoreDetailActivity) target).viewModel.loadDetail();
                break;
        }
    }
}
