package com.selberix.asdsellerapk.v3.integral;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.google.common.reflect.RootViewsBinding;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;

import footerbinding.ObservableValue;
import integrallist.FooterClickListener;
import integrallist.FooterViewHolder;
import integrallist.IntegralListListener;
import integrallist.MonthViewHolder;
import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;
import views.ViewLookup;

import java.util.ArrayList;

/**
 * Shows one card per month, with one extra footer row after the last month.
 */
public final class MonthListAdapter extends RecyclerAdapter {
    public ArrayList items;
    public IntegralListListener listener;

    @Override
    public final int getItemViewType(int position) {
        // The position just past the last month is the footer, type 1; every other position is a
        // month card, type 0.
        if (position == items.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final int getItemCount() {
        // The extra 1 is the footer, so an empty list still shows one row.
        return items.size() + 1;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof MonthViewHolder) {
            // Only month holders reach this cast, so the position is always below items.size().
            IntegralListRes.Data data = (IntegralListRes.Data) items.get(position);
            RootViewsBinding binding = ((MonthViewHolder) holder).binding;
            TextView month = (MaterialTextView) binding.first;
            RecyclerView recyclerView = (RecyclerView) binding.second;
            month.setText(data.DataMonth);
            ((MaterialTextView) binding.third).setText(String.valueOf(data.ScoreMonth));

            App app = App.instance;
            // A new nested adapter is built on each bind, so a recycled card always shows the
            // detail list of its own month.
            recyclerView.setLayoutManager(new LinearLayoutManager(app));
            DetailListAdapter adapter = new DetailListAdapter();
            adapter.data = data;
            recyclerView.setAdapter(adapter);
        } else if (holder instanceof FooterViewHolder) {
            ObservableValue binding = ((FooterViewHolder) holder).binding;
            ((MaterialTextView) binding.textView).setOnClickListener(new FooterClickListener(this));
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a month card; any other type is the footer.
        if (viewType == 0) {
            View view = androidx.concurrent.futures.TextHelper.inflate(parent, R.layout.activity_v3_integral_list_item, parent, false);

            // id always names the view being checked, so the exception below reports the first
            // missing one.
            int id = R.id.month;
            MaterialTextView month = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.month);
            if (month != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    id = R.id.score;
                    MaterialTextView score = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.score);
                    if (score != null) {
                        LinearLayout rootView = (LinearLayout) view;
                        RootViewsBinding binding = new RootViewsBinding(rootView,
                                month, recyclerView, score, 21);

                        MonthViewHolder holder = new MonthViewHolder(rootView);
                        holder.binding = binding;
                        return holder;
                    }
                }
            }

            // Reached only when the inflated layout lacks a required child view.
            throw new NullPointerException("Missing required view with ID: ".concat(
                    view.getResources().getResourceName(id)));
        } else {
            ObservableValue binding = ObservableValue.inflate(LayoutInflater.from(parent.getContext()), parent);

            FooterViewHolder holder = new FooterViewHolder((LinearLayout) binding.root);
            holder.binding = binding;
            return holder;
        }
    }
}
