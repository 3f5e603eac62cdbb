package com.elvelin.framework.cashier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.response.ShopInfodyResponse;
import com.elvelin.framework.cashier.response.entity.ShopInfodyEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.util.List;

/**
 * Lists the shop's staff with their sales; tapping a row opens SellerDetailActivity, the option
 * text opens AddActivity.
 */
public class AdministrationActivity extends SuperActivity implements View.OnClickListener {

    private UserEntity userEntity;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_administration);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(-1, -1, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, lp);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_text).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_administration_title);
        ((TextView) findViewById(R.id.option_text)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.option_text)).setText(R.string.cashier_add_title);
        findViewById(R.id.option_text).setBackgroundResource(R.drawable.btn_round_conner_orange_selector);

        mRecyclerView = (RecyclerView) findViewById(android.R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        userEntity = UserUtils.getUser();

        // Needs userEntity, so it must stay after UserUtils.getUser().
        getShopInfodyList();
    }

    /**
     * Loads the staff list for the current shop and replaces the list adapter on success; a
     * failure leaves any previous adapter in place.
     */
    private void getShopInfodyList(){
        showProgressDialog(R.string.loading);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "getshopinfodylist");
        jsonObject.addProperty("seller_id", userEntity.seller_id);
        jsonObject.addProperty("shopid", userEntity.shopid);
        // Assumes ShopSession.getShop() currently holds a ShopsEntity; a null value
        // throws here, before the request is sent and while the progress dialog is already
        // showing.
        jsonObject.addProperty("tsp_shopid", ShopSession.getShop().getValue().shopkeeperid);

        AsyncHttpUtils httpUtils = new AsyncHttpUtils();
        httpUtils.request(jsonObject.toString(), ApiConstants.SERVICE_NAME, ApiConstants.SHOP_INFO_METHOD, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int i, String s, Throwable throwable) {
                try {
                    // Hidden before parsing so the dialog closes even when parsing throws and the
                    // catch swallows the error.
                    hideProgressDialog();
                    ShopInfodyResponse response = JsonUtils.fromJson(s, ShopInfodyResponse.class);
                    // Success needs a non-empty Code as well as isSuccess(); anything else falls
                    // through to the server message or a generic error toast.
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                        // A null Data list is allowed; getItemCount reports 0 for it.
                        ShopAdapter adapter = new ShopAdapter(AdministrationActivity.this, response.Data);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.onBackPressed();
                break;
            case R.id.option_text:
                startActivity(new Intent(getApplicationContext(), AddActivity.class));
                break;
        }
    }

    /**
     * Adapter over the list from one response; the list is held as given, not copied.
     */
    class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopViewHolder> {
        private Context context;
        private LayoutInflater inflater;
        private List<ShopInfodyEntity> shopInfos;

        ShopAdapter(Context context, List<ShopInfodyEntity> shopInfos) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.shopInfos = shopInfos;
        }

        @Override
        public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params from the item XML are lost; the view
            // holder sets them itself.
            return new ShopViewHolder(inflater.inflate(R.layout.activity_cashier_administration_item, null));
        }

        @Override
        public void onBindViewHolder(ShopViewHolder holder, int position) {
            final ShopInfodyEntity shopInfo = shopInfos.get(position);
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole entity goes along as the "entity" extra, so ShopInfodyEntity must
                    // stay storable in an Intent.
                    context.startActivity(new Intent(context, SellerDetailActivity.class).putExtra("entity", shopInfo));
                }
            });

            holder.sellerNameView.setText(String.format(getString(R.string.cashier_administration_item_sellername), shopInfo.sellername));
            // The format string must take two arguments, in the order income then salesnum.
            holder.incomeView.setText(String.format(getString(R.string.cashier_administration_item_income), shopInfo.income, shopInfo.salesnum));
            holder.sellerTypeView.setText(shopInfo.sellertype);
            // Only the exact text "店长" gets the shop-owner icon; every other value, including
            // empty or null, gets the clerk icon.
            holder.sellerTypeIconView.setImageResource(!TextUtils.isEmpty(shopInfo.sellertype)
                    && TextUtils.equals(shopInfo.sellertype, "店长") ? R.drawable.cashier_shopowner : R.drawable.cashier_clerk);
        }

        @Override
        public int getItemCount() {
            // Zero rows when the server returned no Data.
            return shopInfos != null ? shopInfos.size() : 0;
        }

        class ShopViewHolder extends RecyclerView.ViewHolder {

            LinearLayout contentLayout;
            TextView sellerNameView;
            TextView incomeView;
            TextView sellerTypeView;
            ImageView sellerTypeIconView;

            public ShopViewHolder(View itemView) {
                super(itemView);
                // Width is forced to match the parent because the item was inflated without a
                // parent.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
                sellerNameView = (TextView) itemView.findViewById(R.id.sellername);
                incomeView = (TextView) itemView.findViewById(R.id.income);
                sellerTypeView = (TextView) itemView.findViewById(R.id.sellertype);
                sellerTypeIconView = (ImageView) itemView.findViewById(R.id.sellertype_icon);
            }
        }
    }
}
