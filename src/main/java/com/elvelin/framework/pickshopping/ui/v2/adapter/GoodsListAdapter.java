package com.elvelin.framework.pickshopping.ui.v2.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.google.gson.reflect.TypeToken;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the goods grid/list. Each row shows a name, main image, prices, a sold-out or new
 * badge, and up to 3 or 4 extra thumbnails.
 */
public class GoodsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GoodsEntity> list;
    private Context context;

    public List<GoodsEntity> getList() {
        return list;
    }

    public GoodsListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<GoodsEntity>();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder = null;
        if (convertView == null) {
            holder = new GoodsViewHolder();
            convertView = inflater.inflate(R.layout.activity_goods_list_item, null);
            holder.image = convertView.findViewById(R.id.img);
            holder.flagImage = convertView.findViewById(R.id.flag);
            holder.nameText = convertView.findViewById(R.id.name);
            holder.sellPriceText = convertView.findViewById(R.id.sell_price);
            holder.marketPriceText = convertView.findViewById(R.id.market_price);
            holder.imagesLayout = convertView.findViewById(R.id.imgs_layout);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        GoodsEntity entity = list.get(position);
        holder.nameText.setText(entity.good_name);
        ImageLoader2.loadImage(context, entity.img_url, holder.image, R.drawable.transparent, R.drawable.transparent,
                R.drawable.transparent, 0);
        holder.sellPriceText.setText(PriceFormatter.format(entity.sell_price));
        // The layout's tag marks the goods whose thumbnails this row view shows. A recycled row
        // bound to other goods clears its thumbnail views (an empty address, which also stops a
        // load still running into one) and loads the new goods' own.
        if(holder.imagesLayout.getTag() != entity) {
            holder.imagesLayout.setTag(entity);
            for (int i = 0; i < holder.imagesLayout.getChildCount(); i++) {
                ImageLoader2.loadImage(context, null, (ImageView) holder.imagesLayout.getChildAt(i));
            }
            if(!TextUtils.isEmpty(entity.img_str)) {
                // img_str is a JSON array of objects with an "imgurl" field. A null or empty
                // result skips the thumbnails.
                List<ImgEntity> imgList = (List<ImgEntity>) JsonUtils.fromJson(entity.img_str,new TypeToken<List<ImgEntity>>(){}.getType());
                if(imgList != null && imgList.size() > 0) {
                    // Screens with density up to 2.0 show 3 thumbnails, denser screens show 4. The
                    // loop stops at whichever is smaller, the limit or the list size.
                    int limit = NetworkUtil.getDensity() <= 2.0f ? 3 : 4;
                    for (int i=0; i<imgList.size() && i != limit; i++) {
                        // The thumbnail views are found by the resource names img0, img1, and so
                        // on. The layout must define one for each index below the limit.
                        ImageView image = holder.imagesLayout.findViewById(context.getResources().getIdentifier("img"+i, "id", context.getPackageName()));
                        ImageLoader2.loadImage(context, imgList.get(i).imgurl, image, R.drawable.transparent,
                                R.drawable.transparent, R.drawable.transparent, 0);
                    }
                }
            }
        }
        // Strike-through is added to the view's other paint flags.
        holder.marketPriceText.getPaint().setFlags(holder.marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.marketPriceText.setText(String.format(context.getResources().getString(R.string.goods_list_market_price),
                PriceFormatter.format(entity.market_price)));
        // Sold-out takes priority over new. A stock count of zero or less shows the sold-out badge
        // even when is_new is 1.
        if (entity.store_nums <= 0) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageResource(R.drawable.pic_sold_out);
        } else if (entity.is_new == 1) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageResource(R.drawable.pic_new_arrial);
        } else {
            holder.flagImage.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class GoodsViewHolder {
        ImageView image;
        ImageView flagImage;
        TextView nameText;
        TextView sellPriceText;
        TextView marketPriceText;
        LinearLayout imagesLayout;
    }

    /**
     * The Gson target for the entries in img_str. Only imgurl is read.
     */
    class ImgEntity implements Serializable {
        public String imgurl;
    }

}
