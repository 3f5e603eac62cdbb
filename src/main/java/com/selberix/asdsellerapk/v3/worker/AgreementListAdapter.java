package com.selberix.asdsellerapk.v3.worker;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;

import app.binding.LayoutBinding;
import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;
import util.StringUtils;
import views.ViewLookup;
import webui.ItemViewHolder;

import java.util.ArrayList;

public final class AgreementListAdapter extends RecyclerAdapter {

    /**
     * Replaced in full by AgreementListCallback; position in this list is the adapter position.
     */
    public final ArrayList<GetAgreementRes.Data> items = new ArrayList<>();

    public WorkerActivityHolder workerHolder;

    @Override
    public final int getItemViewType(int position) {
        // Only one row layout exists, so every position uses type 0.
        return 0;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View view = androidx.concurrent.futures.TextHelper.inflate(parent, R.layout.activity_v3_worker_agree_item, parent, false);
        MaterialTextView title = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.title);
        // Fail fast with the resource name when the row layout has no title view, instead of a
        // later cast or NPE.
        if (title == null) {
            String resourceName = view.getResources().getResourceName(R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout root = (LinearLayout) view;
        // The binding keeps the root and the title; onBindViewHolder reads the title back through
        // itemBinding.view.
        LayoutBinding binding = new LayoutBinding(root, title, 18);
        ItemViewHolder holder = new ItemViewHolder(root);
        holder.itemBinding = binding;
        return holder;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        GetAgreementRes.Data agreement = items.get(position);
        // The title is formatted into a string resource, so the highlight start depends on that
        // resource's text.
        String text = App.instance.getString(R.string.worker_sign_agree, agreement.titile);
        // When the text is empty the old text stays on a recycled row, but the icon and listener
        // are still reset.
        if (StringUtils.isNotEmpty(text)) {
            // Highlight the agreement title, starting at the opening title mark
            SpannableString span = new SpannableString(text);
            // The span runs from the first 《 to the end. If the formatted text has no 《, indexOf
            // gives -1 and setSpan throws.
            span.setSpan(new ForegroundColorSpan(
                    App.instance.getColor(R.color.yellow_custom5)),
                    text.indexOf("《"), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((MaterialTextView) holder.itemBinding.view).setText(span);
        }
        ((MaterialTextView) holder.itemBinding.view).setCompoundDrawablesRelativeWithIntrinsicBounds(
                agreement.readed ? R.drawable.ico_checked : R.drawable.ico_unselected, 0, 0, 0);
        // A new listener on each bind ties the click to the item now shown, not to the item the
        // row last held.
        holder.itemView.setOnClickListener(new AgreementClickListener(this, agreement));
    }
}
