package com.elvelin.framework.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.vip.adapter.VipTypeAdapter;
import com.elvelin.framework.vip.entity.VipType;
import com.elvelin.framework.vip.response.VipTypeResponse;
import com.elvelin.framework.widget.FixedListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Screen for buying or renewing a VIP membership: loads the VIP type list from the server, shows
 * the selected type's price, and on pay creates an order and hands its number to PayActivity.
 */
public class VipManageActivity extends SuperActivity implements View.OnClickListener
{

    private ImageView img;
    private TextView price, price_dif, desc, desc2, tel;
    private FixedListView listView;
    private VipTypeAdapter adapter;
    private UserEntity userEntity;
    /**
     * True when the user is renewing; it only switches the pay button's text and is set from the
     * launching intent or by a payment-success broadcast.
     */
    private boolean isContinue;

    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null) return;
            // A null action would throw here; every intent matching the registered filter carries
            // this action.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_VIP_PAY_SUCCESS"))
            {
                // After a successful payment the user already holds VIP, so the button switches to
                // the renew wording without reloading the list.
                isContinue = true;
                initBtnText();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_vip_manage);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(v, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.vip_mannager_title);

        img = (ImageView) findViewById(R.id.img);
        listView = (FixedListView) findViewById(android.R.id.list);
        price = (TextView) findViewById(R.id.price);
        price_dif = (TextView) findViewById(R.id.price_dif);
        desc = (TextView) findViewById(R.id.desc);
        desc2 = (TextView) findViewById(R.id.desc2);
        tel = (TextView) findViewById(R.id.tel);
        // Placeholder number; overwrite it if a real contact number should be shown.
        tel.setText("000-00000000");

        userEntity = UserUtils.getUserEntity();

        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("com.selberix.asdsellerapk.ACTION_VIP_PAY_SUCCESS");
        // Unregistered in onDestroy; the two calls must stay paired or the receiver leaks or
        // unregister throws.
        registerReceiver(receiver, itFilter);

        adapter = new VipTypeAdapter(this);
        adapter.setOnItemSelectListener(new VipTypeAdapter.OnItemSelectListener()
        {
            @Override
            public void onItemSelect(int selectPosition)
            {
                // The adapter reports the new selection here so the price labels follow it; the
                // cast assumes the list holds only VipType items.
                initVipType(adapter.getList().get(selectPosition));
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Row clicks only mark the row; price labels update through the select listener
                // above.
                adapter.check(position);
            }
        });

        this.isContinue = getIntent().getBooleanExtra("isContinue", false);
        initBtnText();

        // Hidden in the response callback, on success and on failure alike; an exception building
        // the request leaves it showing.
        showProgressDialog(R.string.loading);
        getVipTypeList();
    }

    private void initBtnText()
    {
        ((TextView) findViewById(R.id.pay)).setText(isContinue ? R.string.vip_rank_pay_continue_vip : R.string.vip_mannager_pay);
    }

    private void getVipTypeList()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sellerAction", "get_vip_type_list");
            // If no user is stored, userEntity is null and this throws; the catch below swallows
            // it and the dialog stays up.
            jsonObject.put("seller_id", userEntity.getSeller_id());
            new AsyncHttpUtils().request(jsonObject.toString(), ApiConstants.SELLER_ACTION_URL, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener()
            {
                @Override
                public void onResponse(int statusCode, String responseString, Throwable error)
                {
                    hideProgressDialog();
                    VipTypeResponse response = JsonUtils.fromJson(responseString, VipTypeResponse.class);
                    // "0000" is the only code treated as success; anything else falls through to
                    // the server message or a generic error toast.
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000"))
                    {
                        // A Code of "0000" with a null Data would throw here; the parser is
                        // assumed always to fill Data on success.
                        if (!TextUtils.isEmpty(response.Data.TITLE_IMG))
                        {
                            img.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(response.Data.TITLE_IMG, img, ImageLoader2.createOptions(R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, 0), new SimpleImageLoadingListener()
                            {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                                {
                                    ImageView img = (ImageView) view;
                                    if (loadedImage != null)
                                    {
                                        // Stretch to screen width, keeping the image's aspect ratio
                                        int width = loadedImage.getWidth();
                                        int height = loadedImage.getHeight();
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                        // Height scales with the screen width to keep the aspect
                                        // ratio, e.g. a 750x300 image on a 1080 px wide screen
                                        // gets 1080*300/750 = 432 px.
                                        params.height = (int) ((float) NetworkUtil.getScreenSize()[0] * height / width);
                                        img.setLayoutParams(params);
                                    }
                                }
                            });
                        } else
                        {
                            img.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(response.Data.VIP_NOTE))
                        {
                            // The note holds two parts separated by '$'
                            String[] notes = response.Data.VIP_NOTE.split("\\$");
                            desc.setText(notes.length > 0 ? notes[0] : "");
                            // Without a second part after a '$', the second line is left empty.
                            desc2.setText(notes.length > 1 ? notes[1] : "");
                        }

                        // Cleared before refilling so a reload never duplicates rows.
                        adapter.getList().clear();
                        if (response.Data.VIP_TYPE != null && response.Data.VIP_TYPE.size() > 0)
                        {
                            // The first type starts selected so the price labels and the order
                            // request always have a checked type; with an empty list the pay
                            // button is disabled because no order could be built.
                            findViewById(R.id.pay).setEnabled(true);
                            response.Data.VIP_TYPE.get(0).checked = true;
                            initVipType(response.Data.VIP_TYPE.get(0));
                            adapter.getList().addAll(response.Data.VIP_TYPE);
                        }else{
                            findViewById(R.id.pay).setEnabled(false);
                        }
                        adapter.notifyDataSetChanged();
                    } else
                    {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                        {
                            showToast(response.Message);
                        } else
                        {
                            showToast(R.string.requesterror);
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 初始化VIP类型
     */
    private void initVipType(VipType vipType)
    {
        price.setText(PriceFormatter.format(vipType.price));
        // The saving shown is original_price minus price, e.g. 199 - 149 gives 50; it turns
        // negative if the price exceeds the original.
        price_dif.setText(String.format(getString(R.string.vip_mannager_pay_favour), PriceFormatter.format(vipType.original_price - vipType.price)));
    }

    /**
     * Creates a pending payment order for the checked VIP type and opens PayActivity with the
     * returned order number.
     */
    private void addPayInfo()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sellerAction", "add_pay_info");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            // At most one item is expected to be checked; if several were, the last checked one
            // wins because later puts overwrite earlier keys.
            for (int i = 0; i < adapter.getList().size(); i++)
            {
                if (adapter.getList().get(i).checked)
                {
                    jsonObject.put("vip_type", adapter.getList().get(i).Id);
                    jsonObject.put("r_amount", adapter.getList().get(i).price);
                }
            }
            new AsyncHttpUtils().request(jsonObject.toString(), ApiConstants.SELLER_ACTION_URL, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener()
            {
                @Override
                public void onResponse(int statusCode, String responseString, Throwable error)
                {
                    hideProgressDialog();
                    StringResponse response = JsonUtils.fromJson(responseString, StringResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000"))
                    {
                        // Order type 5 is the value VipPayResultActivity also defaults to when it
                        // retries payment.
                        startActivity(new Intent(VipManageActivity.this, PayActivity.class)
                                .putExtra("orderNo", response.Data)
                                .putExtra("ordertype", 5)
                                .putExtra("pay_amount", jsonObject.optDouble("r_amount")));
                    } else
                    {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                        {
                            showToast(response.Message);
                        } else
                        {
                            showToast(R.string.requesterror);
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.actionbar_back:
                finish();
                break;
            // The pay button's listener is set outside onCreate, presumably in the layout, since
            // only the back button is wired here.
            case R.id.pay:
                showProgressDialog(R.string.loading);
                addPayInfo();
                break;
        }
    }
}
