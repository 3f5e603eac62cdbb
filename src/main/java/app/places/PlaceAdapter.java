package app.places;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;

import upload.ImageAddClick;
import upload.ImageAddViewHolder;
import upload.ImageItemViewHolder;
import upload.ImageLongClick;
import upload.ImagePreviewClick;
import upload.ImageRemoveClick;

import com.selberix.asdsellerapk.common.Image;

import java.util.List;

public final class PlaceAdapter extends RecyclerAdapter 
{
	public Object host;
	public List places;
	public final int mode;
	
	/**
	 * The constructor value picks the mode: 0 lists area names, anything else is an image grid.
	 */
	public PlaceAdapter(int mode)
	{
		this.mode = mode;
	}
	
	@Override
	public int getItemViewType(int index)
	{
		switch (mode)
		{
			case 1:
			{
				List list = this.places;
				int size = list == null ? 0 : list.size();
				// Image mode: positions inside the list are images (type 1), and the one trailing
				// slot is the add button (type 0).
				return index < size ? 1 : 0;
			}
			default:
				return super.getItemViewType(index);
		}
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		int type = this.mode;
		BaseViewHolder vh;
		switch (type)
		{
			default:
			{
			    View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.item_sales_upload_img : R.layout.item_sales_upload_img_empty, parent, false);
				if (viewType == 1)
				{
					ImageItemViewHolder holder = new ImageItemViewHolder(itemView);
					vh = holder;
					holder.image = itemView.findViewById(R.id.img);
					holder.overlay = itemView.findViewById(R.id.remove);
				}
				else 
					vh = new ImageAddViewHolder(itemView);
				break;
			}
			case 0:
			{
				View itemView = androidx.concurrent.futures.TextHelper.inflate(parent, R.layout.item_select_pca_dialog, parent, false);
				PlaceTitleViewHolder holder = new PlaceTitleViewHolder(itemView);
				vh = holder;
				holder.titleView = itemView.findViewById(R.id.tv);
				break;
			}
		}
		return vh;
	}
	
	@Override
	public int getItemCount()
	{
		switch (mode)
		{
			default:
			{
			    List list = this.places;
				// The extra row is the trailing add button, so an empty or null list still shows
				// one item.
				return (list == null ? 0 : list.size()) + 1;
			}
			case 0:
			{
				List list = this.places;
				return list == null ? 0 : list.size();
			}
		}
	}
	
	@Override
	public void onBindViewHolder(BaseViewHolder holder, int index)
	{
		switch (mode)
		{
			default:
			{
				if (holder instanceof ImageItemViewHolder)
				{
					// Places holds form fields in image mode and area items in mode 0.
					Image field = (Image)places.get(index);
					ImageItemViewHolder imageHolder = (ImageItemViewHolder)holder;
					SimpleDraweeView image = imageHolder.image;
					Uri uri = field.uri;
					// A local image is preferred over the remote URL.
					image.setImageURI(uri != null ? uri.toString() : field.source.getUrl());
					imageHolder.overlay.setOnClickListener(new ImageRemoveClick(this, field));
					image.setOnClickListener(new ImagePreviewClick(this, holder));
					image.setOnLongClickListener(new ImageLongClick(this, holder));
				}
				else
					holder.itemView.setOnClickListener(new ImageAddClick(this, holder)); 
				break;
			}
			case 0:
			{
				PlaceTitleViewHolder titleViewHolder = (PlaceTitleViewHolder)holder;
				PlaceItem place = (PlaceItem)places.get(index);
				titleViewHolder.titleView.setText(place.areaName);
				titleViewHolder.itemView.setOnClickListener(new PlaceClickListener(this, place));
				break;
			}
		}
	}
}
