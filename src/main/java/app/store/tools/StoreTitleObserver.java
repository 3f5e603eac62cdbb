package app.store.tools;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;
import com.selberix.asdsellerapk.widget.TitleBar;

import util.StringUtils;

/**
 * Sets the store detail title bar depending on whether the signed-in user's shop is the store
 * being shown.
 */
public final class StoreTitleObserver implements Observer<UserAuthResponse.UserAuthEntity> {

    public final StoreDetailActivity activity;

    public final TitleBar titleBar;

    public StoreTitleObserver(StoreDetailActivity activity, TitleBar titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    @Override
    public void onChanged(UserAuthResponse.UserAuthEntity authEntity) {
        // A null entity leaves the current title unchanged.
        if (authEntity == null) return;

        // An empty Shopid always gives the generic detail title, even if storeId is also empty.
        int title = StringUtils.isNotEmpty(authEntity.Shopid) && authEntity.Shopid.equals(activity.viewModel.storeId) ? R.string.my_store : R.string.store_detail;
        titleBar.setTitle(title);
    }
}
