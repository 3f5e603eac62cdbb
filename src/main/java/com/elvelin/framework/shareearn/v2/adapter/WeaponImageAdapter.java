package com.elvelin.framework.shareearn.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.NetworkUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.List;

/**
 * RecyclerView adapter for a grid of selectable images. Tapping an image opens a full-size view,
 * and tapping its checkbox flips that image's check flag.
 */
public class WeaponImageAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ImgEntity> images;
    private OnChangeListener changeListener;

    /**
     * The base adapter has no type parameter, so these overrides cast to ImageHolder and hand off
     * to the typed methods below.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.onBindViewHolder((ImageHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createImageHolder(parent, viewType);
    }

    public List<ImgEntity> getList() {
        return images;
    }

    public WeaponImageAdapter(Context context, List<ImgEntity> images) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so toggling a checkbox changes that list's entries in
        // place.
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    public ImageHolder createImageHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(inflater.inflate(R.layout.activity_shareearn_v2_createshare_item, null));
    }

    /**
     * position is captured when the row is bound. Both listeners are set again on every bind, so
     * they stay in step as long as items are not inserted or removed without a full refresh.
     */
    public void onBindViewHolder(ImageHolder holder, final int position) {
        ImgEntity entity = images.get(position);
        ImageLoader2.display(holder.image, entity.img_url);
        holder.check.setChecked(entity.check);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is sent as a Serializable extra, so the list and its ImgEntity
                // items must be serializable, or this fails at runtime.
                context.startActivity(new Intent(context, ImageDetailActivity.class).putExtra("list", (Serializable) images).putExtra("position", position));
            }
        });

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                images.get(position).check = !images.get(position).check;
                // Rebinding the item makes the checkbox state follow the entity flag, not just the
                // widget's own toggle.
                notifyItemChanged(position);
                if (changeListener != null)
                    changeListener.onChange();
            }
        });
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        RelativeLayout layout;
        CheckBox check;

        public ImageHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            image = (SimpleDraweeView) itemView.findViewById(R.id.img);
            check = (CheckBox) itemView.findViewById(R.id.check);

            // Sets each cell to a fixed 88dp square. For example, at a density of 2.0 it is 176 by
            // 176 pixels.
            float scale = NetworkUtil.getDensity();
            int with = (int) (88 * scale);
            layout.setLayoutParams(new ViewGroup.LayoutParams(with, with));
        }
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnChangeListener {
        void onChange();
    }
}
