/*
 * Renders the seller's real-name and store status on MainPageFragment whenever the observed auth
 * entity changes. The observer first derives a verified flag and a state-specific status message.
 * It then fills the name, icon, masked name and seller type views. Finally it picks which click
 * listener the store entry gets: store list, store detail or real-name authentication. Each change
 * builds a fresh listener, which replaces the one installed on the previous change.
 */
package mainpage;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

import authstate.AuthStateChecker;
import app.compat.PathDataParser;
import util.StringUtils;

public final class AuthStatusObserver implements Observer {
    public final MainPageFragment host;

    public AuthStatusObserver(MainPageFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        UserAuthResponse.UserAuthEntity authData = (UserAuthResponse.UserAuthEntity) object;
        // Verified needs a non-null entity, a nonzero Id and a state that AuthStateChecker
        // accepts; a null entity leaves every branch on the unverified values.
        boolean verified = authData != null
                && authData.Id != 0
                && AuthStateChecker.isVerified(authData.State);
        // The status stays un_real_named for a null entity. State 2 maps to to_review and State 3
        // to review_not_pass. This text is shown only when State is not 1.
        int status = R.string.un_real_named;
        if (authData != null) {
            if (verified) {
                status = R.string.real_named;
            } else if (authData.State == 2) {
                status = R.string.to_review;
            } else if (authData.State == 3) {
                status = R.string.review_not_pass;
            } else {
                status = R.string.un_real_named;
            }
        }
        MainPageFragment fragment = host;
        // These two views follow only the verified flag, not the finer status chosen above.
        fragment.realNameView.setText(verified ? R.string.real_named : R.string.un_real_named);
        fragment.realNameIconView.setImageResource(verified ? R.drawable.dxm_my_yirenzheng : R.drawable.dxm_my_weirenzheng);
        if (authData != null && authData.State == 1) {
            // The name is trimmed and then masked, so "Alice" becomes "****e"; an empty name
            // yields empty text.
            String name = StringUtils.isNotEmpty(authData.Name) ? authData.Name.trim() : "";
            // mask every character but the last
            StringBuilder masked = new StringBuilder();
            for (int i = 0; i < name.length(); i++) {
                masked.append(i + 1 == name.length() ? name.substring(i) : "*");
            }
            fragment.maskedNameView.setText(masked.toString());
        } else {
            fragment.maskedNameView.setText(status);
        }
        // Seller type is shown only when both State and Shop_State are 1; otherwise the unknown
        // string is shown.
        fragment.sellerTypeView.setText(authData != null
                && authData.State == 1
                && authData.Shop_State == 1
                ? authData.sellertypedes
                : fragment.textOf(R.string.unknown));
        // A zero Id is treated like a missing entity, sending the user to real-name
        // authentication.
        if (authData != null && authData.Id != 0) {
            if (PathDataParser.isJoinable(authData.Shop_State)) {
                fragment.storeNameView.setText(R.string.my_store);
                fragment.companyView.setText(R.string.join_store);
                fragment.storeEntryView.setOnClickListener(new StoreListClickListener(this));
            } else {
                // Only Shop_State 2 appends the reviewing note and overwrites the company text.
                // Other non-joinable states leave companyView as it was, which may be the value
                // written by SellerInfoObserver.
                String suffix = authData.Shop_State == 2 ? " (" + fragment.textOf(R.string.reviewing) + ")" : "";
                fragment.storeNameView.setText(authData.Mdname + suffix);
                if (authData.Shop_State == 2) {
                    fragment.companyView.setText(authData.companyname);
                }
                fragment.storeEntryView.setOnClickListener(new StoreDetailClickListener(this, authData));
            }
        } else {
            fragment.storeNameView.setText(R.string.my_store);
            fragment.companyView.setText(R.string.unauth);
            fragment.storeEntryView.setOnClickListener(new RealNameAuthClickListener(this));
        }
    }
}
