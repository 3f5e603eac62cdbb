package com.elvelin.framework.order.detail.take_by_self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;

/**
 * Order detail screen for a self-pickup order; it hosts the confirm dialogs and receives their
 * button callbacks through DialogListener.
 */
public class TakeBySelfOrderDetailActivity extends SuperActivity implements TakeBySelfOrderDetailDialog.DialogListener {
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.progressBar) View progressBar;
    @BindView(R.id.confirm) TextView confirm;
    /**
     * Request codes tell the shared dialog callbacks which dialog answered: TAKE asks to confirm
     * pickup, SUCCESS reports it done.
     */
    public static final int REQ_CODE_TAKE = 1;
    public static final int REQ_CODE_SUCCESS = 2;

    TakeBySelfOrderDetailAdapter adapter;
    TakeBySelfOrderDetailVM vm;

    /**
     * The pickup code travels as the "code" extra and is read back in onCreate to build the view
     * model's Param.
     */
    public static void open(Context context, String code) {
        context.startActivity(new Intent(context, TakeBySelfOrderDetailActivity.class).putExtra("code", code));
    }

    @Override public void onDialogCancle(TakeBySelfOrderDetailDialog dialog, int reqCode) {
        dialog.dismiss();
    }

    /**
     * Confirming the TAKE dialog submits the order; confirming SUCCESS closes the screen. Any
     * other code is ignored.
     */
    @Override public void onDialogConfirm(int reqCode) {
        if (reqCode == REQ_CODE_TAKE) {
            vm.submitOrder();
        } else if (reqCode == REQ_CODE_SUCCESS) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_by_self_order_detail);
        ButterKnife.bind(this);
        // The adapter must exist before the observers are attached, because the first view data
        // delivered calls adapter.setData.
        initView();
        vm = ViewModelProviders.of(this).get(TakeBySelfOrderDetailVM.class);
        vm.setParam(new TakeBySelfOrderDetailVM.Param(getIntent().getStringExtra("code")));
        vm.getViewData().observe(this, new Observer<TakeBySelfOrderDetailVM.ViewData>() {
            @Override public void onChanged(@Nullable TakeBySelfOrderDetailVM.ViewData data) {
                updateData(data);
            }

            public void updateData(@Nullable TakeBySelfOrderDetailVM.ViewData data) {
                adapter.setData(data);
                adapter.notifyDataSetChanged();
            }
        });
        vm.getLoading().observe(this, new Observer<Boolean>() {
            @Override public void onChanged(@Nullable Boolean loading) {
                updateLoading(loading);
            }

            public void updateLoading(@Nullable Boolean loading) {
                // A null loading value counts as not loading, so the bar stays hidden until the
                // view model reports true.
                progressBar.setVisibility(loading == null || !loading ? View.GONE : View.VISIBLE);
            }
        });
        vm.getMessage().observe(this, new Observer<MessageEvent>() {
            @Override public void onChanged(@Nullable MessageEvent message) {
                handleMessage(message);
            }

            public void handleMessage(@Nullable MessageEvent message) {
                if (message != null) {
                    // Type 5 opens the success dialog; type 2 shows a toast, with Integer data
                    // taken as a string resource id and String data as text. Other types and data
                    // are ignored.
                    if (message.type == 5) { //提货成功
                        onSuccess();
                    } else if (message.type == 2) {//消息
                        if (message.data instanceof Integer) {
                            ToastUtils.show((int) message.data);
                        } else if (message.data instanceof String) {
                            ToastUtils.show((String) message.data);
                        }
                    }
                }
            }
        });
    }

    private void onSuccess() {
        // The success dialog has no cancel button (null label, false flag) and its confirm
        // finishes the activity through REQ_CODE_SUCCESS.
        TakeBySelfOrderDetailDialog dialog = TakeBySelfOrderDetailDialog.newInstance(
                "确认提货",
                "提货成功",
                false,
                null,
                "确定",
                REQ_CODE_SUCCESS);
        dialog.show(getSupportFragmentManager(), TakeBySelfOrderDetailDialog.class.getName());
    }

    void initView() {
        adapter = new TakeBySelfOrderDetailAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @OnClick(R.id.close) public void close() {
        finish();
    }

    /**
     * Submitting does not happen here; it waits until the user confirms in the dialog, which
     * arrives in onDialogConfirm.
     */
    @OnClick(R.id.confirm) public void confirm() {
        TakeBySelfOrderDetailDialog dialog = TakeBySelfOrderDetailDialog.newInstance(
                "确认提货",
                "请仔细校验提货信息\n" + "确认无误后点击“确认提货”",
                true,
                "取消",
                "确认提货",
                REQ_CODE_TAKE);
        dialog.show(getSupportFragmentManager(), TakeBySelfOrderDetailDialog.class.getName());
    }
}
