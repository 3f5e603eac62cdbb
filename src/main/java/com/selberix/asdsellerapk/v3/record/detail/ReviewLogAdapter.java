package com.selberix.asdsellerapk.v3.record.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.R;

import authstate.AuthStateChecker;
import databinding.ReviewItemBinding;
import holder.ReviewLogHolder;
import recycler.RecyclerAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;

/**
 * Shows the review steps of a record as a numbered list, one fixed row layout per step.
 */
public final class ReviewLogAdapter extends RecyclerAdapter {
    public final ArrayList reviewLogs = new ArrayList();

    @Override
    public int getItemViewType(int i) {
        // There is only one row layout, so every position uses type 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return reviewLogs.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ReviewLogHolder vh = (ReviewLogHolder) holder;
        ArrayList logs = reviewLogs;
        RecordDetailRes.ReviewLogData logData = (RecordDetailRes.ReviewLogData) logs.get(position);
        ReviewItemBinding binding = vh.binding;
        View view = binding.contentLayout;
        // Steps are numbered from 1, so position 0 shows "1".
        int pos = position + 1;
        // The last row gets no divider line, and every other row draws one below itself.
        if (pos == logs.size()) {
            view.setBackgroundResource(R.drawable.transparent);
        } else {
            view.setBackgroundResource(R.drawable.dxm_line);
        }
        binding.step.setText(String.valueOf(pos));
        binding.updateTime.setText(logData.update_time);
        // Only the first three ReviewLog entries are shown and any after that are ignored. Rows
        // are recycled, so layout1 to layout3 are hidden first and only the ones that have an
        // entry are shown again.
        binding.layout1.setVisibility(View.GONE);
        binding.layout2.setVisibility(View.GONE);
        binding.layout3.setVisibility(View.GONE);
        if (logData.reviewlog != null) {
            for (int i = 0; i < logData.reviewlog.size(); i++) {
                if (i == 0) {
                    binding.layout1.setVisibility(View.VISIBLE);
                    binding.title1.setText(((RecordDetailRes.ReviewLog) logData.reviewlog.get(0)).title);
                    binding.value1.setText(((RecordDetailRes.ReviewLog) logData.reviewlog.get(0)).description);
                    binding.title1Desc.setText(((RecordDetailRes.ReviewLog) logData.reviewlog.get(0)).title);
                    // When the first entry has no description, its title moves into the
                    // single-line title1Desc and the title/value pair is hidden.
                    if (TextUtils.isEmpty(((RecordDetailRes.ReviewLog) logData.reviewlog.get(i)).description)) {
                        binding.title1.setVisibility(View.GONE);
                        binding.value1.setVisibility(View.GONE);
                        binding.title1Desc.setVisibility(View.VISIBLE);
                    } else {
                        binding.title1.setVisibility(View.VISIBLE);
                        binding.value1.setVisibility(View.VISIBLE);
                        binding.title1Desc.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    binding.layout2.setVisibility(View.VISIBLE);
                    binding.title2.setText(((RecordDetailRes.ReviewLog) logData.reviewlog.get(1)).title);
                    binding.value2.setText(((RecordDetailRes.ReviewLog) logData.reviewlog.get(1)).description);
                } else if (i == 2) {
                    binding.layout3.setVisibility(View.VISIBLE);
                    binding.title3.setText(((RecordDetailRes.ReviewLog) logData.reviewlog.get(2)).title);
                    binding.value3.setText(((RecordDetailRes.ReviewLog) logData.reviewlog.get(2)).description);
                }
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every child view is looked up before the binding is built, and id keeps track of the
        // last one tried.
        View view = androidx.concurrent.futures.TextHelper.inflate(parent, R.layout.activity_v3_record_detail_review_item, parent, false);
        int id = R.id.content_layout;
        LinearLayout contentLayout = (LinearLayout) AuthStateChecker.findChildViewById(view, R.id.content_layout);
        if (contentLayout != null) {
            id = R.id.layout1;
            LinearLayout layout1 = (LinearLayout) AuthStateChecker.findChildViewById(view, R.id.layout1);
            if (layout1 != null) {
                id = R.id.layout2;
                LinearLayout layout2 = (LinearLayout) AuthStateChecker.findChildViewById(view, R.id.layout2);
                if (layout2 != null) {
                    id = R.id.layout3;
                    LinearLayout layout3 = (LinearLayout) AuthStateChecker.findChildViewById(view, R.id.layout3);
                    if (layout3 != null) {
                        id = R.id.step;
                        MaterialTextView step = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.step);
                        if (step != null) {
                            id = R.id.title1;
                            MaterialTextView title1 = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.title1);
                            if (title1 != null) {
                                id = R.id.title1_desc;
                                MaterialTextView title1Desc = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.title1_desc);
                                if (title1Desc != null) {
                                    id = R.id.title2;
                                    MaterialTextView title2 = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.title2);
                                    if (title2 != null) {
                                        id = R.id.title3;
                                        MaterialTextView title3 = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.title3);
                                        if (title3 != null) {
                                            id = R.id.update_time;
                                            MaterialTextView updateTime = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.update_time);
                                            if (updateTime != null) {
                                                id = R.id.value1;
                                                MaterialTextView value1 = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.value1);
                                                if (value1 != null) {
                                                    id = R.id.value2;
                                                    MaterialTextView value2 = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.value2);
                                                    if (value2 != null) {
                                                        id = R.id.value3;
                                                        MaterialTextView value3 = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.value3);
                                                        if (value3 != null) {
                                                            ReviewItemBinding binding = new ReviewItemBinding(
                                                                    (LinearLayout) view, contentLayout, layout1, layout2,
                                                                    layout3, step, title1, title1Desc, title2, title3, updateTime,
                                                                    value1, value2, value3
                                                            );
                                                            ReviewLogHolder holder = new ReviewLogHolder((LinearLayout) view);
                                                            holder.binding = binding;
                                                            return holder;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the resource name of the first missing child so a layout mismatch fails straight
        // away with that name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
