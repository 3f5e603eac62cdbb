/*
 * The list is read-only: the remove button and empty placeholder of the upload cell layout are
 * hidden, and setPics replaces the whole list and redraws it.
 */
package com.elvelin.framework.co_user.order.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * The pictures of an order's payment proof, each cell showing the local file or the uploaded image.
 */
public class OrderDetailPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Null until setPics is called, which getItemCount reports as zero items.
     */
    private List<OrderDetail.Pic> pics;

    public OrderDetailPicAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setPics(List<OrderDetail.Pic> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_upload_payment_info_img, parent, false);
        view.findViewById(R.id.remove).setVisibility(View.GONE);
        view.findViewById(R.id.empty).setVisibility(View.GONE);
        // An anonymous holder is enough because binding looks the image view up on itemView each
        // time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderDetail.Pic pic = pics.get(position);
        String url = StringUtils.firstNotEmpty(pic.localUri, pic.remoteUri);
        ImageLoader2.load((SimpleDraweeView) holder.itemView.findViewById(R.id.img),
                url == null || url.startsWith("http") ? url : "file://" + url);
    }

    @Override
    public int getItemCount() {
        return pics == null ? 0 : pics.size();
    }
}
