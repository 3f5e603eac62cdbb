/*
 * Feeds MainPageFragment's header from LiveData, and kind selects the job. Kind 0 treats the value
 * as a UserEntity and fills name, company, avatar, id and phone. Any other kind treats the value
 * as a loading flag for the pull-to-refresh spinner.
 */
package mainpage;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.user.UserEntity;

import authstate.AuthStateChecker;
import util.StringUtils;

public final class SellerInfoObserver implements Observer {
    public final int kind;
    public final MainPageFragment owner;

    public SellerInfoObserver(MainPageFragment fragment, int type) {
        this.kind = type;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0:
                UserEntity sellerInfo = (UserEntity) object;
                // A null entity changes no views, so the header keeps its previous values.
                if (sellerInfo != null) {
                    MainPageFragment fragment = owner;
                    // The mobile number is passed to StringUtils.orDefault as the alternative to
                    // seller_name.
                    fragment.sellerNameView.setText(StringUtils.orDefault(sellerInfo.seller_name, sellerInfo.mobile));
                    // Company text is written only when both parts exist, and is then joined with
                    // a hyphen; AuthStatusObserver also writes this view, so the last writer wins.
                    if (StringUtils.isNotEmpty(sellerInfo.name)
                            && StringUtils.isNotEmpty(sellerInfo.company_name)) {
                        fragment.companyView.setText(sellerInfo.name + "-" + sellerInfo.company_name);
                    }
                    ViewGroup.LayoutParams params = fragment.avatarView.getLayoutParams();
                    SimpleDraweeView avatarView = fragment.avatarView;
                    int width = params.width;
                    avatarView.setImageURI(sellerInfo.logo_url);
                    // For example, a seller_id of 42 is shown as "id:42".
                    fragment.sellerIdView.setText("id:" + sellerInfo.seller_id);
                    fragment.phoneView.setText(AuthStateChecker.formatMobile(sellerInfo.mobile));
                }
                return;
            default:
                Boolean loading = (Boolean) object;
                // A null flag counts as not loading and stops the spinner.
                owner.refreshLayout.setRefreshing(Boolean.TRUE.equals(loading));
                return;
        }
    }
}
