package com.selberix.asdsellerapk.task.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import app.ui.handlers.DetailClickListener;
import app.ui.handlers.ImageViewHolder;

import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;

import java.util.List;

/**
 * Shows a task's illustration images; an empty count is returned while items is null.
 */
public final class TaskIllustrateAdapter extends RecyclerAdapter {

	public List items;

	public final LayoutInflater inflater;

	public final TaskDetailUtils listener;

	public TaskIllustrateAdapter(TaskDetailActivity activity, TaskDetailUtils listener) {
		inflater = LayoutInflater.from(activity);
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final void onBindViewHolder(BaseViewHolder holder, final int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        SimpleDraweeView image = viewHolder.image;

		TaskDetailRes.Image item = (TaskDetailRes.Image) items.get(position);
		ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
		String url = item.img_url;
		image.setImageURI(url);

		// Listener is rebuilt with the holder each bind so a tap resolves the holder's current
		// position.
		viewHolder.itemView.setOnClickListener(new DetailClickListener(this, viewHolder));
	}

	@Override
	public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewHolder holder = new ImageViewHolder(inflater.inflate(R.layout.item_task_illustrate_pic, parent, false));
        holder.image = (SimpleDraweeView) holder.itemView.findViewById(R.id.img);
		return holder;
	}
}
