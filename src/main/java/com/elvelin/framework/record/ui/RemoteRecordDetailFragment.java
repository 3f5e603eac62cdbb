package com.elvelin.framework.record.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.record.database.RemoteRecord;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

/**
 * Dialog listing the fields of one RemoteRecord; tapping a row copies that row's value, and the
 * copy button copies the whole record's toString().
 */
public class RemoteRecordDetailFragment extends BaseDialogFragment2 {
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(android.R.id.list)
    ListView mListView;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * The record travels in the arguments under "data", so it must be Serializable and is read
     * back from there by both onViewCreated and copy().
     */
    public static RemoteRecordDetailFragment newInstance(RemoteRecord remoteRecord) {

        Bundle args = new Bundle();

        args.putSerializable("data", remoteRecord);

        RemoteRecordDetailFragment fragment = new RemoteRecordDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    RecordDetailAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called before the view is returned so the title feature is dropped before the dialog's
        // content is set; the transparent background lets the layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        View view = inflater.inflate(R.layout.fragment_remote_record_detail, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Without arguments there is no record, so the list, adapter and click listener are left
        // unset.
        if (getArguments() == null) {
            return;
        }

        title.setText("接口详情");

        adapter = new RecordDetailAdapter(getActivity(), (RemoteRecord) getArguments().getSerializable("data"));

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // item.second is the value half of the row's pair; only the value is copied, not
                // its label.
                Pair<String, String> item = adapter.getItem(position);
                PriceFormatter.copyToClipboard(getActivity(), item.second);
            }
        });

        // Cap the list height so the dialog leaves 200dp of screen free
        view.post(new Runnable() {
            @Override
            public void run() {
                // The post can run after the view is destroyed, so a null view means there is
                // nothing left to resize.
                if (getView() == null) {
                    return;
                }
                mListView.getLayoutParams().height = Math.min(mListView.getHeight(), getResources().getDisplayMetrics().heightPixels - NetworkUtil.dpToPx(getView().getContext(), 200));
                mListView.requestLayout();
            }
        });
    }

    @OnClick(R.id.copy)
    public void copy() {
        // Assumes arguments were set through newInstance; this click exists only when the view
        // bound, but nothing here checks for a missing "data".
        PriceFormatter.copyToClipboard(getActivity(), ((RemoteRecord) getArguments().getSerializable("data")).toString());
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }
}
