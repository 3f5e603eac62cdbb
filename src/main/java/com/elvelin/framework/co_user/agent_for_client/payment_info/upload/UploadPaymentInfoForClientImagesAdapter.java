/*
 * Grid adapter for payment-proof images. It shows one cell per image from the view model list,
 * plus a trailing add cell while fewer than nine images exist. Image cells load from a remote URL
 * or a local file, offer a remove button and open a full-screen viewer of all images on tap. The
 * add cell and remove buttons report to the ActionListener supplied by the owner, and setData
 * swaps in a new list and redraws.
 */
package com.elvelin.framework.co_user.agent_for_client.payment_info.upload;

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

public class UploadPaymentInfoForClientImagesAdapter extends BaseAdapter {

    ActionListener listener;
    /**
     * Holds the list reference last passed to setData; the list itself is not copied.
     */
    public List<UploadPaymentInfoForClientVM.Img> imgs;

    public UploadPaymentInfoForClientImagesAdapter(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    // Returns null for the trailing "add" slot
    @Override
    public UploadPaymentInfoForClientVM.Img getItem(int position) {
        // A null list also lands in the catch, so every position returns null and the single cell
        // is an add cell.
        try {
            return imgs.get(position);
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // When the grid recycles a cell, the holder stored as the view's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_upload_payment_info_img, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        UploadPaymentInfoForClientVM.Img item = getItem(position);
        // A null item marks the add cell: the placeholder is shown, the remove button hidden and
        // the image cleared. The image's click listener is removed so a recycled image cell no
        // longer opens the viewer.
        if (item == null) {
            holder.empty.setVisibility(View.VISIBLE);
            holder.remove.setVisibility(View.GONE);
            ImageLoader2.load(holder.img, (String) null);
            holder.empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAdd();
                }
            });
            holder.img.setOnClickListener(null);
        } else {
            String path = StringUtils.choosePath(item.local, item.remote);
            ImageLoader2.load(holder.img, path.startsWith("http") ? path : "file://" + path);
            holder.empty.setVisibility(View.GONE);
            holder.remove.setVisibility(View.VISIBLE);
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onRemove(item);
                }
            });
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgs != null && imgs.size() > 0) {
                        List<ImgEntity> tmp = new ArrayList<>(imgs.size());
                        for (UploadPaymentInfoForClientVM.Img img : imgs) {
                            String url = StringUtils.choosePath(img.local, img.remote);
                            // Paths that don't start with "http" are flagged as local for the
                            // viewer.
                            tmp.add(new ImgEntity(url, !url.startsWith("http")));
                        }
                        // The viewer receives every image and starts at the tapped position;
                        // positions line up because image cells come before the add cell.
                        v.getContext().startActivity(new Intent(v.getContext(), ImageDetailActivity.class)
                                .putExtra("list", (Serializable) tmp)
                                .putExtra("position", position));
                    }
                }
            });
        }
        return convertView;
    }

    public int getItemCount() {
        // Cell count is images plus one add slot, capped at nine. For example, 3 images give 4
        // cells with the last an add cell, 8 give 9, and 9 give 9 with no add cell. A null list
        // yields only the add cell.
        return imgs != null ? Math.min(9, imgs.size() + 1) : 1;
    }

    public void setData(List<UploadPaymentInfoForClientVM.Img> imgs) {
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

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Callbacks to the owner: onAdd comes from the add cell, and onRemove carries the image whose
     * remove button was tapped.
     */
    interface ActionListener {
        void onAdd();

        void onRemove(UploadPaymentInfoForClientVM.Img img);
    }
}
