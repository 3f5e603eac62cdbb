package com.elvelin.framework.cashier.v2.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.cashier.v2.PayChannelIcons;
import com.elvelin.framework.cashier.v2.response.entity.PayChannelEntity;
import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.DecimalUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Dialog listing pay channels as grid tiles, plus the discount and amount due; expects "list",
 * "total_amount_value", "sale_amount_value" and "showHank" in its arguments.
 */
public class PayChannelFragment extends BaseDialogFragment2 {

    @BindView(R.id.agio_amount)
    TextView agio_amount;
    @BindView(R.id.accept_amount)
    TextView accept_amount;
    @BindView(R.id.glyt)
    GridLayout glyt;

    private PayChannelFragment.OnClickListener clickListener;

    public void setOnClickListener(PayChannelFragment.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialogStyle();
        // Tapping outside must not dismiss the dialog; a channel has to be chosen or the dialog
        // closed another way.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_dialog_cashier_v2_pay_channel, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        @SuppressWarnings("unchecked")
        List<PayChannelEntity> list = (List<PayChannelEntity>) getArguments().getSerializable("list");
        double total_amount_value = getArguments().getDouble("total_amount_value");
        double sale_amount_value = getArguments().getDouble("sale_amount_value");
        boolean showHank = getArguments().getBoolean("showHank");
        // With the hang-up tile shown, Back is consumed so the only ways out are a channel or the
        // hang-up tile.
        if (showHank) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true only for Back leaves every other key to default handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        addChannelViews(list, showHank);

        // 优惠金额
        agio_amount.setText(String.format(getString(R.string.money_param), PriceFormatter.format(DecimalUtils.subtract(total_amount_value, sale_amount_value).doubleValue())));
        // 应收金额
        accept_amount.setText(String.format(getString(R.string.money_param), PriceFormatter.format(sale_amount_value)));
    }

    /**
     * Rebuilds the grid from scratch; entries that are null or have no code are skipped, so each
     * tile always has a code to report.
     */
    private void addChannelViews(List<PayChannelEntity> list, boolean showHank) {
        // Clearing first keeps tiles from doubling if the view is created again.
        glyt.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final PayChannelEntity channel : list) {
            if (channel == null || TextUtils.isEmpty(channel.code)) continue;

            // Inflated without a parent, so the layout params set next are the only ones the tile
            // gets.
            View item_view = inflater.inflate(R.layout.fragment_dialog_cashier_v2_pay_channel_item, null);
            item_view.setLayoutParams(createChannelLayoutParams());

            ImageView icon = item_view.findViewById(R.id.icon);
            icon.setImageResource(PayChannelIcons.getIconRes(channel.code));

            TextView name = item_view.findViewById(R.id.name);
            name.setText(channel.name);

            item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The code captured from this tile is passed on; with no listener set the
                        // tap does nothing.
                        clickListener.OnClick(channel.code);
                    }
                }
            });

            glyt.addView(item_view);
        }

        // The hang-up tile is appended last, after all channels, and only when showHank is set.
        if (!showHank) return;

        View item_view = inflater.inflate(R.layout.fragment_dialog_cashier_v2_pay_channel_item, null);
        item_view.setLayoutParams(createChannelLayoutParams());

        ImageView icon = item_view.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.cashier_v2_guadan_1);

        TextView name = item_view.findViewById(R.id.name);
        name.setText(R.string.cashier_v2_settlement_hank);

        item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hang-up does not report a code; it pops the activity stack back to TabActivity.
                ActivityStack.getInstance().backTo(TabActivity.class);
            }
        });

        glyt.addView(item_view);
    }

    /**
     * Every tile is a quarter of the screen width and 120dp high, e.g. 1080px wide at density 3
     * gives 270 x 360 px.
     */
    private GridLayout.LayoutParams createChannelLayoutParams() {
        int screenWidth = NetworkUtil.getScreenSize()[0];
        float density = NetworkUtil.getDensity();

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();

        params.width = screenWidth / 4;
        // Converts 120dp to pixels by hand; the cast truncates any fraction.
        params.height = (int) (density * 120.0f);
        params.setGravity(Gravity.CENTER);

        return params;
    }

    /**
     * Receives the code of the tapped channel tile.
     */
    public interface OnClickListener {
        void OnClick(String code);
    }
}
