package com.elvelin.framework.shareearn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.ui.v2.response.ShareGoodsResponse;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.shareearn.activity.CustomShareBoard;
import com.elvelin.framework.shareearn.activity.ShareEranPopupWindow;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.vip.entity.WwqEntity;
import com.elvelin.framework.vip.response.WwqResponse;
import com.umeng.analytics.MobclickAgent;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareEarnMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GoodsEntity> goodsList;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams itemLayoutParams;
    private View headerView, footerView;
    private ShareEranPopupWindow popupWindow;
    private int shareType = 1;//传给分享面板的shareType参数
    private boolean enabled = true;

    /**
     * The context is cast to Activity and SuperActivity in click and response handlers, so the
     * adapter must be created with such an Activity.
     */
    public ShareEarnMainAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.goodsList = new ArrayList<GoodsEntity>();
        this.itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public List<GoodsEntity> getGoodsList(){
        return this.goodsList;
    }

    /**
     * The header is given full-width, wrap-content params so it lays out like a goods row.
     */
    public void setHeaderView(View headerView){
        this.headerView = headerView;
        this.headerView.setLayoutParams(this.itemLayoutParams);
    }

    public void setFooterView(View footerView){
        this.footerView = footerView;
        this.footerView.setLayoutParams(this.itemLayoutParams);
    }

    public View getFooterView(){
        return this.footerView;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 1 = header, 2 = footer, 0 = goods row; onCreateViewHolder relies on these
        // exact numbers.
        if(this.headerView != null && position == 0){
            return 1;
        }
        // With a footer present, the last adapter position is the footer (type 2). With only a
        // header and no footer, the last row is a goods row (type 0).
        if(this.footerView != null && position + 1 == getItemCount()){
            return 2;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            return new ShareEarnMainAdapter.HeaderViewHolder(this.headerView);
        }
        if(viewType == 2){
            return new ShareEarnMainAdapter.FooterViewHolder(this.footerView);
        }
        // Inflated without a parent; the holder then applies itemLayoutParams so the row fills the
        // width.
        View view = this.inflater.inflate(R.layout.activity_shareearn_list_item, null);
        ShareEarnMainAdapter.GoodsViewHolder holder = new ShareEarnMainAdapter.GoodsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ShareEarnMainAdapter.GoodsViewHolder){
            // Adapter positions are shifted by one when a header exists, so goods index = position
            // - 1; without that shift the first goods row would be skipped and the last would
            // overrun the list.
            int goodsPosition = position;
            if(this.headerView != null){
                goodsPosition--;
            }
            final GoodsEntity goods = this.goodsList.get(goodsPosition);
            ShareEarnMainAdapter.GoodsViewHolder goodsViewHolder = (ShareEarnMainAdapter.GoodsViewHolder) holder;
            goodsViewHolder.goodsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context,"GoodsDetail-Discovery", String.valueOf(goods.good_id));
                    Map<String, String> umEvent = new HashMap<>();
                    umEvent.put("good_id", String.valueOf(goods.good_id));
                    com.tendcloud.tenddata.TCAgent.onEvent(context, "GoodsDetail-Discovery", "Discovery", umEvent);
                    context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("entity", goods));
                }
            });
            goodsViewHolder.nameText.setText(goods.good_name);
            // An empty title falls back to the goods name, so the title line is never blank.
            if (TextUtils.isEmpty(goods.title)){
                goodsViewHolder.titleText.setText(goods.good_name);
            }else{
                goodsViewHolder.titleText.setText(goods.title);
            }
            ImageLoader2.loadImage(this.context,goods.img_url, goodsViewHolder.goodsImage, R.drawable.transparent,
                    R.drawable.transparent,R.drawable.transparent,0);
            goodsViewHolder.sellPriceText.setText(PriceFormatter.format(goods.sell_price));
            // The strike-through flag is set on every bind because the same TextView may be reused
            // for any row.
            goodsViewHolder.marketPriceText.getPaint().setFlags(goodsViewHolder.marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            goodsViewHolder.marketPriceText.setText(String.format(this.context.getResources().getString(R.string.goods_list_market_price), PriceFormatter.format(goods.market_price)));
            // Only is_new == 1 shows the flag; INVISIBLE rather than GONE keeps the row layout
            // from shifting.
            if(goods.is_new==1)
            {
                goodsViewHolder.newFlag.setVisibility(View.VISIBLE);
                goodsViewHolder.newFlag.setImageResource(R.drawable.shareeran_image_new);
            }
            else
            {
                goodsViewHolder.newFlag.setVisibility(View.INVISIBLE);
            }
            goodsViewHolder.shareClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog opened here is closed either in requestWwqInfo on failure
                    // or in showShareDialog once its response arrives, so each path must end in a
                    // dismiss.
                    LoadingDialogUtil.show((Activity) context, context.getString(R.string.loading));
                    requestWwqInfo(goods.weapons_id, String.valueOf(goods.good_id), goods.good_name, goods.img_url);
                }
            });
            goodsViewHolder.shareWeaponText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadingDialogUtil.show((Activity) context, context.getString(R.string.loading));
                    requestWwqInfo(goods.weapons_id, String.valueOf(goods.good_id), goods.good_name, goods.img_url);
                }
            });
            goodsViewHolder.sharePopupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built on every click and stored in the field so
                    // dismissListener can close the one most recently shown.
                    popupWindow = new ShareEranPopupWindow((Activity) context, dismissListener, PrefsManager.getInstance().getPreferences().getString("ShareEarn_Img", ""));
                    // The popup and share board anchor to R.id.shareearn_parent, so the hosting
                    // Activity's layout must contain that id.
                    popupWindow.showAtLocation((View) ((Activity) context).findViewById(R.id.shareearn_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
            goodsViewHolder.visitorsText.setText(NetworkUtil.formatDecimal(goods.visitors,2) + context.getString(R.string.bountytask_part_yuan));//访问量
            goodsViewHolder.newCustomersText.setText(NetworkUtil.formatDecimal(goods.new_customers,2) + context.getString(R.string.bountytask_part_yuan));//新客下单
            goodsViewHolder.cpsText.setText(NetworkUtil.formatDecimal(goods.cps,2) + context.getString(R.string.bountytask_part_yuan));//CPS
            goodsViewHolder.againText.setText(NetworkUtil.formatDecimal(goods.again,2) + context.getString(R.string.bountytask_part_yuan));//再次下单
            goodsViewHolder.clickText.setText(NetworkUtil.formatDecimal(goods.click,2) + context.getString(R.string.bountytask_part_yuan));//链接点击
            goodsViewHolder.shareText.setText(NetworkUtil.formatDecimal(goods.share,2) + context.getString(R.string.bountytask_part_yuan));//分享次数
            // average_profit is turned into a string before formatting, unlike the other figures,
            // and gets no unit suffix.
            goodsViewHolder.averageProfitText.setText(NetworkUtil.formatDecimal(goods.average_profit+"",2));//预计收益
            // Expanded state lives on the entity, not the holder, so a recycled holder must set
            // both the arrow and the panel visibility on every bind.
            if (goodsList.get(goodsPosition).is_show) {
                goodsViewHolder.arrowImage.setImageResource(R.drawable.arrow_fxz_blue_down);
                goodsViewHolder.sharePopupLayout.setVisibility(View.VISIBLE);
            } else {
                goodsViewHolder.arrowImage.setImageResource(R.drawable.arrow_fxz_blue_right);
                goodsViewHolder.sharePopupLayout.setVisibility(View.GONE);
            }
            // The goods index is captured once here because the listener runs later; the click
            // flips is_show on the entity itself, so the expanded state survives view recycling.
            final int itemPosition = goodsPosition;
            goodsViewHolder.targetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsList.get(itemPosition).is_show = ! goodsList.get(itemPosition).is_show;
                    // A full refresh rebinds every row, which redraws the arrow and panel from
                    // is_show.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Count is goods plus one slot each for a header and footer that are set. Example: 10
        // goods with both gives 12, positions 0..11, where 0 is the header and 11 the footer.
        return this.goodsList.size() + (this.headerView != null ? 1 : 0) + (this.footerView != null ? 1 : 0);
    }

    //关闭分享弹框
    private View.OnClickListener dismissListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }
    };

    class HeaderViewHolder extends RecyclerView.ViewHolder{

        public HeaderViewHolder(View view){
            super(view);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(View view){
            super(view);
        }
    }

    /**
     * 请求微聚期info接口
     */
    public void requestWwqInfo(String weapons_id, final String good_id, final String good_name, final String img_url) {

        // Two chained calls: first the wwq info, then on code "0000" the share info for the goods;
        // only when both succeed is the share board shown.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sellerAction", "get_wwq_info");
            jsonObject.put("seller_id", PrefsManager.getInstance().getPreferences().getString("euserId", ""));
            jsonObject.put("wwq_id", weapons_id);

            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.sendRequest(jsonObject.toString(), ApiConstants.SELLER_ACTION_PATH, ApiConstants.SELLER_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String body, Throwable e) {

                    // A missing or unparsable body yields null, which falls through to the failure
                    // branch.
                    WwqResponse response = JsonUtils.fromJson(body, WwqResponse.class);

                    // Success is only the code "0000"; any other code or null response closes the
                    // loading dialog.
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {

                        showShareDialog(response.Data, good_id, good_name, img_url);

                    } else {
                        LoadingDialogUtil.dismiss();
                        // On this first request a failure is silent; no toast is shown either way.
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            return;
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * 展示分享对话框
     */
    private void showShareDialog(final WwqEntity wwqEntity, String good_id, final String good_name, final String img_url) {


        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_share_info");
            jsonObject.put("goods_id", good_id);
            jsonObject.put("seller_id", PrefsManager.getInstance().getPreferences().getString("euserId", ""));

            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.sendRequest(jsonObject.toString(), ApiConstants.GOODS_ACTION_PATH, ApiConstants.GOODS_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String body, Throwable e) {
                    // The dialog is closed first so it never stays up, whatever the outcome.
                    LoadingDialogUtil.dismiss();

                    ShareGoodsResponse response = JsonUtils.fromJson(body, ShareGoodsResponse.class);

                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {

                        String title = response.Data.title;
                        // Example: name "Tea" and price 12.5 give "Tea", a newline, then the money
                        // label followed by "12.5".
                        String content = good_name + "\n" + context.getString(R.string.money) + response.Data.price;
                        // The share link comes from the first response, the title and price from
                        // the second.
                        String url = wwqEntity.SHARE_GOODS_URL;

                        new CustomShareBoard((Activity) context, img_url, MaisidiApplication.getInstance().api, url, title, content, shareType, wwqEntity).show(((Activity) context).findViewById(R.id.shareearn_parent));


                    } else {
                        // The server message is shown when present, otherwise a generic
                        // request-error string.
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            ((SuperActivity) context).showToast(response.Message);
                        } else {
                            ((SuperActivity) context).showToast(R.string.requesterror);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fields are looked up once per inflated view and reused on every bind; the holder is also set
     * as the view's tag.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder{

        LinearLayout layoutRoot;
        ImageView goodsImage;
        ImageView newFlag;
        TextView nameText;
        TextView sellPriceText;
        TextView marketPriceText;
        LinearLayout shareClickLayout;
        LinearLayout sharePopupLayout;

        final TextView titleText;

        final TextView visitorsText;
        final TextView newCustomersText;
        final TextView cpsText;
        final TextView againText;
        final TextView clickText;
        final TextView shareText;
        final View redDot;
        final TextView averageProfitText;
        final LinearLayout targetLayout;
        final ImageView arrowImage;
        final TextView shareWeaponText;

        public GoodsViewHolder(View view){
            super(view);
            view.setLayoutParams(itemLayoutParams);
            this.layoutRoot = (LinearLayout)view.findViewById(R.id.layout);
            this.goodsImage = (ImageView)view.findViewById(R.id.img);
            this.newFlag = (ImageView)view.findViewById(R.id.flag);
            this.nameText = (TextView)view.findViewById(R.id.name);
            this.sellPriceText = (TextView)view.findViewById(R.id.sell_price);
            this.marketPriceText = (TextView)view.findViewById(R.id.market_price);
            this.shareClickLayout= (LinearLayout) view.findViewById(R.id.linear_shareclick);
            this.sharePopupLayout= (LinearLayout) view.findViewById(R.id.shareearn_pupowlay);

            this.titleText=(TextView)view.findViewById(R.id.shareeran_title);

            this.visitorsText=(TextView)view.findViewById(R.id.shareearn_visitors);
            this.newCustomersText=(TextView)view.findViewById(R.id.shareearn_new_customers);
            this.cpsText=(TextView)view.findViewById(R.id.shareearn_cps);
            this.againText=(TextView)view.findViewById(R.id.shareearn_again);
            this.clickText=(TextView)view.findViewById(R.id.shareearn_chick);
            this.shareText=(TextView)view.findViewById(R.id.shareearn_sharetxt);
            this.redDot=view.findViewById(R.id.is_View_red);
            this.averageProfitText=(TextView)view.findViewById(R.id.average_profit);
            this.targetLayout=(LinearLayout) view.findViewById(R.id.lineat_target);
            this.arrowImage=(ImageView)view.findViewById(R.id.upanddown_img);
            this.shareWeaponText=(TextView)view.findViewById(R.id.shareearn_shareweapon);
            view.setTag(this);
        }
    }

    class ImgEntity implements Serializable {
        public String imgurl;
    }
}
