package com.elvelin.framework.bogal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.entity.ProductsSkuDetailEntity;
import com.elvelin.framework.pickshopping.entity.ShowEntity;
import com.elvelin.framework.pickshopping.entity.SkuNameEntity;
import com.elvelin.framework.pickshopping.entity.SkuTypeEntity;
import com.elvelin.framework.pickshopping.ui.PickShoppingPutawayDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.SubmitActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.PostageInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.elvelin.framework.pickshopping.util.DateUtils;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.FlowRadioGroup;
import com.google.gson.reflect.TypeToken;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchase screen for one cross-border goods item. The user picks one option in each spec row,
 * sets a quantity and confirms. The chosen product row from the server supplies the price, stock,
 * tax and postage shown here and then passed to SubmitActivity.
 */
public class BogalNewGoodsBuy extends SuperActivity implements View.OnClickListener {
    private String img;
    private JSONObject priceObject;
    private double free_amount;
    /**
     * One entry per spec row, holding the checked radio id as a string. Joined together they form
     * the key into priceObject. For example, option 2 in row 0 and option 1 in row 1 give "21".
     */
    private String[] selects;
    private String tag = getClass().getSimpleName();
    String is_xg;
    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bogal_buy_activity);
        // Keeps the keyboard hidden on entry and resizes the layout when it opens, so the quantity
        // box and buttons stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionbar_view, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.actionbar_title)).setText(R.string.pickshopping_goods_buy);

        // Listens for a tourist login, which refreshes userEntity, and for a close-page broadcast.
        // The receiver is unregistered in onDestroy, so these two calls must stay paired.
        IntentFilter intentfilter=new IntentFilter();
        intentfilter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        intentfilter.addAction("com.selberix.asdsellerapk.ACTION_GET_CLOSEPAGE");
        registerReceiver(receiver,intentfilter);

        // getData reads merchandiseEntity, which initView dereferences straight away, so getData
        // must run first.
        getData();
        initView();
        addListener();
    }

    private void getData(){
        Intent intent = getIntent();
        // The extras "GlobalEnty", "UserEntity" and "producturl" are expected to be present. A
        // missing GlobalEnty makes the is_xg read on the next lines fail.
        merchandiseEntity = (GlobalEnty) intent.getExtras().getSerializable("GlobalEnty");
        userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");
        url = intent.getExtras().getString("producturl");
        is_xg = merchandiseEntity.is_xg;
        // The goods info request runs in the background. getDataTask dismisses the loading dialog
        // and builds the spec rows when the result comes back.
        new GoodsInfoTask().execute(new Integer[0]);
        LoadingDialogUtil.show(BogalNewGoodsBuy.this,"正在加载，请稍候...");
    }

    private void initView(){
        bogal_show = (TextView) findViewById(R.id.goos_buy_activity_sell_show);
        goodsImg = (ImageView)findViewById(R.id.goos_buy_activity_goods_image);
        titleRl = (RelativeLayout)findViewById(R.id.goos_buy_activity_introduce_rl);
        goodsName = (TextView)findViewById(R.id.goos_buy_activity_goods_title);
        goodsStore = (TextView)findViewById(R.id.goos_buy_activity_goods_resonNum);
        zis_special_priceTv = (TextView)findViewById(R.id.pickshopping_item_special_price);
        unit_priceTv = (TextView)findViewById(R.id.goos_buy_activity_unit_price);
        total_priceTv = (TextView)findViewById(R.id.goos_buy_activity_total_price);
        buyBtn = (android.widget.Button)findViewById(R.id.goos_buy_activity_sureBtn);
        // Buy and the +/- buttons start disabled and are enabled only once the goods data has
        // arrived.
        buyBtn.setEnabled(false);
        addskull = (android.widget.LinearLayout)findViewById(R.id.goos_buy_activity_addsku_ll);
        addButton = (android.widget.Button)findViewById(R.id.goos_buy_activity_shopnum_addbtn);
        reduceBtn = (android.widget.Button)findViewById(R.id.goos_buy_activity_shopnum_reducebtn);
        addButton.setEnabled(false);
        reduceBtn.setEnabled(false);
        numEdt = (EditText)findViewById(R.id.goos_buy_activity_shopnum_EdtNum);
        numEdt.setText(String.valueOf(goodsNum));
        numEdt.setSelection(String.valueOf(goodsNum).length());
        // Colours only the last character of the total-price label.
        String TotalPrice = ((TextView)findViewById(R.id.goos_buy_activity_total_priceTv)).getText().toString();
        if (!TextUtils.isEmpty(TotalPrice)){
            SpannableString spannableString = new SpannableString(TotalPrice);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_red)),TotalPrice.length()-1,TotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)findViewById(R.id.goos_buy_activity_total_priceTv)).setText(spannableString);
        }
        goodsName.setText(merchandiseEntity.good_name);
        if (merchandiseEntity.good_store.equals("有库存")){
            goodsStore.setText("有货");
        }else {
            goodsStore.setText(merchandiseEntity.good_store);
        }
        goos_buy_activity_hintTv = (TextView) findViewById(R.id.goos_buy_activity_hint);
        goos_buy_activity_hintTv.setVisibility(View.GONE);
        String zis_special_price = merchandiseEntity.zis_special_price;
        if (zis_special_price.equals("1")){
            zis_special_priceTv.setVisibility(View.VISIBLE);
            zis_special_priceTv.setText("特价");
        }else if (zis_special_price.equals("2")){
            zis_special_priceTv.setVisibility(View.VISIBLE);
            zis_special_priceTv.setText("促销");
        }else {
            zis_special_priceTv.setVisibility(View.GONE);
        }
        ImageLoader2.display(getApplicationContext(), merchandiseEntity.img_url, goodsImg);
        virtual_flag = (TextView)findViewById(R.id.goos_buy_activity_virtual_flag);
        virtual_amount_layout = (LinearLayout) findViewById(R.id.goos_buy_activity_virtual_amount_layout);
        virtual_amount = (TextView)findViewById(R.id.goos_buy_activity_virtual_amount);
        virtual_ll = (LinearLayout)findViewById(R.id.goos_buy_activity_virtual_good_ll);

        sellpolicy_ll = (LinearLayout)findViewById(R.id.goos_buy_activity_sell_policy_ll);
        sellPolicy = (TextView)findViewById(R.id.goos_buy_activity_sell_policy);
        restrictions_numtv = (TextView)findViewById(R.id.goos_buy_activity_restrictions_numtv);
        // An is_virtual value of "2" marks an item paid from the stored virtual balance. The
        // balance is read from preferences, with "0" as the default when it is absent.
        if (!TextUtils.isEmpty(merchandiseEntity.is_virtual) && merchandiseEntity.is_virtual.equals("2")){
            virtual_flag.setVisibility(View.VISIBLE);
            virtual_amount_layout.setVisibility(View.VISIBLE);
            virtual_ll.setVisibility(View.VISIBLE);
            String all_virtual_amount = PrefsManager.getInstance().getPreferences().getString ("all_virtual_amount", "0");
            virtual_amount.setText(NetworkUtil.formatDecimal(""+Double.parseDouble(all_virtual_amount),2));
        }
        // An is_virtual value of "1" only shows the flag. No balance row is shown.
        if (!TextUtils.isEmpty(merchandiseEntity.is_virtual)&&merchandiseEntity.is_virtual.equals("1")){
            virtual_flag.setVisibility(View.VISIBLE);
        }
        goods_accountall = (TextView)findViewById(R.id.goos_buy_activity_account_price);
        rate_monery = (TextView)findViewById(R.id.goos_buy_activity_taxation);
        llyt_rate_show = (LinearLayout)findViewById(R.id.llyt_rate_show);


        goos_buy_activit_gold = (LinearLayout) findViewById(R.id.goos_buy_activity_virtual_gold_layout);
        virtual_gold = (TextView) findViewById(R.id.goos_buy_activity_virtual_gold);

        llyt_prompt = (LinearLayout) findViewById(R.id.llyt_prompt);
        taxation_show = (TextView) findViewById(R.id.goos_buy_activity_taxation_show);
    }

    /**
     * Shown whenever the quantity is changed or Buy is pressed before every spec row has a
     * selection.
     */
    public void showDialog() {
        new AlertDialog.Builder(this)
                .setMessage("请先选择类型")
                .setPositiveButton("确定", null)
                .show();
    }

    private void addListener(){
        titleRl.setOnClickListener(this);
        // Text watcher for the quantity box. It records the previous value, keeps the text at most
        // maxLen characters long and recomputes the totals after each change.
        numEdt.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // The previous value is kept so buyNum can restore it when the new
                        // quantity goes over the purchase limit.
                        if(!TextUtils.isEmpty(s))
                            beforeNum =Integer.parseInt(s.toString());
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Editable editable = numEdt.getText();
                        currentSize = editable.length();
                        // Caps the text at maxLen (3) digits. The cursor is clamped to the new
                        // length, so it never points past the end after the cut.
                        if(currentSize>maxLen) {
                            final int selEndIndex = android.text.Selection.getSelectionEnd(editable);
                            String str = editable.toString();
                            //截取新字符串
                            String newStr = str.substring(0,maxLen);
                            numEdt.setText(newStr);
                            editable = numEdt.getText();
                            final int newLen = editable.length();
                            final int setSelection = selEndIndex > newLen?newLen:selEndIndex;
                            android.text.Selection.setSelection(editable, setSelection);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                       buyNum(s.toString());
                    }
                }
        );
        // The plus button refuses to grow the order past a total cost price of 1000. The largest
        // quantity allowed is 1000 divided by the unit cost, truncated. For example, a cost of 300
        // allows at most 3.
        addButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A quantity change needs the product chosen by a full spec selection, so
                        // an incomplete selection stops here.
                        if(selectedSkuNames.size()!=addskull.getChildCount()){
                            showDialog();
                            return;
                        }
                        double x =   Double.parseDouble(currentProductsSkuDetailEntity.getCost_price());
                        // If a single unit costs 1000 or more, even one extra unit would go past
                        // the cap.
                        if (x>= 1000) {
                            showToast(R.string.global_toast);
                            return;
                        }
                        int count = (int) (1000 / Double.parseDouble(currentProductsSkuDetailEntity.getCost_price()));
                        if (goodsNum >= count) {
                            showToast(R.string.global_toast);
                            return;

                        }

                        // An empty box restarts the count at 1 rather than incrementing.
                        if(TextUtils.isEmpty(numEdt.getText().toString())){
                            goodsNum = 1;
                        }else {
                            goodsNum = Integer.parseInt(numEdt.getText().toString());
                            goodsNum++;
                        }
                        numEdt.setText(String.valueOf(goodsNum));
                    }
                }
        );
        reduceBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-enables plus, which the limit checks may have turned off, before the
                        // selection check runs.
                        addButton.setEnabled(true);
                        if(selectedSkuNames.size()!=addskull.getChildCount()){
                            showDialog();
                            return;
                        }
                        if(TextUtils.isEmpty(numEdt.getText().toString())){
                            goodsNum = 1;
                        }else {
                            goodsNum = Integer.parseInt(numEdt.getText().toString());
                            goodsNum--;
                        }
                        // The quantity never drops below 1 through this button.
                        if(goodsNum<=0)
                            goodsNum = 1;
                        numEdt.setText(String.valueOf(goodsNum));
                    }
                }
        );
        buyBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tourists are sent to the login screen instead of buying.
                        if(TouristChecker.isTourist()){
                            startActivity(new Intent(BogalNewGoodsBuy.this, WXEntryActivity.class).putExtra("isTourist",true));
                        }else {
                            // Virtual-balance items go through the popup first, and its confirm
                            // button then calls DialogBuy.
                            if (!TextUtils.isEmpty(merchandiseEntity.is_virtual) && merchandiseEntity.is_virtual.equals("2")){
                                popuWindowDialog();
                            }else {
                                DialogBuy();
                            }
                        }
                    }
                }
        );
    }

    ArrayList<ProductsSkuDetailEntity> Productslist;
    ProductsSkuDetailEntity  submitProductsSkuDetailEntity;
    /**
     * Builds the single-item order and opens SubmitActivity. First it finds the product row that
     * matches the selected specs, then it checks quantity, price, stock, purchase limit and the
     * special-price or promotion time window. Any failed check returns without starting the order.
     */
    private void DialogBuy(){
        submitProductsSkuDetailEntity = new ProductsSkuDetailEntity();
        // The selection is complete only when every spec row, that is every child of addskull, has
        // an entry in selectedSkuNames.
        if(selectedSkuNames.size()==addskull.getChildCount()){
            ArrayList<SkuNameEntity> aList = new ArrayList<SkuNameEntity>();
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0;i<selectedSkuNames.size();i++){
                aList.add(selectedSkuNames.get(i));
                stringBuffer.append(selectedSkuNames.get(i).getName());
                if(i != selectedSkuNames.size()-1){
                    stringBuffer.append(",");
                }
            }
            // The product is matched by comparing the toString of the selected names with the
            // spec_array string. getDataTask builds spec_array with the same list toString, so
            // both sides must stay formatted the same way and in row order.
            if (Productslist != null){
                for(int i = 0 ; i < Productslist.size();i++){
                    String spec_array = Productslist.get(i).getSpec_array();
                    if(aList.toString().equals(spec_array)){
                        submitProductsSkuDetailEntity = Productslist.get(i);
                    }
                }
            }
            String num = numEdt.getText().toString();
            if(TextUtils.isEmpty(num)){
                MaisidiApplication.getInstance().handler.obtainMessage(0, "请输入您需要购买的数目").sendToTarget();
                return;
            }
            int nums = Integer.parseInt(num);
            if(nums == 0){
                MaisidiApplication.getInstance().handler.obtainMessage(0, "数目不能为零，请重新输入").sendToTarget();
                return;
            }
            // The total comes from the text view that buyNum and the spec listener fill, so it is
            // parsed from text here.
            String price = total_priceTv.getText().toString();
            rate_monery.getText().toString(); //关税金额

            if(price == null ||"".equals(price)){
                MaisidiApplication.getInstance().handler.obtainMessage(0, "请输入您需要购买的数目或类型").sendToTarget();
                return;
            }
            double pri = Double.parseDouble(price);
            if(pri == 0){
                MaisidiApplication.getInstance().handler.obtainMessage(0, "价格错误").sendToTarget();
                return;
            }

            // If no product row matched, submitProductsSkuDetailEntity is the empty entity created
            // above.
            int store_num = Integer.parseInt(submitProductsSkuDetailEntity.getStore_nums());
            if (store_num==0){
                buyBtn.setEnabled(false);
                buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                buyBtn.setText("商品已售罄");
                return;
            }

            // restrictions_num is either the remaining purchase quota or the stock count. When the
            // quantity exceeds it, the button text says which one applies.
            if (goodsNum > restrictions_num){
                if ( is_xg.equals("1") && !submitProductsSkuDetailEntity.getXgnum().equals("0")) {
                    buyBtn.setEnabled(false);
                    buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                    // A currentBuyNum of 0 means the user has bought none yet, so the text states
                    // the limit itself. Otherwise the text says the limit is used up.
                    if (currentBuyNum==0){
                        buyBtn.setText("商品限购"+submitProductsSkuDetailEntity.getXgnum()+"台");
                    }else {
                        buyBtn.setText("限购数量已满");
                    }
                }else {
                    buyBtn.setEnabled(false);
                    buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                    buyBtn.setText("商品库存不足"+store_num+"台");
                }
                return;
            }

            //判断特价活动是否开始和结束
            String zis_special_price = merchandiseEntity.zis_special_price;
            // For an is_special_price of "1" (special price), buying is blocked before zbegin_date
            // and after zend_date. Before the start the +/- buttons are locked too.
            if (zis_special_price.equals("1")){
                long current = DateUtils.toMillis(DateUtils.getCurrentDate());
                String zbegin_date = merchandiseEntity.zbegin_date;
                long begin = DateUtils.toMillis(zbegin_date);
                if (current<begin){
                    buyBtn.setEnabled(false);
                    addButton.setEnabled(false);
                    reduceBtn.setEnabled(false);
                    buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                    buyBtn.setText("特价活动即将开始");
                    goos_buy_activity_hintTv.setVisibility(View.VISIBLE);
                    goos_buy_activity_hintTv.setText("本商品将于"+zbegin_date+"开始售卖");
                    return;
                }
                long end = DateUtils.toMillis(merchandiseEntity.zend_date);
                if (current>end){
                    buyBtn.setEnabled(false);
                    addButton.setEnabled(false);
                    reduceBtn.setEnabled(false);
                    buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                    buyBtn.setText("特价活动已结束");
                    return;
                }
            }

            // For an is_special_price of "2" (promotion) the same time window applies, but the +/-
            // buttons are left as they are.
            if (zis_special_price.equals("2")){
                long current = DateUtils.toMillis(DateUtils.getCurrentDate());
                String zbegin_date = merchandiseEntity.zbegin_date;
                long begin = DateUtils.toMillis(zbegin_date);
                if (current<begin){
                    buyBtn.setEnabled(false);
                    buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                    buyBtn.setText("促销活动即将开始");
                    goos_buy_activity_hintTv.setVisibility(View.VISIBLE);
                    goos_buy_activity_hintTv.setText("本商品将于"+zbegin_date+"开始售卖");
                    return;
                }
                long end = DateUtils.toMillis(merchandiseEntity.zend_date);
                if (current>end){
                    buyBtn.setEnabled(false);
                    buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                    buyBtn.setText("促销活动已结束");
                    return;
                }
            }

            // Flags the order flow as a global purchase, which the preference "isGlobal" and the
            // "isglobal" extra both carry.
            PrefsManager.getInstance().putString("isGlobal","true");
            Intent mintent = new Intent(BogalNewGoodsBuy.this, SubmitActivity.class);
            // The order is one TrolleyV2Entity holding one vendor's postage info and one product
            // line.
            List<TrolleyV2Entity> list = new ArrayList();
            TrolleyV2Entity mAgent = new TrolleyV2Entity();
            PostageInfoEntity postageInfo = new PostageInfoEntity();
            postageInfo.vendor_id = Long.parseLong(submitProductsSkuDetailEntity.getVendor_id());
            // The postage fields come from the product row that setSalesService last matched.
            postageInfo.free_postage = String.valueOf(free_amount);
            postageInfo.postage_desc = postage_desc;
            postageInfo.vendor_name = vendor_name;
            postageInfo.vendor_logo = vendor_logo;
            postageInfo.vendor_postage = String.valueOf(postage_amount);
            mAgent.PostageInfo = postageInfo;
            List<ProductCartInfoEntity> ProductCartInfoList = new ArrayList();
            ProductCartInfoEntity productCartInfo = new ProductCartInfoEntity();
            productCartInfo.Id = Long.parseLong(submitProductsSkuDetailEntity.getProductid());
            productCartInfo.userid = Long.parseLong(userEntity.getSeller_id());
            productCartInfo.usertype =0;
            productCartInfo.goods_id = Long.parseLong(goodid);
            productCartInfo.products_id =Long.parseLong(submitProductsSkuDetailEntity.getProductid());
            productCartInfo.number = nums;
            productCartInfo.vendor_id = Long.parseLong(userEntity.getSeller_id());
            productCartInfo.updatetime = "";
            productCartInfo.products_no = submitProductsSkuDetailEntity.getProducts_no();
            productCartInfo.zpostage_type = 1;
            productCartInfo.virtual_amount = submitProductsSkuDetailEntity.getVirtual_amount();
            productCartInfo.is_virtual = TextUtils.isEmpty(merchandiseEntity.is_virtual)? 0 : Integer.parseInt(merchandiseEntity.is_virtual);
            productCartInfo.market_price = Double.parseDouble(submitProductsSkuDetailEntity.getMarket_price());
            productCartInfo.sell_price = Double.parseDouble(submitProductsSkuDetailEntity.getSell_price());
            productCartInfo.store_nums = Integer.parseInt(submitProductsSkuDetailEntity.getStore_nums());
            // The cost sent includes the tax in rate, which is 0 when the tax is 50 or less.
            productCartInfo.cost_price = Double.parseDouble(submitProductsSkuDetailEntity.getCost_price())+rate;
            productCartInfo.spec_array = submitProductsSkuDetailEntity.getSpec_array();
            productCartInfo.zis_special_price = TextUtils.isEmpty(merchandiseEntity.zis_special_price)?0 : Integer.parseInt(merchandiseEntity.zis_special_price);
            productCartInfo.zbegin_date = merchandiseEntity.zbegin_date;
            productCartInfo.zend_date = merchandiseEntity.zend_date;
            // Empty xgnum, is_xg or is_special_price values are sent as 0 rather than parsed.
            productCartInfo.xgnum  =TextUtils.isEmpty(submitProductsSkuDetailEntity.getXgnum())?0 : Integer.parseInt(submitProductsSkuDetailEntity.getXgnum());
            productCartInfo.is_xg = TextUtils.isEmpty(merchandiseEntity.is_xg)?0 : Integer.parseInt(merchandiseEntity.is_xg);
            productCartInfo.xg_begindate = merchandiseEntity.xg_begindate;
            productCartInfo.xg_enddate = merchandiseEntity.xg_enddate;

            //增加页面所需字段
            productCartInfo.name = name;
            productCartInfo.img = img;
            productCartInfo.logo = vendor_logo;
            productCartInfo.nick_name = vendor_name;
            productCartInfo.product_postage = String.valueOf(postage_amount);
            ProductCartInfoList.add(productCartInfo);
            mAgent.ProductCartInfo = ProductCartInfoList;

            list.add(mAgent);
            mintent.putExtra("list", (Serializable) list);
            mintent.putExtra("istrolley", false);
            mintent.putExtra("isglobal",true);
            startActivity(mintent);

        }else {
            showDialog();
        }
    }

    private double postage_amount;
    //添加规格行，index为规格索引
    private void addsku(Activity context, ArrayList<SkuNameEntity> gg, String param2, int index, JSONObject priceObject) {
        try {
            View view_item = View.inflate(context, R.layout.new_goodsbuy_item, null);
            TextView item_banner = (TextView)view_item.findViewById(R.id.new_goodsbuy_item_standard);
            FlowRadioGroup flowRadioGroup = (FlowRadioGroup)view_item.findViewById(R.id.new_goodsbuy_item_flowRadioGroup);
            flowRadioGroup.setTag(param2);
            for (int i = 0; i < gg.size(); i++) {
                SkuNameEntity s = gg.get(i);
                //动态创建radiobutton
                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.new_goodsbuy_item_item, null);
                // Radio ids start at 1 and match the digit used in the priceObject keys. checkedId
                // - 1 is then the index into gg, and setSalesService relies on the same offset to
                // find the child.
                radioButton.setId(i + 1);// id从1开始
                radioButton.setText(s.getName());
                flowRadioGroup.addView(radioButton);
            }
            flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // setSalesService runs before the selection is stored below, so it reads the
                    // checked state straight from the radio groups.
                    setSalesService();
                    // Every new choice first resets the buttons to a buyable state. The later
                    // stock, limit, time-window and balance checks then switch them off again as
                    // needed.
                    buyBtn.setEnabled(true);
                    addButton.setEnabled(true);
                    reduceBtn.setEnabled(true);
                    buyBtn.setTextColor(getResources().getColor(R.color.white));
                    buyBtn.setText(getResources().getString(R.string.pickshopping_sure));
                    selects[index] = String.valueOf(checkedId);
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i =0; i < selects.length;i++){
                        stringBuffer.append(selects[i]);
                    }
                    SkuNameEntity s = gg.get(checkedId - 1);//选择框下标
                    selectedSkuNames.put(index, s);

                    // If no price key exists for the current combination, that combination is
                    // treated as unavailable.
                    if (priceObject.has(stringBuffer.toString())){
                        try {
                            unit_priceTv.setText(priceObject.get(stringBuffer.toString()).toString());
                            double x = Double.parseDouble(unit_priceTv.getText().toString());
                            int n = goodsNum;
                            // The unit price times the current quantity. For example, 12.5 × 2
                            // gives 25.00.
                            double totaolPrice = x*n;
                            String goods_totalprice = PriceFormatter.format(totaolPrice);
                            total_priceTv.setText(goods_totalprice);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Once every row is chosen, the matching product row becomes
                        // currentProductsSkuDetailEntity. The stock and purchase limit are then
                        // recomputed for it.
                        if(selectedSkuNames.size()==addskull.getChildCount()){
                            ArrayList<SkuNameEntity> aList = new ArrayList<SkuNameEntity>();
                            StringBuffer specBuffer = new StringBuffer();
                            for(int i = 0;i<selectedSkuNames.size();i++){
                                aList.add(selectedSkuNames.get(i));
                                specBuffer.append(selectedSkuNames.get(i).getName());
                                if(i != selectedSkuNames.size()-1){
                                    specBuffer.append(",");
                                }
                            }
                            if (Productslist != null){
                                for(int i = 0 ; i < Productslist.size();i++){
                                    String spec_array = Productslist.get(i).getSpec_array();
                                    if(aList.toString().equals(spec_array)){
                                        currentProductsSkuDetailEntity = Productslist.get(i);
                                        int store_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
                                        if (store_num==0){
                                            buyBtn.setEnabled(false);
                                            addButton.setEnabled(false);
                                            reduceBtn.setEnabled(false);
                                            buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                                            buyBtn.setText("商品已售罄");
                                            return;
                                        }

                                        // An is_xg value of "0" means no purchase limit, so the
                                        // quantity is capped by stock.
                                        if (is_xg.equals("0"))
                                        {
                                            restrictions_numtv.setVisibility(View.GONE);
                                            restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
                                        }else{
                                            String curren  = DateUtils.getCurrentDate();
                                            long end = DateUtils.toMillis(merchandiseEntity.xg_enddate);
                                            long currentime = DateUtils.toMillis(curren);
                                            // After xg_enddate the limit no longer applies, so the
                                            // quantity falls back to the stock count.
                                            if (currentime>end){
                                                restrictions_numtv.setVisibility(View.GONE);
                                                restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
                                            }else{
                                                restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getXgnum());
                                                // An xgnum of 0 also means no limit. Otherwise the
                                                // server is asked how many the user has already
                                                // bought, and QuotaNumTask then lowers
                                                // restrictions_num.
                                                if (restrictions_num==0){
                                                    restrictions_numtv.setVisibility(View.GONE);
                                                    restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
                                                }else{
                                                    new QuotaNumTask().execute(new String[]{currentProductsSkuDetailEntity.getProductid()});
                                                }
                                            }
                                        }

                                        //判断特价活动是否开始和结束
                                        String zis_special_price = merchandiseEntity.zis_special_price;
                                        if (zis_special_price.equals("1")){
                                            long current = DateUtils.toMillis(DateUtils.getCurrentDate());
                                            String zbegin_date = merchandiseEntity.zbegin_date;
                                            long begin = DateUtils.toMillis(zbegin_date);
                                            if (current<begin){
                                                buyBtn.setEnabled(false);
                                                buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                                                buyBtn.setText("特价活动即将开始");
                                                goos_buy_activity_hintTv.setVisibility(View.VISIBLE);
                                                goos_buy_activity_hintTv.setText("本商品将于"+zbegin_date+"开始售卖");
                                                return;
                                            }
                                            long end = DateUtils.toMillis(merchandiseEntity.zend_date);
                                            if (current>end){
                                                buyBtn.setEnabled(false);
                                                buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                                                buyBtn.setText("特价活动已结束");
                                                return;
                                            }
                                        }

                                        if (zis_special_price.equals("2")){
                                            long current = DateUtils.toMillis(DateUtils.getCurrentDate());
                                            String zbegin_date = merchandiseEntity.zbegin_date;
                                            long begin = DateUtils.toMillis(zbegin_date);
                                            if (current<begin){
                                                buyBtn.setEnabled(false);
                                                buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                                                buyBtn.setText("促销活动即将开始");
                                                goos_buy_activity_hintTv.setVisibility(View.VISIBLE);
                                                goos_buy_activity_hintTv.setText("本商品将于"+zbegin_date+"开始售卖");
                                                return;
                                            }
                                            long end = DateUtils.toMillis(merchandiseEntity.zend_date);
                                            if (current>end){
                                                buyBtn.setEnabled(false);
                                                buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                                                buyBtn.setText("促销活动已结束");
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }else {
                        buyBtn.setEnabled(false);
                        addButton.setEnabled(false);
                        reduceBtn.setEnabled(false);
                        buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                        buyBtn.setText("暂无该产品规格");

                    }
                    // For virtual-balance items the total is checked against the user's balance. A
                    // total above the balance blocks Buy.
                    if (!TextUtils.isEmpty(merchandiseEntity.is_virtual) && merchandiseEntity.is_virtual.equals("2")) {

                        double x = Double.parseDouble(unit_priceTv.getText().toString());
                        int n = goodsNum;
                        double totaolPrice = x * n;
                        double all_virtual_amount = userEntity.getAll_virtual_amount();
                        if (totaolPrice > all_virtual_amount) {
                            buyBtn.setEnabled(false);
                            buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                            buyBtn.setText("私房钱不足");
                        }
                    }
                }
            });
            item_banner.setText(param2+"："); //规格名称
            addskull.addView(view_item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String vendor_name;
    private String vendor_logo;
    private String postage_desc;
    /**
     * Finds the product row whose spec_list fits the checked options, then shows its sales
     * service, postage, prompt, price, tax and gold rebate. The method returns early until every
     * row has a checked option.
     */
    private void setSalesService(){
        List<String> String_res = new ArrayList();
        List<String> String_res_value = new ArrayList();
        for(int i = 0;i<addskull.getChildCount();i++){
            View view = addskull.getChildAt(i);
            FlowRadioGroup flowRadioGroup = (FlowRadioGroup)view.findViewById(R.id.new_goodsbuy_item_flowRadioGroup);
            String skuValues;
            // getCheckedRadioButtonId returns -1 when nothing is checked, so only checked rows add
            // their name and value.
            if(flowRadioGroup.getCheckedRadioButtonId()>0){
                String_res.add(flowRadioGroup.getTag().toString());
            }
            if(flowRadioGroup.getCheckedRadioButtonId()>0){
                RadioButton radioButton = (RadioButton)flowRadioGroup.getChildAt(flowRadioGroup.getCheckedRadioButtonId()-1);
                skuValues = radioButton.getText().toString();
                String_res_value.add(skuValues);
            }
        }
        if(String_res.size()<addskull.getChildCount()) {
            return;
        }
        for(int i =0;i<Productslist.size();i++){
            ProductsSkuDetailEntity productsSkuDetailEntity = Productslist.get(i);
            // Products without a spec list end the search and leave the displayed details
            // unchanged.
            if (productsSkuDetailEntity.spec_list==null || productsSkuDetailEntity.spec_list.size()==0){
                break;
            }
            boolean is_true = false;
            for (int j=0; j<productsSkuDetailEntity.spec_list.size();j++){
                // The spec names and values are compared by position j, so spec_list must be in
                // the same order as the rows on screen.
                if (String_res.get(j).equals(productsSkuDetailEntity.spec_list.get(j).name) && String_res_value.get(j).equals(productsSkuDetailEntity.spec_list.get(j).value)){
                    is_true=true;
                }else {
                    is_true=false;
                    break;
                }
            }
            if(is_true){
                sellpolicy_ll.setVisibility(View.VISIBLE);
                sellPolicy.setText(productsSkuDetailEntity.sales_service);
                postage_amount = productsSkuDetailEntity.postage_amount;
                free_amount = productsSkuDetailEntity.free_amount;
                postage_desc = productsSkuDetailEntity.postage_desc;
                vendor_name = productsSkuDetailEntity.vendor_name;
                vendor_logo = productsSkuDetailEntity.vendor_logo;
                if (TextUtils.isEmpty(productsSkuDetailEntity.prompt)){
                    llyt_prompt.setVisibility(View.GONE);
                }else {
                    llyt_prompt.setVisibility(View.VISIBLE);
                    bogal_show.setText(productsSkuDetailEntity.prompt);
                }
                unit_priceTv.setText(NetworkUtil.formatDecimal(productsSkuDetailEntity.getCost_price(),2));
                rate_monery.setText(NetworkUtil.formatDecimal(productsSkuDetailEntity.getRate_price(),2));
                double x =  Double.parseDouble(productsSkuDetailEntity.getCost_price());
                double r = Double.parseDouble(productsSkuDetailEntity.getRate_price());   //关税金额
                // A tax of 50 or less is not charged. rate becomes 0, the payable total is the
                // cost alone and the tax amount is shown struck through. Otherwise the total is
                // cost plus tax. For example, 300 + 60 gives 360.00.
                if (r<=50){   //小于50不用纳税
                    rate=0;
                    String account = PriceFormatter.format(x);
                    goods_accountall.setText(account);
                    llyt_rate_show.setVisibility(View.VISIBLE);
                    rate_monery.getPaint().setFlags(rate_monery.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }else {
                    rate=r;
                    double all  = x +r;
                    String account = PriceFormatter.format(all);
                    goods_accountall.setText(account);
                }
                // An is_gold value of 1 shows a rebate line, which is hidden when the gold price
                // is "0".
                int is_gold = Integer.parseInt(merchandiseEntity.is_gold);
                if (is_gold==1){//是黄金金币类型的商品
                    goos_buy_activit_gold.setVisibility(View.VISIBLE);
                    if (productsSkuDetailEntity.getGold_price().equals("0")){
                        goos_buy_activit_gold.setVisibility(View.GONE);
                    }else {
                        virtual_gold.setText("返"+productsSkuDetailEntity.getGold_price()+"元");
                    }
                }else {
                    goos_buy_activit_gold.setVisibility(View.GONE);
                }
                numEdt.setEnabled(false);
                break;
            }
        }
    }

    /**
     * Enables in the other rows only those options that, together with the current selections,
     * appear in at least one priceObject key. A value of -1 in ints stands for an unselected row
     * and matches any digit. Each key is read one character per row, so this only holds when each
     * row has at most 9 options.
     */
    private void validateExists(int index, JSONObject priceObject){
        int[] ints = new int[addskull.getChildCount()];

        for(int i=0;i<addskull.getChildCount();i++){ //遍历各规格行
            if(i!=index){//跳过循环中的刚刚选择的行
                View view = addskull.getChildAt(i);
                FlowRadioGroup flowRadioGroup = (FlowRadioGroup)view.findViewById(R.id.new_goodsbuy_item_flowRadioGroup);
                for(int j=0;j<flowRadioGroup.getChildCount();j++){
                    RadioButton radioButton = (RadioButton)flowRadioGroup.getChildAt(j);
                    ints = getCheckedRadioButtonIds(i,radioButton.getId(),ints);
                    Iterator<String> infoIterator = priceObject.keys();
                    boolean b = false;
                    while (infoIterator.hasNext()) {
                        String json = infoIterator.next();
                        b = true;
                        for (int k = 0; k < ints.length; k++) {
                            if (ints[k] != -1 && !String.valueOf(ints[k]).equals(json.substring(k, k + 1))) {
                                b = false;
                                break;
                            }
                        }
                        if (b)
                            break;
                    }
                    LogUtil.log(tag,JsonUtils.toJson(ints)+ "/"+ b);
                    radioButton.setEnabled(b);
                }
            }
        }
    }

    /**
     * Fills ints with the checked id of every row, using checkedid for row i. Rows with no
     * selection get -1.
     */
    private int[] getCheckedRadioButtonIds(int i,int checkedid,int[] ints){
        ints[i] = checkedid;
        for(int k=0;k<addskull.getChildCount();k++) {
            if (k != i) {
                View view = addskull.getChildAt(k);
                FlowRadioGroup flowRadioGroup = (FlowRadioGroup) view.findViewById(R.id.new_goodsbuy_item_flowRadioGroup);
                ints[k] = flowRadioGroup.getCheckedRadioButtonId();
            }
        }
        return ints;
    }


    private String goodid;
    private String name;
    /**
     * Parses the goods response. It stores the goods fields, builds Productslist from "products"
     * and one spec row per "show.spec" entry, then selects the first option in every row and
     * checks the default product.
     */
    private void getDataTask(String result){
        try {
            // The controls are enabled here because the data has arrived. The checks further down
            // may disable them again.
            LoadingDialogUtil.dismiss();
            buyBtn.setEnabled(true);
            addButton.setEnabled(true);
            reduceBtn.setEnabled(true);

            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("Message")&&jsonObject.getString("Message").equals("成功")){
                JSONObject jsonData = jsonObject.getJSONObject("Data");
                JSONObject goodjsonObject = jsonData.getJSONObject("good");
                GoodsEntity goodsEntity = null;
                try {
                    goodsEntity = new GoodsEntity();
                    goodid = goodjsonObject.getString("goodid");
                    goodsEntity.setGoods_id(goodjsonObject.getString("goodid"));  //商品ID
                    goodsEntity.setGoods_no(goodjsonObject.getString("goods_no"));//商品编号
                    img = goodjsonObject.getString("img");
                    goodsEntity.setImgUrl(goodjsonObject.getString("img")); //商品图片
                    name = goodjsonObject.getString("name");
                    goodsEntity.setName(goodjsonObject.getString("name")); //商品名称
                    goodsEntity.setRate(goodjsonObject.getString("rate")); //关税比例
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // The goods rate is a fraction shown as a whole-number percentage. For example,
                // 0.119 shows as 12.
                double rateshow = Double.parseDouble(goodsEntity.getRate())*100;   //关税百分比
                taxation_show.setText(NetworkUtil.formatDecimal(""+rateshow,0));

                String show = null;   //规格和价格数据
                try {
                    show = jsonData.getString("show");//获得商品规格和价格json数据
                    JSONObject showObject = new JSONObject(show);
                    priceObject = showObject.getJSONObject("price");
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // Each product's spec_array holds the list toString of its values. DialogBuy and
                // the spec listener compare against this string.
                JSONArray array = jsonData.getJSONArray("products"); //获取所以商品规格数据
                int Productslength = 0;
                if(array!=null){
                    Productslength = array.length();
                }
                Productslist = new ArrayList<ProductsSkuDetailEntity>();
                for (int i=0;i<array.length();i++){
                    JSONObject productjsonObject = new JSONObject(array.get(i).toString());
                    //规格和价格
                    try {
                        ProductsSkuDetailEntity productsSkuDetailEntity = new ProductsSkuDetailEntity();
                        productsSkuDetailEntity.setCost_price(productjsonObject.getString("cost_price"));  //规格商品价格
                        productsSkuDetailEntity.setMarket_price(productjsonObject.getString("market_price"));  //市场价格
                        productsSkuDetailEntity.setProductid(productjsonObject.getString("id"));
                        productsSkuDetailEntity.setProducts_no(productjsonObject.getString("products_no"));
                        productsSkuDetailEntity.setSell_price(productjsonObject.getString("sell_price"));
                        productsSkuDetailEntity.setVendor_id(productjsonObject.getString("vendor_id"));
                        productsSkuDetailEntity.setStore_nums(productjsonObject.getString("store_nums"));//库存
                        productsSkuDetailEntity.setRate_price(productjsonObject.getString("rate_price"));//关税金额
                        if (productjsonObject.has("xgnum")){
                            productsSkuDetailEntity.setXgnum(productjsonObject.getString("xgnum"));
                        }
                        productsSkuDetailEntity.setVirtual_amount(productjsonObject.getDouble("virtual_amount"));
                        productsSkuDetailEntity.sales_service =productjsonObject.getString("sales_service");
                        productsSkuDetailEntity.postage_amount =productjsonObject.getDouble("postage_amount");
                        productsSkuDetailEntity.free_amount =productjsonObject.getDouble("free_amount");
                        productsSkuDetailEntity.postage_desc =productjsonObject.getString("postage_desc");
                        productsSkuDetailEntity.vendor_name =productjsonObject.getString("vendor_name");
                        productsSkuDetailEntity.vendor_logo =productjsonObject.getString("vendor_logo");
                        productsSkuDetailEntity.prompt =productjsonObject.getString("prompt");
                        String tstatus = productjsonObject.getString("spec_array");

                        productsSkuDetailEntity.spec_list = JsonUtils.fromJsonByType(tstatus, new TypeToken<List<SkuTypeEntity>>() {}.getType());

                        JSONArray teamarray = new JSONArray(tstatus);
                        ArrayList<SkuNameEntity> aList = new ArrayList<SkuNameEntity>();
                        for(int j = 0 ;j<teamarray.length();j++){
                            JSONObject teamjsonObject = new JSONObject(teamarray.get(j).toString());
                            try {
                                SkuNameEntity skuNameEntity = new SkuNameEntity();
                                skuNameEntity.setName(teamjsonObject.getString("value"));
                                aList.add(skuNameEntity);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        productsSkuDetailEntity.setSpec_array((aList.toString()));
                        productsSkuDetailEntity.setStore_nums(productjsonObject.getString("store_nums"));
                        Productslist.add(productsSkuDetailEntity);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ShowEntity showEntity = JsonUtils.fromJson(show, ShowEntity.class);
                // Every row starts on option "1", matching the first button, which is checked
                // below.
                selects = new String[showEntity.spec.size()];
                for (int i = 0; i < showEntity.spec.size(); i++) {
                    selects[i] = "1";
                    ShowEntity.SpecEntity spec = showEntity.spec.get(i);
                    String name = spec.name;
                    ArrayList<SkuNameEntity> aList = new ArrayList<SkuNameEntity>();
                    for (int j = 0 ; j < spec.value.size() ; j++) {
                        try {
                            SkuNameEntity skuNameEntity = new SkuNameEntity();
                            skuNameEntity.setName(spec.value.get(j));
                            aList.add(skuNameEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    addsku(this, aList, name, i, priceObject);
                }
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < showEntity.spec.size(); i++) {
                    View view = addskull.getChildAt(i);
                    FlowRadioGroup flowRadioGroup = (FlowRadioGroup)view.findViewById(R.id.new_goodsbuy_item_flowRadioGroup);
                    // Checking the first button of each row fires the row listener, which fills
                    // selectedSkuNames and the prices.
                    flowRadioGroup.check(flowRadioGroup.getChildAt(0).getId());
                    stringBuffer.append("1");
                }
                // The all-"1" key tells whether the default combination exists. The default
                // product is taken as the first entry of Productslist.
                if (priceObject.has(stringBuffer.toString())){
                    buyBtn.setEnabled(true);
                    buyBtn.setTextColor(getResources().getColor(R.color.white));
                    buyBtn.setText(getResources().getString(R.string.pickshopping_sure));

                    currentProductsSkuDetailEntity = Productslist.get(0);
                    int store_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
                    if (store_num==0){
                        buyBtn.setEnabled(false);
                        addButton.setEnabled(false);
                        reduceBtn.setEnabled(false);
                        buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                        buyBtn.setText("商品已售罄");
                        return;
                    }

                    //判断特价活动是否开始和结束
                    String zis_special_price = merchandiseEntity.zis_special_price;
                    if (zis_special_price.equals("1")){
                        long current = DateUtils.toMillis(DateUtils.getCurrentDate());
                        String zbegin_date = merchandiseEntity.zbegin_date;
                        long begin = DateUtils.toMillis(zbegin_date);
                        if (current<begin){
                            buyBtn.setEnabled(false);
                            buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                            buyBtn.setText("特价活动即将开始");
                            goos_buy_activity_hintTv.setVisibility(View.VISIBLE);
                            goos_buy_activity_hintTv.setText("本商品将于"+zbegin_date+"开始售卖");
                            return;
                        }
                        long end = DateUtils.toMillis(merchandiseEntity.zend_date);
                        if (current>end){
                            buyBtn.setEnabled(false);
                            buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                            buyBtn.setText("特价活动已结束");
                            return;
                        }
                    }

                    if (zis_special_price.equals("2")){
                        long current = DateUtils.toMillis(DateUtils.getCurrentDate());
                        String zbegin_date = merchandiseEntity.zbegin_date;
                        long begin = DateUtils.toMillis(zbegin_date);
                        if (current<begin){
                            buyBtn.setEnabled(false);
                            buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                            buyBtn.setText("促销活动即将开始");
                            goos_buy_activity_hintTv.setVisibility(View.VISIBLE);
                            goos_buy_activity_hintTv.setText("本商品将于"+zbegin_date+"开始售卖");
                            return;
                        }
                        long end = DateUtils.toMillis(merchandiseEntity.zend_date);
                        if (current>end){
                            buyBtn.setEnabled(false);
                            buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                            buyBtn.setText("促销活动已结束");
                            return;
                        }
                    }

                    if (is_xg.equals("0"))
                    {
                        restrictions_numtv.setVisibility(View.GONE);
                        restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
                    }else{
                        String curren  = DateUtils.getCurrentDate();
                        long end = DateUtils.toMillis(merchandiseEntity.xg_enddate);
                        long currentime = DateUtils.toMillis(curren);

                        if (currentime>end){
                            restrictions_numtv.setVisibility(View.GONE);
                            restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
                        }else{
                            restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getXgnum());
                            if (restrictions_num==0){
                                restrictions_numtv.setVisibility(View.GONE);
                                restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
                            }else{
                                new QuotaNumTask().execute(new String[]{currentProductsSkuDetailEntity.getProductid()});
                            }
                        }
                    }
                }else {
                    buyBtn.setEnabled(false);
                    buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                    buyBtn.setText("暂无该产品规格");

                }
                if (!TextUtils.isEmpty(merchandiseEntity.is_virtual)&&merchandiseEntity.is_virtual.equals("2")){

                    double x = Double.parseDouble(unit_priceTv.getText().toString());
                    int n = goodsNum;
                    double totaolPrice = x*n;
                    double all_virtual_amount = userEntity.getAll_virtual_amount();
                    if (totaolPrice>all_virtual_amount){
                        buyBtn.setEnabled(false);
                        buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                        buyBtn.setText("私房钱不足");
                    }
                }

            }else  if (jsonObject.has("Message")&&jsonObject.getString("Message").equals("数据错误")){
                showToast(jsonObject.getString("Message"));
            }else {
                showToast(jsonObject.getString("Message"));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.goos_buy_activity_introduce_rl:
                Intent intent = new Intent(BogalNewGoodsBuy.this, PickShoppingPutawayDetailActivity.class);
                intent.putExtra("UserEntity", userEntity);
                intent.putExtra("MerchandiseEntity", merchandiseEntity);
                intent.putExtra("producturl", url);
                startActivity(intent);

                break;
        }
    }
    EditText numEdt;
    int currentSize = 0;//记录文本框中当前的长度

    int beforeNum = 1;

    int goodsNum = 1;//购买商品数量:初次默认为一份

    /**
     * Recomputes the totals for a new quantity. An incomplete spec selection restores the previous
     * goodsNum. An empty box means a quantity of 0. Going over restrictions_num reverts to
     * beforeNum. Going over 999 clamps to 999.
     */
    private void buyNum(String s){
        if(selectedSkuNames.size()!=addskull.getChildCount()){
            showDialog();
            if(!TextUtils.isEmpty(s)){
                int num =Integer.parseInt(s);
                if (num != goodsNum){
                    numEdt.setText(String.valueOf(goodsNum));
                    numEdt.setSelection(String.valueOf(goodsNum).length());
                }
            }else {
                numEdt.setText(String.valueOf(goodsNum));
                numEdt.setSelection(String.valueOf(goodsNum).length());
            }
            return;
        }
        buyBtn.setEnabled(true);
        buyBtn.setTextColor(getResources().getColor(R.color.white));
        buyBtn.setText(getResources().getString(R.string.pickshopping_sure));
        if(TextUtils.isEmpty(numEdt.getText().toString())){
            goodsNum = 0;
            total_priceTv.setText("0.00");
        }else {

            goodsNum = Integer.parseInt(numEdt.getText().toString());
            // After either limit message, the box and the plus button are locked for 2000 ms so
            // the corrected value is not typed over at once.
            if (goodsNum > restrictions_num) {
                if ( is_xg.equals("1") && !currentProductsSkuDetailEntity.getXgnum().equals("0")) {
                    if (currentBuyNum == 0) {
                        MaisidiApplication.getInstance().handler.obtainMessage(0, "数量超出限购范围").sendToTarget();
                    } else {
                        MaisidiApplication.getInstance().handler.obtainMessage(0, "您已购买" + currentBuyNum + ",数量超出限购范围").sendToTarget();
                    }
                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "数量超出范围,请重新输入").sendToTarget();
                }
                goodsNum = beforeNum;
                numEdt.setText(String.valueOf(goodsNum));
                numEdt.setSelection(String.valueOf(goodsNum).length());
                numEdt.setEnabled(false);
                addButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        numEdt.setEnabled(true);
                        addButton.setEnabled(true);
                    }
                }, 2000);
                return;
            }

            if (goodsNum > 999) {
                goodsNum = 999;
                numEdt.setText(String.valueOf(goodsNum));
                numEdt.setSelection(String.valueOf(goodsNum).length());
                MaisidiApplication.getInstance().handler.obtainMessage(0, "您选择的数目过大,请重新输入").sendToTarget();
                numEdt.setEnabled(false);
                addButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        numEdt.setEnabled(true);
                        addButton.setEnabled(true);
                    }
                }, 2000);
                return;
            }

            String price = currentProductsSkuDetailEntity.getCost_price();
            if (!TextUtils.isEmpty(price) && !"".equals(price)) {
                // A leading "￥" is removed before parsing.
                if (price.indexOf("￥") == 0)
                    price = price.substring(1);
                double x = Double.parseDouble(price);
                double currentprice = (goodsNum) * x;
                String goods_totalprice = PriceFormatter.format(currentprice);
                total_priceTv.setText(goods_totalprice);
                if (!TextUtils.isEmpty(merchandiseEntity.is_virtual) && merchandiseEntity.is_virtual.equals("2")){/**判断私房钱*/

                    double n = goodsNum;
                    double totalPrice = x*n;
                    double all_virtual_amount = userEntity.getAll_virtual_amount();
                    if (totalPrice>all_virtual_amount){
                        buyBtn.setEnabled(false);
                        buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                        buyBtn.setText("私房钱不足");
                    }
                }
                String rate_prices = currentProductsSkuDetailEntity.getRate_price();
                double x1 = Double.parseDouble(rate_prices);
                // The tax is the per-unit rate_price times the quantity. At 50 or less it is shown
                // struck through and left out of the total. Otherwise it is added to the total.
                double r = (goodsNum)*x1;
                String rate_price = PriceFormatter.format(r);
                rate_monery.setText(rate_price);
                double x2 = Double.parseDouble(goods_totalprice);
                double y = Double.parseDouble(rate_price);
                if (y<=50){
                    String account = PriceFormatter.format(x2);
                    goods_accountall.setText(account);
                    llyt_rate_show.setVisibility(View.VISIBLE);
                    rate_monery.getPaint().setFlags(rate_monery.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }else {
                    llyt_rate_show.setVisibility(View.GONE);
                    rate_monery.getPaint().setFlags(rate_monery.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    double d = x2+y;
                    String sum= PriceFormatter.format(d);
                    goods_accountall.setText(sum);
                }

            } else {
                MaisidiApplication.getInstance().handler.obtainMessage(0, "数据错误").sendToTarget();
            }
        }
    }

    /**
     * Handles the quota reply. Data is the number already bought, with empty meaning 0. The
     * remaining allowance is xgnum minus that number. For example, 5 − 2 leaves 3, and 0 left
     * blocks buying.
     */
    private void getCurrentBuyNumTask(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("Message")&&jsonObject.getString("Message").equals("成功")){
                String data = jsonObject.getString("Data");
                if (!TextUtils.isEmpty(data)){
                    currentBuyNum = Integer.parseInt(data);
                } else {
                    currentBuyNum = 0;
                }
                restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getXgnum())-currentBuyNum;
                restrictions_numtv.setVisibility(View.VISIBLE);
                restrictions_numtv.setText("(每人限购"+Integer.parseInt(currentProductsSkuDetailEntity.getXgnum())+"台)");
                if (restrictions_num==0){
                    buyBtn.setEnabled(false);
                    addButton.setEnabled(false);
                    reduceBtn.setEnabled(false);
                    buyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
                    buyBtn.setText("您已购"+currentBuyNum+"台");
                }
                return;
            }else  if (jsonObject.has("Message")&&jsonObject.getString("Message").equals("数据错误")){
                showToast(jsonObject.getString("Message"));
            }else {
                showToast(jsonObject.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int currentBuyNum;
    int restrictions_num;

    TextView total_priceTv;
    TextView zis_special_priceTv;
    Button addButton;
    Button reduceBtn;
    ImageView goodsImg;
    RelativeLayout titleRl;
    TextView goodsName,goodsStore;
    ImageButton clearBtn;

    String unit_price;
    Button buyBtn;

    UserEntity userEntity;
    GlobalEnty merchandiseEntity;
    String url;
    TextView sellPolicy;
    LinearLayout addskull,sellpolicy_ll;

    /**
     * The largest number of digits allowed in the quantity box.
     */
    private int maxLen = 3;

    TextView virtual_flag,virtual_amount;
    LinearLayout virtual_ll,virtual_amount_layout;

    TextView goos_buy_activity_hintTv,restrictions_numtv;

    LinearLayout llyt_rate_show,goos_buy_activit_gold;

    TextView unit_priceTv,rate_monery;
    TextView goods_accountall;
    ProductsSkuDetailEntity currentProductsSkuDetailEntity;

    //金币
    TextView virtual_gold;
    private double rate;

    LinearLayout llyt_prompt;
    TextView taxation_show,bogal_show;

    PopupWindow popupWindow;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @SuppressLint("UseSparseArrays")
    Map<Integer, SkuNameEntity> selectedSkuNames = new HashMap<Integer, SkuNameEntity>();
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent==null){
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                userEntity = UserUtils.getUserEntity();
            }
            if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GET_CLOSEPAGE")){
                finish();
            }
        }
    };

    /**
     * Fetches the goods and seller info in the background. It returns null when there is no
     * connection or the request fails.
     */
    public class GoodsInfoTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] objects) {
            return getGoodsInfo((Integer[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onResult((String) o);
        }

        protected String getGoodsInfo(Integer... integers){
            try{
                boolean check1= NetworkUtil.isNetworkConnected();
                boolean check3 = NetworkUtil.isMobileConnected();
                if(check1||check3){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("goodAction","get_goodseller_info");
                    jsonObject.put("goodid",merchandiseEntity.good_id);
                    jsonObject.put("seller_id",userEntity.getSeller_id());
                    String eKey = jsonObject.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    String result = httpClient.post(eKey, ApiConstants.GOODS_SERVICE, ApiConstants.BASE_URL);
                    return result;
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        protected void onResult(String result) {
            getDataTask(result);
        }

    }

    /**
     * Asks how many of the given product id the user has already bought, for the purchase limit.
     */
    public class QuotaNumTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] objects) {
            return getQuotaNum((String []) objects);
        }
        @Override
        protected void onPostExecute(Object o) {
            onResult((String)o);
        }

        protected String getQuotaNum(String  ...strings){
            try{
                boolean check1= NetworkUtil.isNetworkConnected();
                boolean check3 = NetworkUtil.isMobileConnected();
                if(check1||check3){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("goodAction","get_quota_num");
                    jsonObject.put("goods_id", merchandiseEntity.good_id); //商品ID
                    jsonObject.put("products_id", strings[0]);
                    jsonObject.put("user_id",userEntity.getSeller_id());//商户ID
                    jsonObject.put("user_type","0");
                    String eKey = jsonObject.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    String result = httpClient.post(eKey, ApiConstants.GOODS_SERVICE, ApiConstants.BASE_URL);
                    return result;
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        protected void onResult(String result) {
            getCurrentBuyNumTask(result);
        }
    }

    /**
     * Confirmation popup for virtual-balance items. Its confirm button runs DialogBuy, then
     * dismisses the popup.
     */
    private void popuWindowDialog() {
        View view = getLayoutInflater().inflate(R.layout.popup_yp, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        ImageView buy_cancel = (ImageView) view.findViewById(R.id.yp_cancel);
        ImageView user_get = (ImageView) view.findViewById(R.id.popup_yp_get);
        buy_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        user_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBuy();
                showToast("已领取由票");
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.order_submit), Gravity.CENTER, 0, 0);
    }
}
