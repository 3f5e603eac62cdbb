package com.selberix.asdsellerapk.v3.integral;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;
import com.google.common.reflect.RootViewsBinding;
import com.selberix.asdsellerapk.R;

import integrallist.DetailViewHolder;
import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;
import views.ViewLookup;

/**
 * Lists the detail entries of a single month inside a month card.
 */
public final class DetailListAdapter extends RecyclerAdapter {
    /**
     * Must be set before the adapter is attached; getItemCount reads Details without a null check.
     */
    public IntegralListRes.Data data;

    @Override
    public final int getItemCount() {
        return data.Details.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.concurrent.futures.TextHelper.inflate(parent, R.layout.activity_v3_integral_list_item_sub, parent, false);

        // id always names the view being checked, so the exception below reports the first missing
        // one.
        int id = R.id.reason;
        MaterialTextView reason = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.reason);
        if (reason != null) {
            id = R.id.score;
            MaterialTextView score = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.score);
            if (score != null) {
                id = R.id.time;
                MaterialTextView time = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.time);
                if (time != null) {
                    LinearLayout rootView = (LinearLayout) view;
                    RootViewsBinding binding = new RootViewsBinding(rootView,
                            reason, score, time, 22);
                    DetailViewHolder holder = new DetailViewHolder(rootView);
                    holder.binding = binding;
                    return holder;
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // Reason, time and score go to the text views first, third and second of the binding.
        IntegralListRes.DetailData detail = data.Details.get(position);
        RootViewsBinding binding = ((DetailViewHolder) holder).binding;
        ((MaterialTextView) binding.first).setText(detail.Reason);
        ((MaterialTextView) binding.third).setText(detail.UpdateTime);
        ((MaterialTextView) binding.second).setText(String.valueOf(detail.Score));
    }
}
