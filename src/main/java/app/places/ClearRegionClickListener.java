package app.places;

import android.view.View;

/**
 * Keeps the province and clears the city and district.
 */
public final class ClearRegionClickListener implements View.OnClickListener
{
	public final PlacePickerDialog fragment;
	public ClearRegionClickListener(PlacePickerDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
    public void onClick(View v) 
	{
        PlaceSelectViewModel viewModel = fragment.viewModel;
		viewModel.cities.setValue(null);
        viewModel.districts.setValue(null);
    }
}
