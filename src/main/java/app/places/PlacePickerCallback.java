package app.places;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.share.TripleCallback;

import com.selberix.asdsellerapk.store.create.CreateStoreActivity;

import app.dialog.DismissCallback;

public final class PlacePickerCallback implements TripleCallback, DismissCallback
{
	public final PlacePickerDialog fragment;
	public PlacePickerCallback(PlacePickerDialog fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Once all three levels are chosen and a host exists, the selection is stored on the host's
	 * view model and the dialog closes.
	 */
	@Override
	public void accept(Object first, Object second, Object third)
	{
		PlaceItem province = (PlaceItem)first;
		PlaceItem city = (PlaceItem)second;
		PlaceItem district = (PlaceItem)third;
		PlacePickerDialog dialog = this.fragment;
		if (province != null && city != null && district != null)
		{
			PlacePickerHost host = dialog.listener;
			if (host != null)
			{
				// The host is assumed to be the store creation activity; any other host makes this
				// cast fail.
				MutableLiveData storePlace = ((CreateStoreActivity)host).viewModel.store_place;
				SelectedPlaces selected = new SelectedPlaces();
				selected.province = province;
				selected.city = city;
				selected.district = district;
				storePlace.setValue(selected);
				dialog.dismiss();
				return;
			}
		}	
		// Otherwise each label is shown only for a chosen level, and the hint stays until all
		// three are set.
		dialog.provinceView.setVisibility(province == null ? View.GONE : View.VISIBLE);
		dialog.provinceView.setText(province == null ? null : province.areaName);
		dialog.cityView.setVisibility(city == null ? View.GONE : View.VISIBLE);
		dialog.cityView.setText(city == null ? null : city.areaName);
		dialog.areaView.setVisibility(district == null ? View.GONE : View.VISIBLE);
		dialog.areaView.setText(district == null ? null : district.areaName);
		dialog.selectButton.setVisibility(province == null || city == null || district == null ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onCancel()
	{
		fragment.dismiss();
	}
}
