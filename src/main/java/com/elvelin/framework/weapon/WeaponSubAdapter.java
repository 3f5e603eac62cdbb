package com.elvelin.framework.weapon;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.weapon.entity.WeaponSubEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 武器明细子项适配器
 */
public class WeaponSubAdapter extends RecyclerView.Adapter<WeaponSubAdapter.ItemViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<WeaponSubEntity> entities;

    /**
     * Keeps a reference to the caller's list without copying it, so changes to that list need a
     * notify call. The context must be a SuperActivity because the share dialogs use its fragment
     * manager.
     */
    public WeaponSubAdapter(Context context, List<WeaponSubEntity> entities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.activity_cashier_weapon_item_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(WeaponSubAdapter.ItemViewHolder holder, int position) {
        final WeaponSubEntity entity = entities.get(position);

        holder.title.setText(StringUtil.nullToEmpty(entity.title));
        String time = DateUtils.formatDate("yyyy年MM月dd日", entity.updatetimeInt);
        holder.time.setText(StringUtil.nullToEmpty(time));
        holder.desc.setText(StringUtil.nullToEmpty(entity.desc));

        // Share is hidden when there are no images, but the listener below is still attached.
        if (entity.imgUrls == null || entity.imgUrls.size() == 0) {
            holder.share.setVisibility(View.GONE);
        } else {
            // More than two images uses the multi-image share dialog and label; one or two use the
            // bottom long-image share.
            holder.share.setText(entity.imgUrls.size() > 2 ? R.string.cashier_v2_weapon_share : R.string.share);
            holder.share.setVisibility(View.VISIBLE);
        }

        holder.share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entity.imgUrls.size() > 2) {
                    ShareDialogFragment.newInstance(entity).show(((SuperActivity) context).getSupportFragmentManager(), ShareDialogFragment.class.getName());
                } else {
                    BottomShareDialogFragment.newInstance(entity).show(((SuperActivity) context).getSupportFragmentManager(), BottomShareDialogFragment.class.getName());
                }
            }
        });

        addImageViews(holder.imgUrls, entity);
    }

    private static final Object IMG_VIEW_TAG = new Object();

    /**
     * Thumbnails added by an earlier bind are removed first, so a recycled holder shows only the
     * current item's images.
     */
    private void addImageViews(GridLayout imgUrls, final WeaponSubEntity entity) {
        for (int i = imgUrls.getChildCount() - 1; i >= 0; i--) {
            if (imgUrls.getChildAt(i).getTag() == IMG_VIEW_TAG) imgUrls.removeViewAt(i);
        }
        final List<String> list = entity.imgUrls;
        if (list == null || list.size() == 0) return;

        float density = NetworkUtil.getDensity();
        // With one or two URLs only the first image is shown as a thumbnail, since that case
        // stands for a long image plus a QR code; with three or more, all are shown.
        for (int k = 0; k < (list.size() > 2 ? list.size() : 1); k++) {
            View view = inflater.inflate(R.layout.activity_cashier_weapon_item_sub_img, null);
            view.setTag(IMG_VIEW_TAG);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = params.width = (int) (88 * density);
            params.setGravity(Gravity.CENTER);
            // Three per row starting at row 1, so row 0 is left for other content; e.g. k=4 goes
            // to row 2, column 1.
            params.rowSpec = GridLayout.spec(k / 3 + 1);
            params.columnSpec = GridLayout.spec(k % 3);
            SimpleDraweeView img = view.findViewById(R.id.img);
            if (list.size() == 2) {
                ImageLoader2.loadImage(img, list.get(k));
            } else {
                ImageLoader2.loadImage(img, list.get(k), 80, 80, true);
            }
            final int position = k;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Three or more images open the gallery at the tapped index; otherwise the
                    // long-image page opens with the whole entity.
                    if (list.size() > 2) {
                        List<ImgEntity> l = new ArrayList<>();
                        for (String s : list) {
                            ImgEntity imgEntity = new ImgEntity();
                            imgEntity.img_url = s;
                            l.add(imgEntity);
                        }
                        context.startActivity(new Intent(context, ImageDetailActivity.class).putExtra("list", (Serializable) l).putExtra("position", position));
                    } else {
                        context.startActivity(new Intent(context, WeaponLongImageActivity.class).putExtra("entity", entity));
                    }
                }
            });
            imgUrls.addView(view, params);
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(butterknife.R.id.time)
        TextView time;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.imgUrls)
        GridLayout imgUrls;
        @BindView(R.id.share)
        TextView share;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
