package com.selberix.asdsellerapk.v3.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.home.HomeClickHandler;
import app.home.ListItemViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.selberix.asdsellerapk.R;

import app.layouts.ListItemBinding;
import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;
import views.ViewLookup;

import java.util.ArrayList;

/**
 * Shows the home menu entries, each with an icon chosen by menu_type.
 */
public final class HomeMenuAdapter extends RecyclerAdapter {
    public final ArrayList items = new ArrayList();
    public HomeFragmentHolder listener;

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        HomeMenuRes.Data data = (HomeMenuRes.Data) items.get(position);
        // Mode 1 marks this as a menu row click for the shared click handler.
        holder.itemView.setOnClickListener(new HomeClickHandler(this, data, 1));
        // A menu_type outside 1 to 8 sets no icon, so a recycled row can keep the icon of an
        // earlier item.
        switch (data.menu_type) {
            case 1:
                ((ShapeableImageView) ((ListItemViewHolder) holder).binding.imageView)
                        .setImageResource(R.drawable.dxm_index_tibaoxiaoliang_icon);
                break;
            case 2:
                ((ShapeableImageView) ((ListItemViewHolder) holder).binding.imageView)
                        .setImageResource(R.drawable.dxm_index_renwujilu_icon);
                break;
            case 3:
                ((ShapeableImageView) ((ListItemViewHolder) holder).binding.imageView)
                        .setImageResource(R.drawable.dxm_index_shujuzhongxin_icon);
                break;
            case 4:
                ((ShapeableImageView) ((ListItemViewHolder) holder).binding.imageView)
                        .setImageResource(R.drawable.dxm_index_duizhang_icon);
                break;
            case 5:
                ((ShapeableImageView) ((ListItemViewHolder) holder).binding.imageView)
                        .setImageResource(R.drawable.dxm_index_shimingrenzhen_icon);
                break;
            case 6:
                ((ShapeableImageView) ((ListItemViewHolder) holder).binding.imageView)
                        .setImageResource(R.drawable.dxm_index_wodemendian_icon);
                break;
            case 7:
                ((ShapeableImageView) ((ListItemViewHolder) holder).binding.imageView)
                        .setImageResource(R.drawable.dxm_index_xiaoxi_icon);
                break;
            case 8:
                ((ShapeableImageView) ((ListItemViewHolder) holder).binding.imageView)
                        .setImageResource(R.drawable.dxm_index_woyaotucao_icon);
                break;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.concurrent.futures.TextHelper.inflate(parent, R.layout.fragment_v3_home_menu_item, parent, false);

        ShapeableImageView imageView = (ShapeableImageView) ViewLookup.findChildViewById(view, R.id.imageView);
        if (imageView != null) {
            LinearLayout rootView = (LinearLayout) view;
            ListItemBinding binding = new ListItemBinding(rootView,
                    imageView, 19
            );

            ListItemViewHolder holder = new ListItemViewHolder(rootView);
            holder.binding = binding;
            return holder;
        }

        // Reached only when the inflated layout lacks the image view.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(R.id.imageView)));
    }
}
