/*
 * Shows a list of picture URLs as square, center-cropped image cells. It records the disk-cache
 * file of each picture once it finishes loading. Callers fill the live list from getList and
 * notify the adapter. getUrls then reports the local file paths gathered so far, not the URLs.
 */
package com.elvelin.framework.weiweapon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * A micro weapon's pictures in its grid; getUrls gives the files of those loaded (in the image
 * loader's disk cache), which the weapon screen saves to the gallery once all are there.
 */
public class WeaponGridViewAdapter extends BaseAdapter {
    /**
     * Used to create new cells.
     */
    private final Context context;
    /**
     * Picture URLs in display order. getList hands out this same list, so callers change it in
     * place.
     */
    private final ArrayList<String> list = new ArrayList<>();
    /**
     * Disk-cache file paths, not URLs. As a set it holds each path once, even though getView runs
     * again for the same picture whenever a cell is re-bound while scrolling.
     */
    private final HashSet<String> urls = new HashSet<>();

    public WeaponGridViewAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public HashSet<String> getUrls() {
        return urls;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell arrives as convertView. It is always one of this adapter's ImageViews,
        // so the cast holds.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            // The side is 100 scaled by the factor from NetworkUtil.getDensity(). A factor of 3.0
            // gives 300 px squares.
            int side = (int) (100 * NetworkUtil.getDensity());
            view.setLayoutParams(new AbsListView.LayoutParams(side, side));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        final String url = list.get(position);
        // Each bind starts a new load with its own listener. The listener fires for whatever URI
        // finishes, even if the cell has since been reused.
        ImageLoader.getInstance().displayImage(url, view, ImageLoader2.createOptions(R.drawable.logo_gray, 0), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                // The path is looked up in the image loader's disk cache. If the image has no disk
                // file there, nothing is recorded.
                File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                if (file != null) {
                    urls.add(file.getPath());
                }
            }
        });
        return view;
    }
}
