package app.places;

import android.view.View;

/**
 * Clears every level, so the next click picks a province again.
 */
public final class ClearAllClickListener implements View.OnClickListener
{
	public final PlacePickerDialog fragment;
	public ClearAllClickListener(PlacePickerDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
    public void onClick(View v) 
	{
		PlaceSelectViewModel viewModel = fragment.viewModel;
        viewModel.provinces.setValue(null);
        viewModel.cities.setValue(null);
		viewModel.districts.setValue(null);
    }
}
