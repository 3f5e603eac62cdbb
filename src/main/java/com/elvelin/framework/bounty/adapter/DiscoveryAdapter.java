package com.elvelin.framework.bounty.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelin.framework.bounty.entiy.GoodsEntity;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.scoreshop.activity.ScoreShoppingPutawayDetailActivity;
import com.elvelin.framework.scoreshop.entry.ScoreShopGoodsEntry;
import com.elvelin.framework.task.TaskActivity;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.web.SubWebViewActivity;
import com.elvelin.framework.web.WebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for discovery feed items. Rows differ by typeid: 0 shows the description, like and
 * share bar, 1 hides them, and the click target is chosen per typeid.
 */
public class DiscoveryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private UserEntity userEntity;
    private int width, height;
    private int shareType = 1;
    private List<GoodsEntity> list;

    public DiscoveryAdapter(Context context, UserEntity userEntity) {
        this.context = context;
        this.userEntity = userEntity;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
        // Image width is the screen width minus 10dp of margin, and height is half of that, e.g.
        // 1080px at density 3 gives 1050 by 525. This is computed once, so a later rotation keeps
        // the old size.
        width = NetworkUtil.getScreenSize()[0] - (int) (10 * NetworkUtil.getDensity());
        height = width / 2;
    }

    /**
     * Returns the live backing list, not a copy. Callers fill it directly and must call
     * notifyDataSetChanged on the main thread afterwards.
     */
    public List<GoodsEntity> getList() {
        return list;
    }
    /**
     * The like request reads the seller id from this entity when it runs, so a replacement here
     * affects requests started later.
     */
    public void setUserEntity(UserEntity userEntity) {
        this.userEntity=userEntity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.fragment_discovery_item, null);
            holder.layout = (LinearLayout) view.findViewById(R.id.fragment_discovery_item_layout);
            holder.linear = (LinearLayout) view.findViewById(R.id.fragment_discovery_item_linear);
            holder.img = (ImageView) view.findViewById(R.id.fragment_discovery_item_img);
            holder.desc = (TextView) view.findViewById(R.id.fragment_discovery_item_desc);
            holder.time = (TextView) view.findViewById(R.id.fragment_discovery_item_time);
            holder.like = (TextView) view.findViewById(R.id.fragment_discovery_item_like);
            holder.likeTimes = (TextView) view.findViewById(R.id.like_times);
            holder.share = (TextView) view.findViewById(R.id.fragment_discovery_item_share);
            holder.line = view.findViewById(R.id.fragment_discovery_item_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GoodsEntity goods = list.get(i);
        // Layout params are set on every bind because recycled rows keep the previous item's
        // params.
        holder.img.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // A typeid 1 item with has_store 0 shows negative_imgurl instead of imgurl.
        ImageLoader2.displayImage(context, (goods.typeid == 1 && goods.has_store == 0) ? goods.negative_imgurl : goods.imgurl, holder.img, R.drawable.transparent,
                R.drawable.transparent, R.drawable.transparent, 0);
        // An empty create_time skips the whole block, so a recycled row keeps the previous item's
        // visibility, text and time.
        if (!TextUtils.isEmpty(goods.create_time)) {
            try {
                if (goods.typeid == 0) {
                    holder.linear.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.setText(goods.desc);
                    holder.likeTimes.setText(goods.like_times + "");
                    // Any isLike value other than 0 or 1 leaves the like button's previous
                    // background and enabled state unchanged.
                    if (goods.isLike == 1) { //已点赞
                        holder.like.setBackgroundResource(R.drawable.product_manage_bicon_like);
                        holder.like.setEnabled(false);
                    } else if (goods.isLike == 0) {//没有点赞
                        holder.like.setBackgroundResource(R.drawable.product_manage_bicon_like_gray);
                        holder.like.setEnabled(true);
                    }
                    // The millisecond value is taken between the first "(" and the first ")", e.g.
                    // "/Date(1500000000000)/" gives 1500000000000. A missing bracket or a
                    // non-numeric value throws, and the catch below then leaves the time text
                    // unchanged.
                    long time = Long.parseLong(goods.create_time.substring(goods.create_time.indexOf("(") + 1, goods.create_time.indexOf(")")));
                    holder.time.setText(DateUtils.formatTime(time));
                }
                else if (goods.typeid == 1) {
                    holder.linear.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                    holder.desc.setVisibility(View.GONE);
                    holder.desc.setText(goods.desc);
                    long time = Long.parseLong(goods.create_time.substring(goods.create_time.indexOf("(") + 1, goods.create_time.indexOf(")")));
                    holder.time.setText(DateUtils.formatTime(time));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //点击详情
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product base URL comes from preferences and may be null. Only case 4 needs
                // it, and there it must be non-empty for navigation to happen.
                String producturl = PrefsManager.getInstance().getSharedPreferences().getString("produbasecturl", null);
                switch (goods.typeid){
                    case 0: //HTML连接
                        if (!TextUtils.isEmpty(goods.link_url)) {
                            context.startActivity(new Intent(context, SubWebViewActivity.class).putExtra("url", goods.link_url).putExtra("GoodsEntity",goods));
                        }
                        break;
                    case 1: //商品详情
                        // good_show holds JSON for a different GoodsEntity class than the list
                        // item. A null parse result means nothing happens on click.
                        com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity entity = JsonUtils.fromJson(goods.good_show,com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity.class);
                        if (entity != null) {
                            MobclickAgent.onEvent(context,"GoodsDetail-Discovery",String.valueOf(entity.good_id));
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("good_id", String.valueOf(entity.good_id));
                            com.tendcloud.tenddata.TCAgent.onEvent(context, "GoodsDetail-Discovery", "Discovery", map);
                            context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("entity",entity));
                        }
                        break;
                    case 2: //赚任务
                        context.startActivity(new Intent(context, TaskActivity.class));
                        break;
                    case 3: //GO进货
                        // Switches the host tab to item 0 first, then sends a second broadcast to
                        // the picking screen.
                        context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0).putExtra("smoothScroll", true));
                        context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKING_RIGHT"));
                        break;
                    case 4: //积分上架
                        final ScoreShopGoodsEntry scoreGoods = JsonUtils.fromJson(goods.good_show,ScoreShopGoodsEntry.class);
                        if (!TextUtils.isEmpty(producturl) && scoreGoods != null) {
                            context.startActivity(new Intent(context, ScoreShoppingPutawayDetailActivity.class).putExtra("UserEntity",userEntity).putExtra("producturl", producturl).putExtra("ScoreShopGoodsEntry", scoreGoods));
                        }
                        break;
                    case 5: //页面链接
                        if (!TextUtils.isEmpty(goods.link_url)) {
                            context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", goods.link_url));
                        }
                        break;
                }
            }
        });
        // A final copy is needed so the anonymous listener can hand the holder to the task.
        final ViewHolder countHolder = holder;
        //点击分享
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tourists get no share dialog. Nothing is shown to them.
                if (TouristChecker.isTourist())return;
                // The item id is stored before the type check, so it is written even when no
                // dialog opens.
                PrefsManager.getInstance().putString("sub_findid", goods.Id + "");  //分享发现列表单Id
                if (goods.type == 1 && goods.typeid == 0) {  //是否需要分享
                    // The context is cast to Activity here and below, so this adapter must be
                    // built with an Activity context.
                    ShareDialog sd = new ShareDialog((Activity) context, goods.share_imgurl, MaisidiApplication.getInstance().api, goods.link_url, goods.name, goods.desc, shareType, "2","0");
                    sd.show(((android.app.Activity) context).findViewById(com.yalantis.ucrop.R.id.content));
                }
            }
        });

        //点赞
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TouristChecker.isTourist()){
                    context.startActivity(new Intent(context, WXEntryActivity.class).putExtra("isTourist",true));
                    return;
                }
                // Only type 1 items with typeid 0 send a like request. Taps on other items do
                // nothing.
                if (goods.type == 1 && goods.typeid == 0) {  //是否需要点赞
                    // The same holder is passed as both params[0] and params[3]. The task reads
                    // them by index: holder, item id string, position, count holder.
                    new LikeTask().execute(countHolder, goods.Id + "",i,countHolder);
                }
            }
        });

        return view;
    }

    /**
     * Child views found once per inflated row and kept in the row's tag.
     */
    class ViewHolder {
        LinearLayout layout, linear;
        ImageView img;
        TextView desc, time, like, share,likeTimes;
        View line;
    }

    /**
     * Sends one like request off the main thread and applies the result to the row and the list
     * item on the main thread.
     */
    public  class LikeTask extends AsyncTask<Object,Object,Object> {
        ViewHolder holder, countHolder;
        int position;

        @Override
        protected Object doInBackground(Object... params) {
            return postLike(params);
        }

        @Override
        protected void onPostExecute(Object s) {
            handleResponse((String) s);
        }

        /**
         * The fields are assigned on the background thread and read later in onPostExecute. If
         * there is no network, it posts an error message and returns null.
         */
        protected String postLike(Object... params) {
            holder = (ViewHolder) params[0];
            countHolder = (ViewHolder) params[3];
            position=(Integer)params[2];
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ActivityAction", "seller_gift_like");
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("gift_id", params[1]);

                    String json = jsonObject.toString();
                    HttpClient2 HttpClient = new HttpClient2();
                    result = HttpClient.post(json, ApiConstants.ACTIVITY_ACTION_URL, ApiConstants.BASE_URL);
                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResponse(String s) {
            try {
                // Any runtime error while applying the result, such as a position no longer in the
                // list, is caught and printed.
                applyLikeResult(holder, s,position,countHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The holder may be bound to a different item by now because rows are recycled, while
         * position indexes the list at the time of the tap.
         */
        private void applyLikeResult(ViewHolder holder, String s, int position, ViewHolder countHolder) {
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    // "0000" marks success. Data is itself a JSON string, and its like_times
                    // replaces the local count.
                    if (code.equals("0000")) {
                        JSONObject data=new JSONObject(jsonObject.getString("Data"));
                        holder.like.setBackgroundResource(R.drawable.product_manage_bicon_like);
                        holder.like.setEnabled(false);
                        list.get(position).isLike=1;
                        // A non-numeric like_times throws NumberFormatException. This is not
                        // caught here and propagates to handleResponse.
                        int size=Integer.valueOf(data.getString("like_times"));
                        list.get(position).like_times=size;
                        countHolder.likeTimes.setText(data.getString("like_times"));
                    } else {
                        // The server's already-liked message also locks the button and the local
                        // flag. Every failure message is toasted.
                        if (msg.equals("您已点赞")) {//已点赞
                            holder.like.setBackgroundResource(R.drawable.product_manage_bicon_like);
                            holder.like.setEnabled(false);
                            list.get(position).isLike=1;
                        }
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // A null result covers no network, a request failure and a failed post.
                Toast.makeText(context, R.string.dataerr, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
