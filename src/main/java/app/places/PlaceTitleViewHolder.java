package app.places;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Row holding one area name; titleView is set by the adapter after creation.
 */
public final class PlaceTitleViewHolder extends BaseViewHolder
{
	public TextView titleView;
	public PlaceTitleViewHolder(View itemView)
	{
		super(itemView);
	}
}
