package com.elvelin.framework.themestreet;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvelin.framework.pickshopping.ui.v2.GoodsListActivity;
import com.elvelin.framework.repository.bean.response.ThemeStreetResponse;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.widget.RatioImageView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * 主题街分类适配器
 */
public class ThemeStreetClassAdapter extends BaseAdapter {


    /**
     * Grid adapter for theme categories; each cell opens the goods list for its type.
     */
    List<ThemeStreetResponse.F3> data;
    boolean shouldBeHigher;
    int itemHeight;

    /**
     * Cell height over width: about 0.556 for short cells, 0.756 when shouldBeHigher.
     */
    final float shoterHeightOverWidth = 1f / 1.8f;
    final float heighterHeightOverWidth = 0.75555557f;

    public ThemeStreetClassAdapter(List<ThemeStreetResponse.F3> data, boolean shouldBeHigher) {
        this.data = data;
        this.shouldBeHigher = shouldBeHigher;
        float ratio = shouldBeHigher ? heighterHeightOverWidth : shoterHeightOverWidth;
        // Cell size is a quarter of the screen width times the ratio, e.g. 1080 px wide gives 270
        // times 0.5556, so 150 px for short cells.
        this.itemHeight = (int) ((float) NetworkUtil.getScreenSize()[0] / 4f * ratio);
    }

    public void setShouldBeHigher(boolean shouldBeHigher) {
        this.shouldBeHigher = shouldBeHigher;
        float ratio = shouldBeHigher ? heighterHeightOverWidth : shoterHeightOverWidth;
        // Recomputed with the new ratio before the redraw so every cell uses the new height.
        this.itemHeight = (int) ((float) NetworkUtil.getScreenSize()[0] / 4f * ratio);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ThemeStreetResponse.F3 getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ThemeStreetResponse.F3 item = getItem(position);
        // Inflates a new view every call and ignores convertView, so the padding and size below
        // always start from the layout defaults.
        View convertVO = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_street_class, parent, false);
        if (shouldBeHigher) {
            convertVO.setPadding(0, 0, 0, NetworkUtil.dip2px(parent.getContext(), 4));
        }
        RatioImageView img = (RatioImageView) convertVO.findViewById(R.id.img);
        // The image is a quarter of the screen wide and itemHeight tall.
        img.setWidth(NetworkUtil.getScreenSize()[0] / 4f);
        img.setRatio(shouldBeHigher ? heighterHeightOverWidth : shoterHeightOverWidth);
        com.elvelin.framework.pickshopping.util.ImageLoader2.loadImage(img.getContext(), item.img_url, img, R.drawable.logo_gray, R.drawable.logo_gray, R.drawable.logo_gray, 0);
        convertVO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.getContext().startActivity(new Intent(parent.getContext(), GoodsListActivity.class)
                        .putExtra("brand_id", item.type_id)
                        .putExtra("name", item.title));
            }
        });
        return convertVO;
    }


}
