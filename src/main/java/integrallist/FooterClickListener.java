package integrallist;

import android.view.View;

import com.selberix.asdsellerapk.v3.integral.MonthListAdapter;

/** The integral list's footer: a tap asks the adapter's listener for the month before. */
public final class FooterClickListener implements View.OnClickListener {
    public final MonthListAdapter adapter;

    public FooterClickListener(MonthListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.loadMore();
        }
    }
}
