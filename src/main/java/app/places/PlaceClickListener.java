package app.places;

import android.view.View;

import androidx.lifecycle.MediatorLiveData;

public final class PlaceClickListener implements View.OnClickListener 
{
	public final PlaceAdapter adapter;
    public final PlaceItem place;

	public PlaceClickListener(PlaceAdapter adapter, PlaceItem place)
	{
		this.adapter = adapter;
        this.place = place;
	}

	@Override
	public void onClick(View v)
	{
		// Fills the first empty level in the order province, city, district; a click after all
		// three are set does nothing.
		PlacePickerCallback callback = (PlacePickerCallback)adapter.host;
        if (callback != null)
		{
			PlaceSelectViewModel vm = callback.fragment.viewModel;
			MediatorLiveData districts = vm.districts;
			MediatorLiveData cities = vm.cities;
			MediatorLiveData provinces = vm.provinces;
			if (provinces.getValue() == null)
				provinces.setValue(place);
			else if (cities.getValue() == null)
				cities.setValue(place);
			else if (districts.getValue() == null)
				districts.setValue(place);
		}	
	}
}
