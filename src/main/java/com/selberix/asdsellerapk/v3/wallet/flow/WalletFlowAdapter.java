package com.selberix.asdsellerapk.v3.wallet.flow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.LayoutBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.walletflow.FragmentViewHolder;
import app.ui.walletflow.ItemViewHolder;

import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;


import footerbinding.ObservableValue;
import authstate.AuthStateChecker;

import java.util.ArrayList;

/**
 * Outer list with one row per month; a null entry in months is the load-more footer.
 */
public final class WalletFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds MonthData items plus at most one trailing null footer; the observer edits it directly
     * and sends the range notifications.
     */
    public ArrayList months = new ArrayList();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FragmentViewHolder) {
            FragmentViewHolder vh = (FragmentViewHolder) holder;

            // Only reached for view type 0, so this entry is never the null footer.
            WalletFlowRes.MonthData monthData = (WalletFlowRes.MonthData) months.get(position);

            // MM MM月 MM = 01, 02 .. 12
            String month = AuthStateChecker.formatDate("MM", monthData.date);
            ((MaterialTextView) vh.binding.third).setText(App.instance.getString(R.string.wallet_flow_item_month, month));

            // yyyy yyyy年
            String year = AuthStateChecker.formatDate("yyyy", monthData.date);
            ((MaterialTextView) vh.binding.fifth).setText(year);

            ((MaterialTextView) vh.binding.second).setText(App.instance.getString(R.string.wallet_flow_item_income, monthData.income));

            ((RecyclerView) vh.binding.fourth).setLayoutManager(new LinearLayoutManager(vh.itemView.getContext()));

            // A new child adapter is made on every bind, so a recycled row never shows another
            // month's days.
            DayDetailAdapter adapter = new DayDetailAdapter();
            adapter.month = monthData;

            ((RecyclerView) vh.binding.fourth).setAdapter(adapter);
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            vh.content.textView.setText(R.string.loadmore);
        }
    }

    @Override
    public final int getItemCount() {
        return months.size();
    }

    // a null entry is the "load more" footer
    @Override
    public final int getItemViewType(int position) {
        // 1 selects the footer layout and 0 the month layout in k.
        return months.get(position) == null ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each lookup sets missingId first, so the exception names the first view the layout
        // lacks.
        if (viewType == 0) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_v3_wallet_flow_item, parent, false);
            int missingId = R.id.income;
            MaterialTextView income = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.income);
            if (income != null) {
                missingId = R.id.month;
                MaterialTextView month = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.month);
                if (month != null) {
                    missingId = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) AuthStateChecker.findChildViewById(view, R.id.recyclerView);
                    if (recyclerView != null) {
                        missingId = R.id.year;
                        MaterialTextView year = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.year);
                        if (year != null) {
                            LinearLayout layout = (LinearLayout) view;
                            LayoutBinding binding = new LayoutBinding(layout, income, month, recyclerView, year, 17);
                            FragmentViewHolder vh = new FragmentViewHolder(layout);
                            vh.binding = binding;
                            return vh;
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            // Fails fast when the layout and this binding code fall out of step.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // Create a new view, which defines the UI of the list item
            ObservableValue footer = ObservableValue.inflate(LayoutInflater.from(parent.getContext()), parent);
            ItemViewHolder vh = new ItemViewHolder(footer.root);
            vh.content = footer;
            return vh;
        }
    }

}
