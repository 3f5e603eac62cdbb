package app.home;

import android.view.View;

import app.share.PairCallback;
import authstate.AuthStateChecker;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.user.UserEntity;
import com.selberix.asdsellerapk.v3.main.PersonFragment;
import util.StringUtils;

/**
 * Fills the profile header from a user entity and an optional auth record; the user entity is
 * required, while the auth record only refines what is shown.
 */
public final class UserInfoBinder implements PairCallback {
    public final PersonFragment fragment;

    public UserInfoBinder(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object first, Object second) {
        UserEntity userEntity = (UserEntity) first;
        UserAuthResponse.UserAuthEntity auth = (UserAuthResponse.UserAuthEntity) second;
        // With no user entity nothing is touched, so the header keeps whatever it showed before.
        if (userEntity == null) return;
        fragment.binding.img.setImageURI(userEntity.logo_url);
        fragment.binding.name.setText(StringUtils.orDefault(userEntity.seller_name, userEntity.mobile));
        fragment.binding.sellerId.setText(fragment.getString(R.string.seller_id, String.valueOf(userEntity.seller_id)));
        if (auth != null) {
            boolean infoEnable = AuthStateChecker.isVerified(auth.State);
            // A verified auth name replaces the display name set just above, so this must run
            // after that line.
            if (infoEnable) fragment.binding.name.setText(auth.Name);
            fragment.binding.state.setText(infoEnable ? R.string.real_named : R.string.un_real_named);
            fragment.binding.stateIcon.setVisibility(infoEnable ? View.VISIBLE : View.INVISIBLE);
            fragment.binding.stateIcon.setImageResource(infoEnable ? R.drawable.dxm_my_yirenzheng : R.drawable.dxm_my_weirenzheng);
            // Shop states 1, 2 and 3 show the store name; any other value shows the join prompt.
            boolean storeEnable = auth.Shop_State == 1 || auth.Shop_State == 2 || auth.Shop_State == 3;
            if (storeEnable) fragment.binding.store.setText(auth.Mdname);
            else fragment.binding.store.setText(R.string.join_store);
            // State 1 is excluded here, so the branch for 1 below never runs and the state text is
            // hidden for it.
            boolean storeStateEnable = auth.Shop_State == 2 || auth.Shop_State == 3;
            if (storeStateEnable) {
                fragment.binding.storeState.setVisibility(View.VISIBLE);
                // Stays 0 only if the state is outside 1 to 3, which the guard above rules out.
                int shopStateRes = 0;
                if (2 == auth.Shop_State) shopStateRes = R.string.reviewing;
                else if (1 == auth.Shop_State) shopStateRes = R.string.reviewed;
                else if (3 == auth.Shop_State) shopStateRes = R.string.review_not_pass;
                fragment.binding.storeState.setText(fragment.getString(R.string.store_state, fragment.getString(shopStateRes)));
            } else
                fragment.binding.storeState.setVisibility(View.INVISIBLE);
            // Level and score are only set when auth is present, so without auth they keep their
            // previous values.
            fragment.binding.levelImg.setImageURI(userEntity.level_img);
            fragment.binding.score.setText(fragment.getString(R.string.score, String.valueOf(userEntity.score)));
            // The two sign views are always opposite: exactly one is visible.
            fragment.binding.needSignView.setVisibility(auth.NeedSign ? View.VISIBLE : View.GONE);
            fragment.binding.signedView.setVisibility(auth.NeedSign ? View.GONE : View.VISIBLE);
        }
    }
}
