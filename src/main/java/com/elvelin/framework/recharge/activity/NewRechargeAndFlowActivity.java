package com.elvelin.framework.recharge.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.TabsAdapter;
import com.elvelin.framework.adapter.BannerPagerAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.recharge.response.RechargeBannerResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 手机话费充值与流量 */
public class NewRechargeAndFlowActivity extends SuperActivity implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, ViewPager.OnPageChangeListener, UnScrollViewPager.OnViewPagerTouchListener {

    private UserEntity userEntity;
    private TabHost mTabHost;
    private TabsAdapter mTabsAdapter;

    private UnScrollViewPager mViewPager;// 图片轮播ViewPager
    private LinearLayout llyt_dots;// 显示轮播圆点的视图
    private BannerPagerAdapter adapter;
    private CountDownTimer timer;

    private TextView recharge_style;
    private TextView recharge_contacts;
    private EditText recharge_phone;
    private String FlowRecharge;
    private String UyouRecharge;
    private RelativeLayout pager_parent;

    private int screenWidth;
    private int screenHeight;
    private TabWidget mTab;
    private ViewPager mTabViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechargeandflow_activity);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));

        getSupportActionBar().show();
        // -1, -1 is MATCH_PARENT in both directions, so the custom action bar view fills the bar
        // and is centered.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(-1, -1, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(v, layoutParams);
        // Shows only the custom view, which hides the default title and home items.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_text).setOnClickListener(this);
        ((TextView) findViewById(R.id.option_text)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.recharge_record);
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initEvent() {
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOnViewPagerTouchListener(this);// 设置ViewPager的触摸
        recharge_phone.setOnFocusChangeListener(this);
        recharge_phone.addTextChangedListener(this);
        recharge_contacts.setOnClickListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();
        pager_parent = (RelativeLayout) findViewById(R.id.pager_parent);
        mViewPager = (UnScrollViewPager) findViewById(R.id.pager);
        llyt_dots = (LinearLayout) findViewById(R.id.llyt_dots);
        recharge_style = (TextView) findViewById(R.id.recharge_style);
        recharge_contacts = (TextView) findViewById(R.id.recharge_contacts);
        recharge_phone = (EditText) findViewById(R.id.recharge_phone);
        screenWidth = NetworkUtil.getScreenSize()[0];
        screenWidth = NetworkUtil.getScreenSize()[0];// 获取分辨率宽度
        // The dialog shown here is closed in the banner response, and again in each carrier lookup
        // response.
        showProgressDialog(R.string.loading);
        getUpdateTaskBanner();

        mTab = (TabWidget) findViewById(android.R.id.tabs);
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabViewPager = (ViewPager) findViewById(R.id.tab_pager);
        // Keeps two banner pages on each side of the current one alive while paging.
        mViewPager.setOffscreenPageLimit(2);
        mTabsAdapter = new TabsAdapter(this, mTabHost, mTabViewPager);

        UyouRecharge = getIntent().getStringExtra("UyouRecharge");
        FlowRecharge = getIntent().getStringExtra("FlowRecharge");
        // "1"/"1" shows both tabs, and "1"/"0" shows recharge only. Every other pair shows flow
        // only.
        if (UyouRecharge.equals("1") && FlowRecharge.equals("1")) {
            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.recharge_flow_title);
            mTabsAdapter.addTab(
                    mTabHost.newTabSpec(RechargeFragment.class.getSimpleName()).setIndicator(
                            getIndicatorView(R.string.recharge)),
                    RechargeFragment.class, null);
            mTabsAdapter.addTab(
                    mTabHost.newTabSpec(FlowFragment.class.getSimpleName()).setIndicator(
                            getIndicatorView(R.string.flow)), FlowFragment.class,
                    null);
        } else if (UyouRecharge.equals("1") && FlowRecharge.equals("0")) {
            mTabsAdapter.addTab2(
                    mTabHost.newTabSpec(RechargeFragment.class.getSimpleName()).setIndicator(
                            getIndicatorView(R.string.recharge)),
                    RechargeFragment.class, null);
            // With a single tab the tab strip is hidden, since there is nothing to switch between.
            mTab.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.recharge_title);
        } else {
            mTabsAdapter.addTab2(
                    mTabHost.newTabSpec(FlowFragment.class.getSimpleName()).setIndicator(
                            getIndicatorView(R.string.flow)), FlowFragment.class,
                    null);
            mTab.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.flow_title);
        }
        getCouponCount();
    }

    private View getIndicatorView(int menu) {
        View view = LayoutInflater.from(this).inflate(R.layout.recharge_tabwidget_text, null);
        ((TextView) view.findViewById(R.id.tab_text)).setText(menu);
        return view;
    }

    private void getCouponCount() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ShareAction", "get_coupon_count");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(jsonObject.toString(), ApiConstants.SHARE_PATH, ApiConstants.SHARE_BASE_URL,
                    new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int i, String result, Throwable throwable) {
                            try {
                                String response = result;
                                // The response classes are declared in this listener and filled
                                // from JSON by field name, so the names Code, Message, Data,
                                // coupon_count and msg must match the server keys.
                                CouponCountResponse baseResponse = JsonUtils.fromJson(response,
                                        CouponCountResponse.class);
                                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.Code)
                                        && baseResponse.Code.equals("0000")) {
                                    // The coupon message is shown only when the count is positive.
                                    // A zero or negative count stays silent.
                                    if (baseResponse.Data.coupon_count <= 0) {
                                        return;
                                    }
                                    // Data.msg is the prompt text sent by the server for the top
                                    // of the screen.
                                    showToast(baseResponse.Data.msg);
                                } else if (baseResponse != null
                                        && !TextUtils.isEmpty(baseResponse.Message)) {
                                    showToast(baseResponse.Message);
                                } else {
                                    showToast(R.string.requesterror);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        class CouponCountEntity implements Serializable {
                            public int coupon_count;
                            public String msg;// 顶部提示语句

                        }

                        class CouponCountResponse extends BaseResponse {
                            public CouponCountEntity Data;

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /** 1.返回 */
            case R.id.actionbar_back:
                finish();
                break;
            /** 2.充值记录 */
            case R.id.option_text:
                startActivity(new Intent(NewRechargeAndFlowActivity.this,
                        RechargeRecordActivity.class));
                break;
            /** 3.充值联系人 */
            case R.id.recharge_contacts:
                checkPermissions();
                break;
        }
    }

    public void checkPermissions() {
        List<String> groups = new ArrayList<String>();
        groups.add(Manifest.permission.READ_CONTACTS);
        // Contacts are read only after READ_CONTACTS is granted. The picker is opened from
        // onPermissionsGrant.
        checkPermissions(groups, false);
    }

    @Override
    public void onPermissionsGrant() {
        super.onPermissionsGrant();
        start();
    }

    private void start() {
        // Request code 0 is the only one used. onActivityResult does not check it.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                0);
    }

    // Contacts, and query the person being selected
    // 得到Uri，使用Uri来获取被选择人的某些信息，比如号码，并最终获取联系人。
    @Override
    public void onActivityResult(int reqCode, final int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only a confirmed pick is handled. A cancelled picker does nothing.
        if (resultCode == RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Reads every phone row of the picked contact by its _ID.
            Cursor phone = reContentResolverol.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null, null);
            // Each number found overwrites the field, so the last row of the cursor is the one
            // kept.
            while (phone.moveToNext()) {
                String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phoneNumber = NetworkUtil.formatPhoneNumber(phoneNumber);
                // Clears the old carrier so it is not shown next to a new number.
                recharge_style.setText("");
                recharge_phone.setText(phoneNumber);
            }
            phone.close();
        }
    }

    private void getUpdateTaskService(final String mobilePhone) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UyouRechargeAction", "get_mobilephone_service");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("mobilephone", mobilePhone);
            String Object = jsonObject.toString();
            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(Object, ApiConstants.RECHARGE_PATH,
                    ApiConstants.RECHARGE_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int i, String result, Throwable throwable) {
                            try {
                                String response = result;
                                hideProgressDialog();// 取消进度条
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String Code = jsonObject.getString("Code");
                                    String Message = jsonObject.getString("Message");
                                    // Only "0000" counts as success. Any other code shows the
                                    // server Message instead.
                                    if (Code.equals("0000")) {
                                        JSONObject Data =
                                                new JSONObject(jsonObject.getString("Data"));
                                        recharge_style.setText(Data.getString("carrier"));
                                        // Tells listeners on ACTION_RECHARGE_FLOW which number was
                                        // looked up and its carrier. The phone extra keeps the
                                        // spaces it was typed with.
                                        sendBroadcast(
                                                new Intent(
                                                        "com.selberix.asdsellerapk" +
                                                                ".ACTION_RECHARGE_FLOW").putExtra("phone",
                                                        mobilePhone).putExtra("phone_style",
                                                        Data.getString("carrier")));
                                    } else {
                                        showToast(Message);
                                    }
                                } else {
                                    showToast(R.string.dataerr);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(final int position) {
        try {
            // 如果切换的圆点少1张也不切换
            if (adapter.getData().size() == 0) {
                return;
            }

            // Pages are mapped to dots by modulo, so page indices past the data size wrap back
            // onto the dots.
            int newPosition = position % adapter.getData().size(); // 切换图片圆点
            for (int i = 0; i < llyt_dots.getChildCount(); i++) {
                llyt_dots.getChildAt(i).setEnabled(true);
            }
            llyt_dots.getChildAt(newPosition).setEnabled(false); // 当前的图片圆点高亮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addDotsView(List<MainPageEntity> imgs) {
        try {
            llyt_dots.removeAllViews();
            // 添加小圆点view到线性布局中
            for (int i = 0; i < imgs.size(); i++) {
                ImageView dotView =
                        (ImageView) getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
                dotView.setEnabled(true);
                llyt_dots.addView(dotView);
            }
            // A disabled dot marks the current page, so the first dot starts as current and all
            // others are enabled.
            llyt_dots.getChildAt(0).setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUpdateTaskBanner() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UyouRechargeAction", "get_uyourecharge_ads");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            String Object = jsonObject.toString();
            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(Object, ApiConstants.RECHARGE_PATH,
                    ApiConstants.RECHARGE_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int i, String result, Throwable throwable) {
                            try {
                                String response = result;
                                hideProgressDialog();// 取消进度条
                                RechargeBannerResponse entity = JsonUtils.fromJson(response,
                                        RechargeBannerResponse.class);
                                if (entity != null && !TextUtils.isEmpty(entity.Code)
                                        && entity.Code.equals("0000")) {
                                    initBanner1(entity.Data);
                                } else if (entity != null && !TextUtils.isEmpty(entity.Message)) {
                                    // A failed banner request leaves the banner area as it is,
                                    // with no toast.
                                    return;
                                } else {
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBanner1(List<MainPageEntity> Data) {
        if (Data == null || Data.size() == 0) {
            pager_parent.setVisibility(View.GONE);
        } else {
            pager_parent.setVisibility(View.VISIBLE);
            // Banner height follows a 720:290 ratio to the screen width, e.g. 1080 px wide gives
            // 1080 * 290 / 720 = 435 px.
            pager_parent.setLayoutParams(new LinearLayout.LayoutParams(-1,
                    screenWidth * 290 / 720));// 设置广告占位图比例

            adapter = new BannerPagerAdapter(NewRechargeAndFlowActivity.this, Data);
            mViewPager.setAdapter(adapter);

            addDotsView(Data);// 添加小圆点
            // The timer is created once and reused when the banner data is loaded again.
            if (timer == null) {
                // Long.MAX_VALUE makes the countdown run in practice without end, so it acts as a
                // repeating 5-second tick that advances the banner one page.
                timer = new CountDownTimer(Long.MAX_VALUE, 5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // 设置当前项+1
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    }

                    @Override
                    public void onFinish() {
                        // 结束时调用
                    }
                };
            }
            // Cancelling before starting restarts the 5-second cycle, so one timer never runs
            // twice.
            timer.cancel();
            timer.start();
        }
    }

    @Override
    public void onTouch(boolean touch) {
    }

    int beforeLen = 0;
    int afterLen = 0;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeLen = s.length();
    }

    /**
     * Regroups the digits as 3-4-4 with spaces at index 3 and 8, e.g. "13812345678" becomes "138
     * 1234 5678". Spaces typed anywhere else are dropped.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0)
            return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                // When the builder reaches length 4 or 9 and the last char is a digit, a space
                // goes in before that digit, so the digit moves to index 4 or 9.
                if ((sb.length() == 4 || sb.length() == 9)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // setText below runs this listener again. On that second pass the text is already
        // formatted, so this check fails and the recursion stops.
        if (!sb.toString().equals(s.toString())) {
            // Places the cursor after the edited char. If that position now holds an inserted
            // space, the cursor skips over it when typing (before == 0) and steps back before it
            // when deleting. Deleting a digit (before == 1) also moves the cursor back one place.
            int index = start + 1;
            if (start < sb.length() && sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            recharge_phone.setText(sb.toString());
            recharge_phone.setSelection(Math.min(index, sb.length()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are stripped only for the length check and the empty broadcast. The carrier
        // lookup is sent the spaced text.
        String etPhone = recharge_phone.getText().toString();
        String phone = etPhone.replaceAll(" ", "");
        // Only acts while the field has focus, so text set from outside it does not start a lookup
        // or a broadcast.
        if (recharge_phone.hasFocus()) {
            if (!TextUtils.isEmpty(phone)) {
                // A lookup runs only at exactly 11 digits. Shorter or longer input keeps the last
                // carrier shown.
                if (phone.length() == 11) {
                    getUpdateTaskService(etPhone);
                }
            } else {
                // When the field is cleared, the carrier label is reset and an empty phone and
                // carrier are broadcast, so listeners can reset too.
                recharge_style.setText("");
                sendBroadcast(
                        new Intent(
                                "com.selberix.asdsellerapk.ACTION_RECHARGE_FLOW").putExtra(
                                "phone", phone).putExtra("phone_style", ""));
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
    }
}
