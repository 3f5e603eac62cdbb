/*
 * Builds one full-size Fresco image view for each entry of the activity's images list and picks
 * its address by the entry's type. The view itself is the page key, so isViewFromObject matches by
 * identity and destroyItem removes that same view.
 */
package imgpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.choose_pic.ImgViewActivity;
import com.selberix.asdsellerapk.common.Image;

/**
 * The image viewer's pages: one picture each, from a path, a local/remote pair (local first) or
 * an image.
 */
public final class ImgPagerAdapter extends PagerAdapter {
    public final ImgViewActivity activity;

    public ImgPagerAdapter(ImgViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = activity.images.get(position);
        String url;
        if (item instanceof Image.LocalRemoteUrl) {
            Image.LocalRemoteUrl pair = (Image.LocalRemoteUrl) item;
            // A pair shows its local address when that is set, and otherwise the remote one, which
            // may itself be null.
            url = pair.local != null ? pair.local : pair.remote;
        } else if (item instanceof Image) {
            url = ((Image) item).getDisplayUrl();
        } else {
            // Any other entry, such as a plain path string, is used through String.valueOf, so a
            // null entry becomes the text "null".
            url = String.valueOf(item);
        }
        SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
        imageView.setImageURI(url);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
