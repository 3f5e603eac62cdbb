/*
 * Shows one product's selling price in a small dialog built in code, with an OK row that closes
 * it. newInstance puts the product id into the fragment's arguments, and onCreateView reads it
 * back. onCreateView builds a vertical layout holding a text view, starts the price request and
 * then adds the OK row. showPrice sends a get_good_showmodel request for the signed-in seller.
 * When the reply arrives, it fills the text view from the reply's Data.good_model. Until then, or
 * if reading the reply fails, the text stays empty.
 */
package com.elvelin.framework.aibao.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Shows the price of a product.
 */
public class AibaoPriceDialog extends BaseDialogFragment2 {

    /**
     * Use this factory instead of the constructor: the id travels in the arguments bundle, so
     * onCreateView can read it again after the system recreates the fragment.
     */
    public static AibaoPriceDialog newInstance(String productId) {
        AibaoPriceDialog fragment = new AibaoPriceDialog();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, so the space around the content does not scale with screen
        // density.
        layout.setPadding(32, 32, 32, 32);
        TextView text = new TextView(getContext());
        layout.addView(text);
        // The request starts before the view is returned. Its listener keeps this text view, so
        // the price appears whenever the reply comes back.
        showPrice(text, getArguments().getString("productId"));
        // The OK row is a plain clickable TextView that button() adds below the price.
        button(layout, getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return layout;
    }

    /** The product's price, from its goods model (get_good_showmodel, as the page's product links open it). */
    private void showPrice(final TextView text, String productId) {
        try {
            JSONObject json = new JSONObject();
            json.put("goodAction", "get_good_showmodel");
            json.put("seller_id", UserUtils.getUser().getSeller_id());
            json.put("good_id", productId);
            // The call returns at once; onResponse fills the text later.
            new AsyncHttpUtils().request2(json.toString(), ApiConstants.GOODS_SERVICE, ApiConstants.GOODS_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        // A missing key or content that is not JSON throws into the catch below,
                        // which only logs, so the text stays blank.
                        GoodsEntity goods = JsonUtils.fromJson(new JSONObject(content).getJSONObject("Data").getJSONObject("good_model").toString(), GoodsEntity.class);
                        // The price is the money string resource followed by sell_price as
                        // PriceFormatter formats it.
                        text.setText(text.getContext().getString(R.string.money) + PriceFormatter.format(goods.sell_price));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // If building the body or starting the request throws, the error is logged and no
            // price is shown.
            e.printStackTrace();
        }
    }

    /**
     * Adds a clickable text row with 24 pixels of padding above and below to the layout, and
     * returns the row.
     */
    private TextView button(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setPadding(0, 24, 0, 24);
        view.setText(text);
        view.setOnClickListener(listener);
        layout.addView(view);
        return view;
    }
}
