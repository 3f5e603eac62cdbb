package com.selberix.asdsellerapk.v3.main;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;

import app.views.ConcernItemBinding;
import app.home.ConcernViewHolder;
import app.home.HomeClickHandler;
import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;
import views.ViewLookup;

import java.util.ArrayList;

/**
 * Shows the followed tasks on the home screen, limited to five rows.
 */
public final class HomeConcernAdapter extends RecyclerAdapter {
    public final ArrayList items = new ArrayList();
    public HomeFragmentWrapper owner;

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final int getItemCount() {
        // At most 5 rows are shown however many items arrive; for example 8 items still give 5
        // rows.
        return Math.min(items.size(), 5);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        HomeConcernRes.Data data = (HomeConcernRes.Data) items.get(position);
        // Mode 0 marks this as a concern row click for the shared click handler.
        holder.itemView.setOnClickListener(new HomeClickHandler(this, data, 0));
        ConcernItemBinding binding = ((ConcernViewHolder) holder).binding;
        ShapeableImageView amountNull = (ShapeableImageView) binding.amountNull;
        MaterialTextView amount = (MaterialTextView) binding.amount;
        MaterialTextView state = (MaterialTextView) binding.state;

        // Exactly one of the placeholder image and the amount text is visible, depending on
        // whether amount is empty.
        amountNull.setVisibility(TextUtils.isEmpty(data.amount) ? View.VISIBLE : View.GONE);
        amount.setVisibility(TextUtils.isEmpty(data.amount) ? View.GONE : View.VISIBLE);
        amount.setText(data.amount);
        ((MaterialTextView) binding.title).setText(data.title);
        // State 5 with amount type 9 uses red; state 5 otherwise uses black; any other state uses
        // gray.
        if (data.state == 5) {
            if (data.amount_type == 9) {
                state.setBackgroundResource(R.drawable.shape_rectangle_corner4_red_trans);
                state.setTextColor(App.instance.getResources().getColor(R.color.red));
            } else {
                state.setBackgroundResource(R.drawable.shape_rectangle_corner4_black7_trans);
                state.setTextColor(App.instance.getResources().getColor(R.color.black_custom7));
            }
        } else {
            state.setBackgroundResource(R.drawable.shape_rectangle_corner4_gray14_trans);
            state.setTextColor(App.instance.getResources().getColor(R.color.gray_custom14));
        }
        // The state label is hidden when it has no text, so an empty badge is never drawn.
        state.setVisibility(TextUtils.isEmpty(data.state_text) ? View.GONE : View.VISIBLE);
        state.setText(data.state_text);
        ((MaterialTextView) binding.submitContent).setText(data.submit_content);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.concurrent.futures.TextHelper.inflate(parent, R.layout.fragment_v3_home_concern_item, parent, false);

        // id always names the view being checked, so the exception below reports the first missing
        // one.
        int id = R.id.amount;
        MaterialTextView amount = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.amount);
        if (amount != null) {
            id = R.id.amount_null;
            ShapeableImageView amountNull = (ShapeableImageView) ViewLookup.findChildViewById(view, R.id.amount_null);
            if (amountNull != null) {
                id = R.id.state;
                MaterialTextView state = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.state);
                if (state != null) {
                    id = R.id.submit_content;
                    MaterialTextView submitContent = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.submit_content);
                    if (submitContent != null) {
                        id = R.id.title;
                        MaterialTextView title = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.title);
                        if (title != null) {
                            LinearLayout rootView = (LinearLayout) view;
                            ConcernItemBinding binding = new ConcernItemBinding(rootView,
                                    amount, amountNull, state, submitContent, title, 5);

                            ConcernViewHolder holder = new ConcernViewHolder(rootView);
                            holder.binding = binding;
                            return holder;
                        }
                    }
                }
            }
        }

        // Reached only when the inflated layout lacks a required child view.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }
}
