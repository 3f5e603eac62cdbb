package help;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.help.HelpCenterActivity;

import recycler.RecyclerAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;

/**
 * Shows help entries as title rows, where only the row at selectedPosition shows its image.
 */
public final class HelpCenterAdapter extends RecyclerAdapter {
    public final HelpCenterActivity activity;
    public final ArrayList items;
    public final RecyclerView recyclerView;
    /**
     * A null value means no entry is open, and the value is a list position otherwise.
     */
    public Integer selectedPosition;

    public HelpCenterAdapter(HelpCenterActivity activity, ArrayList items, RecyclerView recyclerView) {
        this.activity = activity;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        HelpItemViewHolder holderData = (HelpItemViewHolder) holder;
        @SuppressWarnings("unchecked")
        Pair<String, String> data = (Pair<String, String>) items.get(position);
        TextView titleView = holderData.titleView;
        SimpleDraweeView imageView = holderData.imageView;
        titleView.setText(data.first);
        // Rows are recycled, so the collapsed branch must reset visibility or a reused row would
        // keep a stale image.
        if (selectedPosition != null && selectedPosition == position) {
            // 展开内容
            imageView.setVisibility(View.VISIBLE);
            // 加载图片
            imageView.getWidth();
            com.facebook.imagepipeline.nativecode.DigestAndViewHelper.showImage(imageView, data.second);
        } else {
            // 收起
            imageView.setVisibility(View.GONE);
        }
        // 点击事件
        titleView.setOnClickListener(new HelpItemClickListener(this, holderData));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, but the view is not attached because
        // RecyclerView adds it itself.
        View view = activity.getLayoutInflater().inflate(R.layout.item_help_center, parent, false);
        HelpItemViewHolder holder = new HelpItemViewHolder(view);
        holder.titleView = (TextView) view.findViewById(R.id.name);
        holder.imageView = (SimpleDraweeView) view.findViewById(R.id.img);
        return holder;
    }
}
