package app.places;

import android.view.View;

/**
 * Keeps province and city and clears only the district.
 */
public final class ClearCityClickListener implements View.OnClickListener
{
	public final PlacePickerDialog fragment;
	public ClearCityClickListener(PlacePickerDialog fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
    public void onClick(View v) 
	{
		fragment.viewModel.districts.setValue(null);
    }
}
