package com.elvelin.framework.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.gridlayout.widget.GridLayout;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.store.adapter.SwitchListAdapter;
import com.elvelin.framework.store.response.SwitchCityResponse;
import com.elvelin.framework.store.response.entity.CityEntity;
import com.elvelin.framework.store.response.entity.CityListEntity;
import com.elvelin.framework.store.response.entity.CityNameEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.SideBar;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lets the user pick a city and returns it to the caller as a "keyword" extra with RESULT_OK;
 * every exit path that picks a city sets that result and then calls finish.
 */
public class SwitchCityActivity extends SuperActivity implements View.OnClickListener {
    private EditText et_keyword;
    private ImageView clear;
    private TextView loc_city;
    private GridLayout grid_browse_city;
    private GridLayout grid_hot_city;
    private ListView mListView;
    private SwitchListAdapter adapter;
    private SideBar sideBar;
    private TextView dialog;

    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_city);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbar_view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams param = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(actionbar_view, param);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.store_nearby_switch);

        View switch_header = getLayoutInflater().inflate(R.layout.activity_switch_city_header, null);
        et_keyword = (EditText) switch_header.findViewById(R.id.keyword);
        clear = (ImageView) switch_header.findViewById(R.id.clear);
        clear.setOnClickListener(this);
        loc_city = (TextView) switch_header.findViewById(R.id.loc_city);
        switch_header.findViewById(R.id.layout_loc).setOnClickListener(this);
        grid_browse_city = (GridLayout) switch_header.findViewById(R.id.grid_browse_city);
        grid_hot_city = (GridLayout) switch_header.findViewById(R.id.grid_hot_city);
        mListView = (ListView) findViewById(android.R.id.list);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        dialog = (TextView) findViewById(R.id.dialog);

        // The header holds the search box, located city and the two grids, and is added as not
        // selectable; every list position therefore includes it and has to be offset before
        // indexing the adapter.
        mListView.addHeaderView(switch_header, null, false);
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only when the trimmed text is non-empty, so a field of
                // only spaces keeps it hidden.
                if (s != null && !TextUtils.isEmpty(s.toString().trim()))
                    clear.setVisibility(View.VISIBLE);
                else
                    clear.setVisibility(View.GONE);
            }
        });

        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = et_keyword.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        NetworkUtil.hideKeyboard(SwitchCityActivity.this);
                    } else {
                        et_keyword.setText("");
                        NetworkUtil.hideKeyboard(SwitchCityActivity.this);
                        Intent intent = new Intent();
                        intent.putExtra("keyword", keyword);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs after the search branch.
                return false;
            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                //列表含有header，需要减去header的数量
                intent.putExtra("keyword", adapter.getList().get(position - mListView.getHeaderViewsCount()).city_name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Index 0 of the side bar letters is always the "热" entry added after loading, so
                // touching it jumps to the header row, where the hot cities are.
                if (s.equals(sideBar.getA_Z().get(0)))//如果选中的是热，跳到header的位置
                    mListView.setSelection(0);
                else {
                    // The adapter returns -1 for a letter with no cities, and the list is then
                    // left where it is; otherwise the +1 skips the single header, e.g. adapter
                    // index 4 becomes list position 5.
                    int selection = adapter.getPositionForSelection(s);
                    if (selection != -1)
                        mListView.setSelection(selection + 1);
                }
            }
        });

        userEntity = UserUtils.getCurrentUser();
        // The stored city is shown first, and onResume then asks for a new location whose
        // broadcast refreshes it again.
        initCurrentCity();
        getCityPage();
    }

    /**
     * Loads the last located city from preferences into the header and sets a Boolean tag; onClick
     * only returns the city when that tag is true, so the error text is never sent back as a city.
     */
    private void initCurrentCity() {
        //定位
        String city = PrefsManager.getInstance().getPrefs().getString("city", null);
        // A null, empty or whitespace-only value is treated as a failed location.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(city.trim())) {
            loc_city.setTag(true);
            loc_city.setText(city);
            loc_city.setTextColor(getResources().getColor(R.color.orange_red));
        } else {
            loc_city.setTag(false);
            loc_city.setText(R.string.store_nearby_switch_loc_error);
            loc_city.setTextColor(getResources().getColor(R.color.black_custom4));
        }
    }


    /**
     * Requests the browse and hot city grids and the full A-Z city list for the current seller,
     * filling the header and the side bar when the reply arrives.
     */
    private void getCityPage() {
        try {
            showProgressDialog(R.string.loading);
            JSONObject param = new JSONObject();
            param.put("YngStoreAction", "get_city_page");
            param.put("seller_id", userEntity.getSeller_id());
            new AsyncHttpUtils().request2(param.toString(), ApiConstants.STORE_ACTION, ApiConstants.API_PATH,
                    new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int statusCode, String response, Throwable error) {
                            // The progress dialog is hidden before parsing, so it also closes on
                            // an error status or an unparseable body.
                            hideProgressDialog();
                            try {
                                parseResponse(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void parseResponse(String response) throws Exception {
                            SwitchCityResponse model = JsonUtils.fromJson(response, SwitchCityResponse.class);
                            // Only Code "0000" counts as success; otherwise the server Message is
                            // shown if present, else a generic error.
                            if (model == null || TextUtils.isEmpty(model.Code) || !model.Code.equals("0000")) {
                                if (model != null && !TextUtils.isEmpty(model.Message))
                                    showToast(model.Message);
                                else
                                    showToast(R.string.requesterror);
                            } else {
                                //0000是返回正常的编码
                                if (model.Data.browse_city != null)
                                    buildCityGrid(grid_browse_city, model.Data.browse_city);
                                if (model.Data.hot_city != null)
                                    buildCityGrid(grid_hot_city, model.Data.hot_city);

                                // Flattens the grouped reply into one list where every city
                                // carries its group's initials, which the list adapter uses to
                                // decide where letter headings appear and the side bar uses to
                                // find positions.
                                List<CityEntity> list = new ArrayList<>();
                                List<String> initials = new ArrayList<>();
                                for (CityListEntity cityList : model.Data.city) {
                                    initials.add(cityList.initials);
                                    for (CityEntity entity : cityList.city) {
                                        CityEntity entity2 = new CityEntity();
                                        entity2.initials = cityList.initials;
                                        entity2.city_name = entity.city_name;
                                        entity2.city_code = entity.city_code;
                                        list.add(entity2);
                                    }
                                }

                                adapter = new SwitchListAdapter(SwitchCityActivity.this, list);
                                mListView.setAdapter(adapter);
                                // The side bar letters are rebuilt in server order, with "热" first
                                // for the header and then one entry per group, so they match the
                                // order of the flattened list.
                                sideBar.getA_Z().clear();
                                sideBar.getA_Z().add("热");
                                sideBar.getA_Z().addAll(initials);
                                sideBar.postInvalidate();
                            }
                        }

                        // Lays the cities out three per row across the screen, each 38dp tall. For
                        // item i = 4 this gives row 2 and column 1. Rows start at 1, which leaves
                        // row 0 for anything already placed in the layout; calling this twice on
                        // the same grid adds the children again.
                        private void buildCityGrid(GridLayout grid, List<CityNameEntity> browse_city) {
                            int screenWidth = NetworkUtil.getScreenSize()[0];
                            float density = NetworkUtil.getDensity();

                            for (int i = 0; i < browse_city.size(); i++) {
                                View child = getLayoutInflater().inflate(R.layout.activity_switch_city_grid_item, null);
                                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                                params.width = screenWidth / 3;
                                params.height = (int) (38 * density);
                                params.setGravity(Gravity.CENTER);
                                params.rowSpec = GridLayout.spec(i / 3 + 1);
                                params.columnSpec = GridLayout.spec(i % 3);
                                final CityNameEntity item = browse_city.get(i);
                                ((TextView) child.findViewById(R.id.name)).setText(item.name);
                                child.findViewById(R.id.name).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Blank names are ignored on click, and a picked name is
                                        // returned trimmed.
                                        if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.name.trim())) {
                                            Intent intent = new Intent();
                                            intent.putExtra("keyword", item.name.trim());
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                });
                                grid.addView(child, params);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the located city when the application broadcasts a new location.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_LOCATION"))
                initCurrentCity();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered in onResume and unregistered in onPause, so the two calls
        // always come in pairs and updates arrive only while the page is in the foreground.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_LOCATION");
        registerReceiver(receiver, filter);
        //触发定位功能
        MaisidiApplication.getInstance().requestLocationUpdates();
    }

    @Override
    public void onPause() {
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.clear:
                et_keyword.setText("");
                break;
            case R.id.layout_loc:
                // The city is returned only when the tag set by initCurrentCity is true; tapping
                // while location has failed does nothing.
                if (loc_city.getTag() != null && (Boolean) loc_city.getTag()) {
                    //定位成功，返回定位的城市
                    Intent intent = new Intent();
                    intent.putExtra("keyword", loc_city.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;

        }
    }
}
