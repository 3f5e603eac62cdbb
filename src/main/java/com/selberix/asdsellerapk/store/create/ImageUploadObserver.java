/*
 * Continues store creation once the storefront image upload reports its outcome. It holds the form
 * values it was constructed with and either submits the store through CreateStoreViewModel or
 * shows a failure toast.
 */
package com.selberix.asdsellerapk.store.create;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.common.Image;
import com.selberix.asdsellerapk.loc.Locator$Loc;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

import app.places.SelectedPlaces;
import app.compat2.CompatHelper;

public final class ImageUploadObserver implements Observer<Boolean>
{
    public final UserAuthResponse.UserAuthEntity userAuth;
    public final Image imageItem;
    public final String storeName;
    public final SearchCompanylRes.Company company;
    public final String contact;
    public final SelectedPlaces places;
    public final String storeAddress;
    public final Locator$Loc location;
    public final CreateStoreViewModel viewModel;

    public ImageUploadObserver(CreateStoreViewModel viewModel, UserAuthResponse.UserAuthEntity userAuth, Image imageItem, String storeName, SearchCompanylRes.Company company, String contact, SelectedPlaces places, String storeAddress, Locator$Loc location) {
        this.viewModel = viewModel;
        this.userAuth = userAuth;
        this.imageItem = imageItem;
        this.storeName = storeName;
        this.company = company;
        this.contact = contact;
        this.places = places;
        this.storeAddress = storeAddress;
        this.location = location;
    }

    @Override
    public final void onChanged(Boolean result) {
        // Only TRUE creates the store, and then imageItem.uploaded, company and all three places
        // levels must be non-null. FALSE and null both show the failure toast. An unset start or
        // end time passes as null through formatTime.
        if (Boolean.TRUE.equals(result)) {
            // The image URL comes from the uploaded image's source. The start and end times are
            // read from the view model when the result arrives, not captured at construction.
            viewModel.createStore(userAuth.Id, imageItem.source.getUrl(), storeName, company.Id, contact,
                    CreateStoreViewModel.formatTime(viewModel.startTime.getValue()),
                    CreateStoreViewModel.formatTime(viewModel.endTime.getValue()),
                    places.province.areaId, places.city.areaId, places.district.areaId,
                    storeAddress, location);
        }
        else {
            CompatHelper.showToastText("上传照片失败");
        }
    }
}
