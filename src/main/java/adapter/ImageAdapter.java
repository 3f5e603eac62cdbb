package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;

/** A grid of image addresses (a roast's pictures); a tap runs the click action. */
public final class ImageAdapter extends BaseListAdapter {
    public ImageClickAction clickAction;

    public ImageAdapter() {
        super(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
        int size = (int) (96 * parent.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new BaseViewHolder(image);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((SimpleDraweeView) holder.itemView).setImageURI((String) differ.getCurrentList().get(position));
        holder.itemView.setOnClickListener(view -> {
            if (clickAction != null) {
                clickAction.openImages();
            }
        });
    }
}
