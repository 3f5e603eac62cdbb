package com.selberix.asdsellerapk.v3.wallet.flow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import databinding.WalletFlowItemSubBinding;
import app.ui.walletflow.DetailViewHolder;

import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;

import authstate.AuthStateChecker;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Inner list of one month's day records; month must be set before the RecyclerView queries it.
 */
public final class DayDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public WalletFlowRes.MonthData month;

    @Override
    public final int getItemCount() {
        // Throws if details is null; the response must always carry a list, even an empty one.
        return month.details.size();
    }

    /**
     * All values are shown as returned; seller and shop are joined by a string resource, not here.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailViewHolder vh = (DetailViewHolder) holder;
        // 每日记录
        WalletFlowRes.DayData childData = month.details.get(position);
        WalletFlowItemSubBinding detail = vh.detail;
        detail.time.setText(childData.time);
        detail.channel.setText(childData.channel);
        detail.spuName.setText(childData.spu_name);
        detail.skuName.setText(childData.sku_name);
        detail.markIm.setText(childData.mark_im);
        detail.amount.setText(childData.amount);
        detail.sellerShop.setText(App.instance.getString(R.string.wallet_flow_item_sub_seller_shop, childData.seller_name, childData.shop_name));
        detail.submitDate.setText(App.instance.getString(R.string.wallet_flow_item_sub_submit_date, childData.submit_date));

        detail.markIm.setOnClickListener(new CopyMarkListener(childData));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_v3_wallet_flow_item_sub, parent, false);

        // missingId moves ahead of each lookup so the error names the view that was missing.
        int missingId = R.id.amount;
        MaterialTextView amount = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.amount);
        if (amount != null) {
            missingId = R.id.channel;
            MaterialTextView channel = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.channel);
            if (channel != null) {
                missingId = R.id.mark_im;
                MaterialTextView markIm = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.mark_im);
                if (markIm != null) {
                    missingId = R.id.seller_shop;
                    MaterialTextView shop = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.seller_shop);
                    if (shop != null) {
                        missingId = R.id.sku_name;
                        MaterialTextView skuName = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.sku_name);
                        if (skuName != null) {
                            missingId = R.id.spu_name;
                            MaterialTextView spuName = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.spu_name);
                            if (spuName != null) {
                                missingId = R.id.submit_date;
                                MaterialTextView submitDate = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.submit_date);
                                if (submitDate != null) {
                                    missingId = R.id.time;
                                    MaterialTextView time = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.time);
                                    if (time != null) {
                                        LinearLayout layout = (LinearLayout) view;
                                        // Argument order must match the binding constructor:
                                        // amount, channel, mark, shop, sku, spu, submit date,
                                        // time.
                                        WalletFlowItemSubBinding detailBinding = new WalletFlowItemSubBinding(layout, amount, channel,
                                                markIm, shop, skuName, spuName,
                                                submitDate, time);

                                        DetailViewHolder vh = new DetailViewHolder(layout);
                                        vh.detail = detailBinding;
                                        return vh;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

}
