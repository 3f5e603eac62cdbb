package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.zxing.activity.CaptureActivity;
import com.selberix.asdsellerapk.R;

public class PickScoreFragment extends BaseFragment implements IUserData {
    private View rootView;
    /**
     * Starts as an empty entity, so getUserData never returns null before a login broadcast
     * arrives.
     */
    UserEntity userEntity = new UserEntity();
    private boolean dataRequested;
    
    /**
     * The "0" default is the suffix for tab-scoped actions until a tab change supplies a parentid.
     */
    String parentId = "0";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pickfind, container, false);
        initViews(rootView);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_TAB");
        filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_RECOVERY");
        filter.addAction("com.selberix.asdsellerapk.ACTION_EARBSCORE");
        filter.addAction("com.selberix.asdsellerapk.ACTION_PICKING_RIGHT");
        // One receiver handles every action in the filter. onReceive tells them apart by comparing
        // action strings.
        PickScoreFragment.this.getActivity().registerReceiver(this.actionReceiver, filter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        PickScoreFragment.this.getActivity().unregisterReceiver(this.actionReceiver);
        super.onDestroyView();
    }

    private void initViews(final View root) {

        // 判断什么用户类型，进行相应的页面刷新
        String sellerType = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");

        root.findViewById(R.id.pick_left).setVisibility(View.VISIBLE);
        // Seller types "1" and "3" get a titled action bar. Every other value, including the "0"
        // default when the preference is unset, hides the title and shows the edit layout instead.
        if (sellerType.equals("1") || sellerType.equals("3")) {
            root.findViewById(R.id.actionbar_title).setVisibility(View.INVISIBLE);
            root.findViewById(R.id.actionbar_title).setVisibility(View.VISIBLE);
            ((TextView) root.findViewById(R.id.actionbar_title)).setText(R.string.main_info);
        } else {
            root.findViewById(R.id.actionbar_title).setVisibility(View.INVISIBLE);
            root.findViewById(R.id.ll_layout_edit).setVisibility(View.VISIBLE);
        }

        root.findViewById(R.id.pick_right).setVisibility(View.GONE);

        root.findViewById(R.id.ed_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickScoreFragment.this.getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.SEARCH_ACTIVITY"));
            }
        });

        root.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner and names TabActivity as the caller in the "from" extra.
                PickScoreFragment.this.startActivity(new Intent(PickScoreFragment.this.getActivity(), CaptureActivity.class).putExtra("from", TabActivity.class.getName()));
            }
        });
        ((CheckBox) root.findViewById(R.id.actionbar_check)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((CheckBox) root.findViewById(R.id.actionbar_check)).isChecked();
                // The action name carries the current parentId, so only receivers registered for
                // that tab's suffix get the select-all state.
                PickScoreFragment.this.getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_ACTIONBAR_CHECK" + parentId).putExtra("selectAll", isChecked));
            }
        });
        root.findViewById(R.id.option_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickScoreFragment.this.getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_skip_classify_MAIN"));
            }
        });
        root.findViewById(R.id.option_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check box state at click time is sent with the add action, scoped to the
                // current parentId.
                boolean isChecked = ((CheckBox) root.findViewById(R.id.actionbar_check)).isChecked();
                PickScoreFragment.this.getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT" + parentId).putExtra("isChecked",isChecked));
            }
        });
        root.findViewById(R.id.option_text_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //恢复状态,取消效果,恢复actionbar状态
                PickScoreFragment.this.getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_LEFT" + parentId).putExtra("selectable",false));
                // Receivers are told first that items are no longer selectable. Then the action
                // bar is restored locally.
                setSelectMode(false);
            }
        });

        // An empty default means a missing "is_pass" never equals "0", so the scan button stays
        // visible.
        String is_pass = PrefsManager.getInstance().getPreferences().getString("is_pass", "");
        if (sellerType.equals("1") && is_pass.equals("0")) {
            root.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards the receiver against a null intent before getAction is read.
            if (intent == null)
                return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                // Reloads the user after a tourist login, so getUserData returns the new entity.
                userEntity = UserUtils.getUserEntity();
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_TAB")) {
                setSelectMode(false);
                ((CheckBox) PickScoreFragment.this.getView().findViewById(R.id.actionbar_check)).setChecked(false);
                ((TextView) PickScoreFragment.this.getView().findViewById(R.id.actionbar_check_text)).setText("");
                // Clears select-all on the previous tab before leaving select mode there.
                PickScoreFragment.this.getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_ACTIONBAR_CHECK" + parentId).putExtra("selectAll", false));
                PickScoreFragment.this.getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE" + parentId).putExtra("selectable", false));
                // The reset broadcasts above go out with the old parentId, so the tab being left
                // clears its own selection. Only then is parentId switched to the new tab. If the
                // intent has no "parentid" extra, parentId becomes null and later action names end
                // in "null".
                parentId = intent.getStringExtra("parentid");
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_RECOVERY")){
                setSelectMode(false);
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_EARBSCORE")){
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKING_RIGHT")) {
                String user_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
                if (user_type.equals("1") ) {

                }else if( user_type.equals("3")) {

                }
            }
        }
    };

    // 切换标题栏的选择模式（全选、加入、取消）
    private void setSelectMode(boolean selectable) {

        // These preferences are read again on every call, so a change to seller type or pass state
        // takes effect the next time the mode switches.
        String user_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
        String is_pass = PrefsManager.getInstance().getPreferences().getString("is_pass", "");
        // Seller type "1" with is_pass "0" keeps the scan button hidden in both modes, matching
        // the check at the end of initViews. Otherwise it shows only outside select mode.
        if (user_type.equals("1") && is_pass.equals("0")) {
            getView().findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        }else {
            getView().findViewById(R.id.actionbar_back).setVisibility(selectable ? View.GONE : View.VISIBLE);
        }

        // In select mode, the option icon gives way to the check box, the "select all" label and
        // the add/cancel texts. Leaving select mode reverses this and blanks the labels.
        getView().findViewById(R.id.option_icon).setVisibility(selectable ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.actionbar_check).setVisibility(selectable ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.actionbar_check_text).setVisibility(selectable ? View.VISIBLE : View.GONE);

        getView().findViewById(R.id.option_text).setVisibility(selectable ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.option_text_left).setVisibility(selectable ? View.VISIBLE : View.GONE);
        ((TextView) getView().findViewById(R.id.actionbar_check_text)).setText(selectable ? getString(R.string.selectall) : "");
        ((TextView) getView().findViewById(R.id.option_text)).setText(selectable ? getString(R.string.pickshopping_addshop) : "");
        ((TextView) getView().findViewById(R.id.option_text_left)).setText(selectable ? getString(R.string.cancel) : "");
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // 首次可见时请求一次数据
        if (visible && !dataRequested) {
            dataRequested = true;
            PickScoreFragment.this.getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GET_PICK_DATA"));
            PickScoreFragment.this.getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GET_SCORE_DATA"));
        }
    }

    @Override
    public UserEntity getUserData() {
        return userEntity;
    }
}
