/*
 * Shows a photo grid from a submitted list of UploadItems, each item's type picking its cell. The
 * add cell gets its own layout and click handler. The example shows a local file with no remove
 * button. Every other item shows its image's display URL, with a remove button that reports that
 * image to onImagesChangedListener.
 */
package upload;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.v3.task.report.UploadItem;

import java.io.File;

import app.views.CloseClickListener;

/**
 * The sales report's photo grid: the example photo, the chosen photos (each can be taken out) and
 * a cell that adds one while fewer than maxCount are chosen.
 */
public final class ReportSalesUploadState extends ListAdapter<UploadItem, RecyclerView.ViewHolder> {
    public int maxCount = 9;
    public PhotoListCallback onImagesChangedListener;
    public UploadCallback onPickImageListener;
    public app.report.ImageClickListener listener;

    public ReportSalesUploadState() {
        // Items match by type, by the identity of their image object (not its equality) and by
        // equal paths, where null matches only null; a new Image object for the same photo counts
        // as a new item.
        super(new DiffUtil.ItemCallback<UploadItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull UploadItem a, @NonNull UploadItem b) {
                return a.type == b.type && (a.image == b.image) && (a.path == null ? b.path == null : a.path.equals(b.path));
            }

            @Override
            public boolean areContentsTheSame(@NonNull UploadItem a, @NonNull UploadItem b) {
                // Matched items always count as unchanged, so no cell is rebound for a content
                // change alone.
                return areItemsTheSame(a, b);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == UploadItem.ADD ? R.layout.item_sales_upload_img_empty : R.layout.item_sales_upload_img;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UploadItem item = getItem(position);
        // The holder keeps no fields, so the views are looked up on each bind; an add cell returns
        // before reading them.
        SimpleDraweeView image = holder.itemView.findViewById(R.id.img);
        TextView remove = holder.itemView.findViewById(R.id.remove);
        if (item.type == UploadItem.ADD) {
            holder.itemView.setOnClickListener(new CloseClickListener(this, 17));
            return;
        }
        if (item.type == UploadItem.EXAMPLE) {
            if (item.path != null) {
                image.setImageURI(Uri.fromFile(new File(item.path)));
            }
            remove.setVisibility(View.GONE);
            return;
        }
        image.setImageURI(item.image.getDisplayUrl());
        remove.setVisibility(View.VISIBLE);
        // The handler is set again on every bind, so a recycled cell removes the photo it now
        // shows, not the one it showed before.
        remove.setOnClickListener(v -> {
            if (onImagesChangedListener != null) {
                onImagesChangedListener.onPhotoRemoved(item.image);
            }
        });
    }
}
