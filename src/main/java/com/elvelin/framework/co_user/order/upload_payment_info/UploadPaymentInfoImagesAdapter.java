/*
 * Feeds a grid of up to nine image cells for the payment-info upload screen from a list of Img
 * entries. getView fills each recycled cell. A real entry shows its picture, with a remove button
 * and a tap that opens the full-size viewer. The slot after the last entry is an empty "add" cell.
 * Adding and removing are handed back through ActionListener. The list itself is supplied through
 * setData, which stores the caller's reference and refreshes the grid.
 */
package com.elvelin.framework.co_user.order.upload_payment_info;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadPaymentInfoImagesAdapter extends BaseAdapter {

    /**
     * Holds the reference passed to setData, so later changes to that list appear after the next
     * notifyDataSetChanged.
     */
    public List<UploadPaymentInfoVM.Img> imgs;

    /**
     * Callbacks to the owner: onAdd from the empty slot, onRemove with the entry whose remove
     * button was tapped.
     */
    interface ActionListener {
        void onAdd();

        void onRemove(UploadPaymentInfoVM.Img img);
    }

    ActionListener listener;

    public UploadPaymentInfoImagesAdapter(final ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public UploadPaymentInfoVM.Img getItem(int position) {
        // An index one past the list, or a null list, throws here and yields null. getView treats
        // null as the add slot.
        try {
            return imgs.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder stored in the tag of a recycled view, so the views are looked up only
        // once per inflated cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_payment_info_img, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UploadPaymentInfoVM.Img item = getItem(position);
        if (item == null) {
            holder.empty.setVisibility(View.VISIBLE);
            holder.remove.setVisibility(View.GONE);
            // Clears any picture a recycled cell still showed.
            ImageLoader2.load(holder.img, (String) null);
            holder.empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdd();
                    }
                }
            });
            // Drops the viewer listener a recycled cell may still carry from a real entry.
            holder.img.setOnClickListener(null);
        } else {
            // Prefers the local file path over the uploaded URL, so an image still shows from disk
            // after it is uploaded.
            String url = StringUtils.firstNotEmpty(item.local, item.remote);
            if (!url.startsWith("http")) {
                url = "file://" + url; //加载绝对路径
            }
            ImageLoader2.load(holder.img, url);
            holder.empty.setVisibility(View.GONE);
            holder.remove.setVisibility(View.VISIBLE);
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemove(item);
                    }
                }
            });
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list, not just the tapped image, so the viewer can page
                    // through it starting at this position.
                    if (imgs != null && imgs.size() > 0) {
                        // 查看大图
                        List<com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity> imgs2 = new ArrayList<>(imgs.size());
                        for (UploadPaymentInfoVM.Img img : imgs) {
                            String url = StringUtils.firstNotEmpty(img.local, img.remote);
                            // The boolean marks entries whose path is not an http URL, so the
                            // viewer knows they are local files.
                            imgs2.add(new ImgEntity(url, !url.startsWith("http")));
                        }
                        v.getContext().startActivity(new Intent(v.getContext(), ImageDetailActivity.class)
                                .putExtra("list", (Serializable) imgs2)
                                .putExtra("position", position));
                    }
                }
            });
        }
        return convertView;
    }

    public int getItemCount() {
        // Adds one slot for the add cell, capped at nine. With 3 images there are 4 cells and the
        // fourth is the add slot. With 9 images there are 9 cells and no add slot. With no list
        // there is a single add cell.
        return imgs != null ? Math.min(9, imgs.size() + 1) : 1;
    }

    public void setData(List<UploadPaymentInfoVM.Img> imgs) {
        this.imgs = imgs;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        @BindView(R.id.img)
        SimpleDraweeView img;
        @BindView(R.id.remove)
        View remove;
        @BindView(R.id.empty)
        View empty;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }
}
