package com.elvelin.framework.vip.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.shareearn.util.myImageViewBroder;
import com.elvelin.framework.util.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.util.List;

/**
 * Grid adapter that shows remote images at 75dp square and records each image's disk cache path in
 * imgPath; the finish listener is called from loadingComplete.
 */
public class WwqAdapter extends BaseAdapter {
    private List<ImgEntity> list;
    private Context context;
    private LayoutInflater inflater;
    private OnFinishListener onFinishListener;

    public List<ImgEntity> getList() {
        return list;
    }

    /**
     * The list is kept by reference and may be null; getCount then reports 0.
     */
    public WwqAdapter(Context context, List<ImgEntity> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.imageview, null);
            // Cells are sized in pixels as density times 75, e.g. 150 x 150 px at density 2.0.
            convertView.setLayoutParams(new AbsListView.LayoutParams((int) (NetworkUtil.getDensity() * 75), (int) (NetworkUtil.getDensity() * 75)));
            viewHolder.image = (myImageViewBroder) convertView.findViewById(R.id.img);
            viewHolder.progressBar = (ContentLoadingProgressBar) convertView.findViewById(R.id.progressbar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A final copy is needed so the anonymous listener can reach the holder.
        final ViewHolder viewHolder2 = viewHolder;
        ImageLoader.getInstance().displayImage(list.get(position).img_url, viewHolder.image,
                ImageLoader2.getOptions(R.drawable.transparent, R.drawable.transparent,
                        R.drawable.transparent, 0),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        viewHolder2.progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        viewHolder2.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                        try {
                            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ((ImageView) view).setImageBitmap(loadedImage);
                        } catch (Exception ex) {

                        }
                        // The progress bar is hidden even if applying the bitmap threw, since that
                        // exception is swallowed.
                        viewHolder2.progressBar.setVisibility(View.GONE);
                        // Reads the file the loader cached for this URI; if nothing is cached, get
                        // returns null and getPath throws.
                        File catche = ImageLoader.getInstance().getDiskCache().get(imageUri);
                        loadingComplete(position, catche.getPath());
                    }
                });
        viewHolder.image.setColour(context.getResources().getColor(R.color.shareearn_border_color));
        viewHolder.image.setBorderWidth(5);
        return convertView;
    }

    class ViewHolder {
        myImageViewBroder image;
        ContentLoadingProgressBar progressBar;
    }

    /**
     * Synchronized because completions arrive through the image loader's callbacks. This
     * position's path is stored first, so finish is true once every item has its imgPath,
     * including on the completion that sets the last one.
     */
    private synchronized void loadingComplete(int pos, String catche) {
        list.get(pos).imgPath = catche;
        boolean finish = true;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).imgPath)) {
                finish = false;
                break;
            }
        }
        if (finish) {
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        }
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
