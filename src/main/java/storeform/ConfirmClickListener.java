/*
 * Validates the store form, then builds one ImageUploadObserver holding every field and either
 * runs it at once or chains it behind the photo upload. App's reward account data is read as the
 * seller's auth; without it nothing is sent. Checks run in form order and stop at the first gap,
 * which is toasted.
 */
package storeform;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.common.Image;
import com.selberix.asdsellerapk.loc.Locator$Loc;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.store.create.CreateStoreActivity;
import com.selberix.asdsellerapk.store.create.CreateStoreViewModel;
import com.selberix.asdsellerapk.store.create.ImageUploadObserver;
import com.selberix.asdsellerapk.store.create.SearchCompanylRes;

import app.actions.MultiModeObserver;
import app.compat2.CompatHelper;
import app.places.SelectedPlaces;
import authstate.AuthStateChecker;

/**
 * Submits the store form. Every field but the hours and the location is required. The photo is
 * copied, compressed and uploaded first (MultiModeObserver, TaggedObserver 15 and 14, on the view
 * model's mediator); ImageUploadObserver then creates the store with its address. A photo that
 * was uploaded by an earlier try is not sent again.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final CreateStoreActivity activity;

    public ConfirmClickListener(CreateStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CreateStoreViewModel viewModel = activity.viewModel;
        // App's rewardAccountData is cast from its untyped value to the auth entity that the
        // create step needs.
        UserAuthResponse.UserAuthEntity userAuth = (UserAuthResponse.UserAuthEntity) App.instance.rewardAccountData.getValue();
        if (userAuth == null) {
            CompatHelper.showToastResource(R.string.auth_exception);
            return;
        }
        Image image = (Image) viewModel.loadingData.getValue();
        String storeName = activity.name.getText().toString().trim();
        SearchCompanylRes.Company company = (SearchCompanylRes.Company) viewModel.createResult.getValue();
        String contact = activity.phone.getText().toString().trim();
        SelectedPlaces places = (SelectedPlaces) viewModel.store_place.getValue();
        String address = activity.address.getText().toString().trim();
        // The first missing field, in on-screen order, picks the toast; e.g. with a photo and a
        // name but no company, only "please choose a company" is shown.
        String missing = image == null ? "请选择门店照片"
                : TextUtils.isEmpty(storeName) ? "请输入门店名称"
                : company == null ? "请选择公司"
                : TextUtils.isEmpty(contact) ? "请输入联系电话"
                : places == null ? "请选择所在地区"
                : TextUtils.isEmpty(address) ? "请输入详细地址" : null;
        if (missing != null) {
            CompatHelper.showToastText(missing);
            return;
        }
        // The location is optional and locationData itself may be null, so both are checked; a
        // null location is passed on as is.
        Locator$Loc location = viewModel.locationData == null ? null : (Locator$Loc) viewModel.locationData.getValue();
        ImageUploadObserver create = new ImageUploadObserver(viewModel, userAuth, image, storeName, company, contact,
                places, address, location);
        // In this case create is fed TRUE directly, without going through the mediator.
        if (image.source != null && !TextUtils.isEmpty(image.source.getUrl())) {
            create.onChanged(Boolean.TRUE);
            return;
        }
        Application app = viewModel.getApplication();
        MutableLiveData<Boolean> uploaded = new MutableLiveData<>();
        // Both sources go on the view model's mediator, so they only run while the mediator has an
        // active observer; the load result feeds MultiModeObserver in mode 3, which is given
        // uploaded.
        viewModel.mediator.addSource(AuthStateChecker.loadImage(app, image.uri),
                new MultiModeObserver(viewModel, uploaded, image, 3));
        // create listens to uploaded, so the store is only created once a value appears there.
        viewModel.mediator.addSource(uploaded, create);
    }
}
