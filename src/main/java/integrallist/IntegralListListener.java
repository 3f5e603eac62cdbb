package integrallist;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selberix.asdsellerapk.v3.integral.IntegralListActivity;

/** The integral list's paging: a pull reloads from the current month, the footer loads the month before. */
public final class IntegralListListener implements SwipeRefreshLayout.OnRefreshListener {
    public final IntegralListActivity activity;

    public IntegralListListener(IntegralListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }

    public void loadMore() {
        activity.loadMore();
    }
}
