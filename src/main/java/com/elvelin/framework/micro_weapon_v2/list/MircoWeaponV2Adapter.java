/*
 * Shows a day-grouped feed of shareable items in a RecyclerView. getItemViewType maps each item's
 * arms_type and image count to one of four row kinds, onCreateViewHolder inflates the matching
 * layout, and every holder's bind fills the shared header through MicroWeaponVH.bind before adding
 * its own fields. Each bind also receives the previous item, so a date header shows only where the
 * day changes. Tapping a row or its parts opens a detail, share-log or image viewer screen, and
 * the share button is forwarded to the OnShareItemListener given at construction. Items come only
 * from setItems, which redraws the whole list.
 */
package com.elvelin.framework.micro_weapon_v2.list;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.micro_weapon_v2.entity.WeaponsListRes;
import com.elvelin.framework.micro_weapon_v2.one.OneShareActivity;
import com.elvelin.framework.micro_weapon_v2.share_log.ShareListActivity;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.NumberUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class MircoWeaponV2Adapter extends RecyclerView.Adapter {
    private List<WeaponsListRes.Item> items;
    /**
     * The pattern is date-only, so two timestamps on the same day format to equal strings, and the
     * date header logic in MicroWeaponVH.bind depends on that. One instance is shared by every
     * holder of this adapter.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public final LayoutInflater inflater;
    /**
     * May be null, in which case the share button does nothing.
     */
    OnShareItemListener shareListener;

    public MircoWeaponV2Adapter(Context context, OnShareItemListener shareListener) {
        inflater = LayoutInflater.from(context);
        this.shareListener = shareListener;
    }

    /**
     * 0 商品
     * 1 优惠券
     * 2 图片
     * 3 多图
     */
    @Override
    public int getItemViewType(int position) {
        WeaponsListRes.Item item = items.get(position);
        // Mapping: "1" or "4" gives 0 (goods) and "5" gives 1 (coupon). "2" or "3" with 1 or 2
        // images gives 2 (single), and "2" or "3" otherwise gives 3 (multi).
        if ("1".equals(item.arms_type) || "4".equals(item.arms_type)) {
            return 0;
        }
        if ("5".equals(item.arms_type)) {
            return 1;
        }
        // This must run before the plain "2"/"3" test below. A null or empty imgUrls fails here and falls
        // through to 3. The same three-image threshold decides whether a row tap opens
        // OneShareActivity.
        if ("2".equals(item.arms_type) && item.imgUrls != null && !item.imgUrls.isEmpty() && item.imgUrls.size() < 3 ||
                "3".equals(item.arms_type) && item.imgUrls != null && !item.imgUrls.isEmpty() && item.imgUrls.size() < 3) {
            return 2;
        }
        if ("2".equals(item.arms_type) || "3".equals(item.arms_type)) {
            return 3;
        }
        // Also reached when arms_type is null, since every test above calls equals on the literal.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This must be checked before createMicroWeaponVH, which has no layout for -1 and would
        // return null.
        if (viewType == -1) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return createMicroWeaponVH(parent, viewType);
    }

    @NonNull
    public MicroWeaponVH createMicroWeaponVH(@NonNull ViewGroup parent, int viewType) {
        int id = 0;
        if (viewType == 0) {
            id = R.layout.item_micro_weapon_goods;
        } else if (viewType == 1) {
            id = R.layout.item_micro_weapon_coupon;
        } else if (viewType == 2) {
            id = R.layout.item_micro_weapon_single;
        } else if (viewType == 3) {
            id = R.layout.item_micro_weapon_multi;
        }
        if (id != 0) {
            View view = inflater.inflate(id, parent, false);
            if (viewType == 0) {
                return new GoodsVH(view);
            }
            if (viewType == 1) {
                return new CouponVH(view);
            }
            if (viewType == 2) {
                return new SingleVH(view);
            }
            return new MultiVH(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows of an unknown arms_type get an empty holder, which is left unbound.
        if (holder instanceof MicroWeaponVH) {
            bindMicroWeaponVH((MicroWeaponVH) holder, position);
        }
    }

    public void bindMicroWeaponVH(@NonNull MicroWeaponVH holder, int position) {
        // Passing position - 1 gives null for the first row, so the first row always shows its
        // date.
        holder.bind(getItemAt(position), getItemAt(position - 1));
    }

    public WeaponsListRes.Item getItemAt(int i) {
        // Returns null rather than throwing for any out-of-range index, which covers position - 1
        // at the top and a null or empty list.
        if (items != null && items.size() > 0 && i >= 0 && i < items.size()) {
            return items.get(i);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<WeaponsListRes.Item> items) {
        // The reference is kept as given. notifyDataSetChanged makes RecyclerView query
        // getItemViewType again and rebind every visible row.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Grid row for arms_type "2"/"3" with three or more images, or with null or empty imgUrls.
     */
    public class MultiVH extends MicroWeaponVH<WeaponsListRes.Item> {

        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.pics)
        GridView pics;

        public MultiVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(WeaponsListRes.Item item, WeaponsListRes.Item prevItem) {
            super.bind(item, prevItem);
            title.setText(item.title);
            desc.setText(item.desc);
            // A new PicAdapter is made on each bind, and it treats a null imgUrls as an empty
            // grid.
            PicAdapter picAdapter = new PicAdapter(item.imgUrls);
            pics.setAdapter(picAdapter);
            pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The image list is rebuilt from imgUrls on each tap, with every URL wrapped
                    // in an ImgEntity, so the viewer gets the full set plus the tapped grid
                    // position. For example, tapping the third of five pictures sends five entries
                    // and position 2.
                    List<ImgEntity> imgEntityList = new ArrayList<>(item.imgUrls.size());
                    for (String url : item.imgUrls) {
                        ImgEntity imgEntity = new ImgEntity();
                        imgEntity.img_url = url;
                        imgEntityList.add(imgEntity);
                    }
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), ImageDetailActivity.class).putExtra("list", (Serializable) imgEntityList).putExtra("position", position));
                }
            });
        }
    }

    /**
     * Row for arms_type "2"/"3" with one or two images. Only the first image is shown.
     */
    public class SingleVH extends MicroWeaponVH<WeaponsListRes.Item> {
        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.img)
        SimpleDraweeView img;

        public SingleVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(WeaponsListRes.Item item, WeaponsListRes.Item prevItem) {
            super.bind(item, prevItem);
            // get(0) relies on getItemViewType returning 2 only when imgUrls is non-null and
            // non-empty.
            ImageLoader2.load(this.img, item.imgUrls.get(0), 200, 200, true);
            title.setText(item.title);
            desc.setText(item.desc);
        }
    }

    /**
     * Rows of arms_type "5" reach bind through the raw MicroWeaponVH type, so the item at that
     * position must be a WeaponsListRes.CouponItem, or the call fails with a ClassCastException.
     */
    public class CouponVH extends MicroWeaponVH<WeaponsListRes.CouponItem> {
        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.meet_amount)
        TextView meet_amount;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.date2)
        TextView date2;

        public CouponVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(WeaponsListRes.CouponItem item, WeaponsListRes.CouponItem prevItem) {
            super.bind(item, prevItem);
            title.setText(item.title);
            desc.setText(item.desc);
            meet_amount.setText("满" + item.meet_amount + "元可用");
            SpannableString span = new SpannableString("￥" + NumberUtils.formatAmount(item.amount));
            //字体设置
            span.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The span covers only index 0 to 1, the leading currency sign, and sets it to 14dp;
            // the formatted amount after it keeps the TextView's own size.
            amount.setText(span);
            date2.setText(item.coupon_date);
        }
    }

    /**
     * As with CouponVH, the item for arms_type "1" or "4" must be a WeaponsListRes.ProductItem,
     * because bind is reached through the raw holder type.
     */
    public class GoodsVH extends MicroWeaponVH<WeaponsListRes.ProductItem> {

        @BindView(R.id.img)
        SimpleDraweeView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.group)
        TextView group;

        public GoodsVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(WeaponsListRes.ProductItem item, WeaponsListRes.ProductItem prevItem) {
            super.bind(item, prevItem);
            ImageLoader2.load(this.img, item.productImg, 70, 70, true);
            name.setText(item.productName);
            price.setText("￥" + NumberUtils.formatPrice(item.goods_price));
            // Both branches set visibility because holders are reused. A row with number 0 that
            // follows one showing a group count would otherwise keep the old label visible; for
            // example, number 3 shows the label with 3, and number 0 hides it.
            if (item.number > 0) {
                group.setText(item.number + "人团");
                group.setVisibility(View.VISIBLE);
            } else {
                group.setVisibility(View.GONE);
            }
        }
    }

    /**
     * T lets each subclass narrow bind to its own item type, while the shared part of bind reads
     * only fields declared on WeaponsListRes.Item.
     */
    abstract class MicroWeaponVH<T extends WeaponsListRes.Item> extends RecyclerView.ViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.share)
        TextView share;
        @BindView(butterknife.R.id.info)
        TextView info;
        @BindView(R.id.list)
        LinearLayout list;
        @BindView(R.id.layout)
        View shareInfoLayout;

        public MicroWeaponVH(View itemView) {
            super(itemView);
            // ButterKnife.bind looks up the binding for the holder's runtime class, so a GoodsVH
            // gets the GoodsVH binding, which also fills these base fields through its super
            // constructor. The returned Unbinder is discarded, so the fields stay bound for the
            // holder's lifetime.
            ButterKnife.bind(this, itemView);
        }

        private String formatTime(long millisecond) {
            return dateFormat.format(new Date(millisecond));
        }

        public void bind(T item, T prevItem) {
            String curDate = formatTime(item.updatetimeInt);
            String prevDate;
            // 判断时候需要显示时间
            boolean isShowDate;
            if (prevItem == null) {
                prevDate = null;
            } else {
                prevDate = formatTime(prevItem.updatetimeInt);
            }
            // For example, two consecutive items updated on the same day format to the same
            // string, so the second row hides its date, while the first row of a new day shows it.
            isShowDate = !TextUtils.equals(curDate, prevDate);
            date.setVisibility(isShowDate ? View.VISIBLE : View.GONE);
            date.setText(curDate);
            info.setText("已分享" + item.sharelogCount + "次");
            // Clears the avatars left from the row this holder showed before; without this, reused
            // rows would stack avatars from several items.
            list.removeAllViews();
            // This adapter is used only to create and bind avatar holders by hand and is never
            // attached to a RecyclerView.
            ShareSellerAdapter shareSellerAdapter = new ShareSellerAdapter(item.sharelogList);
            // Caps the strip at ten avatars: 15 sharers give 10 views, 3 give 3, and a null
            // sharelogList gives none.
            int min = Math.min(10, shareSellerAdapter.getItemCount());
            for (int i = 0; i < min; i++) {
                MircoWeaponV2Adapter.PicVH viewHolder = shareSellerAdapter.createPicViewHolder(list, 0);
                shareSellerAdapter.bindPicViewHolder(viewHolder, i);
                list.addView(viewHolder.itemView);
            }
            // Listeners are replaced on every bind so that each closure captures the current item,
            // not the one from the holder's previous use.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null imgUrls also opens the detail screen, which includes goods and coupon
                    // rows whose imgUrls is unset; a multi row with three or more images ignores
                    // the tap.
                    if (item.imgUrls == null || item.imgUrls.size() < 3) {
                        OneShareActivity.start(v.getContext(), item);
                    }
                }
            });
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) {
                        shareListener.onShare(item);
                    }
                }
            });
            shareInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareListActivity.start(v.getContext(), item.id);
                }
            });
        }
    }

    /**
     * Receives the tapped row's item from its share button; the adapter does nothing else when
     * sharing.
     */
    interface OnShareItemListener {
        void onShare(WeaponsListRes.Item item);
    }

    /**
     * Feeds the multi-image GridView with one square thumbnail per URL, loaded at 66 by 66 through
     * ImageLoader2.
     */
    public static class PicAdapter extends BaseAdapter {
        List<String> imgs;

        public PicAdapter(List<String> imgs) {
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so a multi row whose imgUrls is null shows an empty
            // grid.
            return imgs == null ? 0 : imgs.size();
        }

        @Override
        public String getItem(int position) {
            return imgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PicVH viewHolder;
            // The holder is created once per inflated cell and kept in the tag, so recycled cells
            // skip both inflation and the ButterKnife lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simpledraweeview, parent, false);
                viewHolder = new PicVH(convertView);
                // An aspect ratio of 1 makes each cell as tall as the grid column is wide.
                viewHolder.image.setAspectRatio(1f);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PicVH) convertView.getTag();
            }
            ImageLoader2.load(viewHolder.image, imgs.get(position), 66, 66, true);
            return convertView;
        }
    }

    /**
     * Shared by PicAdapter and ShareSellerAdapter, whose two layouts must both contain the same
     * image id.
     */
    public static class PicVH extends RecyclerView.ViewHolder {
        @BindView(com.yalantis.ucrop.R.id.image)
        SimpleDraweeView image;

        public PicVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps a share-log seller list. MicroWeaponVH.bind calls createPicViewHolder and
     * bindPicViewHolder directly, so onCreateViewHolder and onBindViewHolder matter only if this
     * adapter is attached to a RecyclerView.
     */
    public static class ShareSellerAdapter extends RecyclerView.Adapter {
        List<WeaponsListRes.ShareSeller> sellers;

        public ShareSellerAdapter(List<WeaponsListRes.ShareSeller> sellers) {
            this.sellers = sellers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPicViewHolder(parent, viewType);
        }

        public PicVH createPicViewHolder(ViewGroup parent, int viewType) {
            return new PicVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_seller, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPicViewHolder((PicVH) holder, position);
        }

        public void bindPicViewHolder(PicVH holder, int position) {
            // Loads the seller's zlogo_url at 22 by 22. The position must be below getItemCount,
            // which the capped loop in MicroWeaponVH.bind keeps.
            ImageLoader2.load(holder.image, sellers.get(position).zlogo_url, 22, 22, true);
        }

        @Override
        public int getItemCount() {
            return sellers == null ? 0 : sellers.size();
        }
    }
}
