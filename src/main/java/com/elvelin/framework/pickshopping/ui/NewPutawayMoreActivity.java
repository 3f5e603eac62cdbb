package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.guide.GuideUtil;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.MyShopEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.PickShoppingDetailEntity;
import com.elvelin.framework.pickshopping.entity.ProductSubmitEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置上架多规格页面
 */
@SuppressLint("InflateParams")
public class NewPutawayMoreActivity extends SuperActivity implements OnClickListener {

    /**
     * Created in showDialog and dismissed by the confirm and cancel buttons of whichever profit
     * editor is shown inside it.
     */
    GlobalEnty merchandiseEntity;
    UserEntity userEntity;
    String url;
    ImageView imageView;
    TextView product_nameTv, sellingPersonTv;
    /**
     * The profit amount shown in the money editor. It is reset to an empty string unless the
     * shop's profit_type is "1".
     */
    LinearLayout addproduct_category_ll;
    RelativeLayout introduce_rl;
    Button setProfitBtn;
    Button addmyShopBtn;
    PickShoppingDetailEntity pickshoppingDetailEntity;
    int sellPrice;
    String percentageStr = null;
    ArrayList<ProductSubmitEntity> productsList;
    ArrayList<PickShoppingDetailEntity> list; // 多规格价格区间
    @SuppressLint("InflateParams")
    AlertDialog priceDialog;

    MyShopEntity myShopEntity;
    String text;
    String moneyStr = null;// 利润金额

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is looked up by an id from the picture library's R class, so the layout must
        // use that same id.
        setContentView(R.layout.new_pickshopping_putaway_more);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View customNav = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        this.getSupportActionBar().setCustomView(customNav, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.pickshopping_addshop);
        // Order matters: getData must fill the entities before initView reads them, and initView
        // must find the buttons before addListener attaches to them.
        getData();
        initView();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        merchandiseEntity = (GlobalEnty) intent.getSerializableExtra("MerchandiseEntity");
        userEntity = (UserEntity) intent.getSerializableExtra("UserEntity");
        // Reads "producturl" from the extras bundle, not through getStringExtra, so it needs a
        // bundle to be present.
        url = intent.getExtras().getString("producturl");
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.new_pickshopping_putaway_image);
        product_nameTv = (TextView) findViewById(R.id.new_pickshopping_putaway_product_name);
        sellingPersonTv = (TextView) findViewById(R.id.new_pickshopping_putaway_sellingPerson);
        addproduct_category_ll = (LinearLayout) findViewById(R.id.new_pickshopping_putaway_product_category_ll);
        introduce_rl = (RelativeLayout) findViewById(R.id.new_pickshopping_putaway_introduce_rl);
        setProfitBtn = (Button) findViewById(R.id.new_pickshopping_putaway_setProfitBtn);
        addmyShopBtn = (Button) findViewById(R.id.new_pickshopping_putaway_addmyShopBtn);
        // 按钮设为不可点击
        setProfitBtn.setEnabled(false);
        addmyShopBtn.setEnabled(false);

        productsList = new ArrayList<>();

        ImageLoader2.displayImage(NewPutawayMoreActivity.this.getApplicationContext(), merchandiseEntity.getPath(), imageView);
        product_nameTv.setText(merchandiseEntity.getShopTitle());
        sellingPersonTv.setText(merchandiseEntity.getSell_person() + "人正在分销");
        // 加载更多规格
        new LoadSpecsTask().execute();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.new_pickshopping_putaway_setProfitBtn:
                // 获取默认卖场
                new GetSellerTask().execute();
                setProfitBtn.setEnabled(false);
                break;
            case R.id.new_pickshopping_putaway_addmyShopBtn:
                putaway();
                break;
            case R.id.new_pickshopping_putaway_introduce_rl:
                // 宝贝详情
                Intent detailIntent = new Intent(NewPutawayMoreActivity.this, PickShoppingPutawayDetailActivity.class);
                detailIntent.putExtra("UserEntity", userEntity);
                detailIntent.putExtra("MerchandiseEntity", merchandiseEntity);
                detailIntent.putExtra("producturl", url);
                startActivity(detailIntent);
                break;
        }
    }

    // 上架设置多规格价格
    private void putaway() {
        // 重新提交时不保留上一次收集的规格
        productsList.clear();
        for (int i = 0; i < addproduct_category_ll.getChildCount(); i++) {
            // Any parse failure in a row is logged and the row is skipped. The remaining rows are
            // still submitted, but without the skipped one.
            try {
                View view = addproduct_category_ll.getChildAt(i);
                TextView varietyContentTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_varietyContent);
                TextView profitTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_profit);
                TextView salesPriceTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_sales_price);
                SeekBar seekBar = (SeekBar) view.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_seekBar);
                ProductSubmitEntity productSubmitEntity = new ProductSubmitEntity();

                double costPrice_bug = Double.parseDouble(list.get(i).getCostPrice());
                double suggestPriceMin_bug = Double.parseDouble(list.get(i).getZtagPriceMin());// 最小建议零售价
                double suggestPriceMax_bug = Double.parseDouble(list.get(i).getZtagPriceMax());// 最大建议零售价

                int costPrice = (int) costPrice_bug;// 进货价
                int suggestPriceMin = (int) suggestPriceMin_bug;// 最小建议零售价
                int suggestPriceMax = (int) suggestPriceMax_bug;// 最大建议零售价

                String varietyContent = varietyContentTv.getText().toString();// 规格
                // The field shows "￥" plus a formatted number, so the sign is cut off before
                // parsing. Any other formatting left by PriceFormatter would make the parse fail,
                // and the row would be skipped by the catch.
                String salePrice = salesPriceTv.getText().toString();// 售价

                // An empty price falls back to the market price, the same default that addView
                // puts in the field.
                if (salePrice.isEmpty() || "".equals(salePrice) || "null".equals(salePrice)) {
                    int maketPriceInt = (int) Double.parseDouble(list.get(i).getMarketPrice());
                    showDialogHint(salesPriceTv, profitTv, seekBar, maketPriceInt, costPrice);
                    return;
                } else {
                    if (salePrice.contains("￥")) {
                        int indexOf = salePrice.indexOf("￥");
                        salePrice = salePrice.substring(indexOf + 1);
                    }
                    int userSetSalePrice = (int) Double.parseDouble(salePrice);
                    // The bounds are inclusive: a price equal to the minimum or the maximum is
                    // accepted.
                    if (Double.parseDouble(userSetSalePrice + "") < Double.parseDouble(suggestPriceMin + "")) {
                        // 自动设置售价为最小零售价
                        showDialogHint(salesPriceTv, profitTv, seekBar, suggestPriceMin, costPrice);
                        return;
                    } else if (Double.parseDouble(userSetSalePrice + "") > Double.parseDouble(suggestPriceMax + "")) {
                        // 自动设置售价为最大零售价
                        showDialogHint(salesPriceTv, profitTv, seekBar, suggestPriceMax, costPrice);
                        return;
                    } else {
                        productSubmitEntity.setPrice(userSetSalePrice + "");// 售价
                        // Finds the spec id and number by matching the spec text. If two specs
                        // share the same text, the last match in list wins. If none matches, the
                        // id and number stay unset and are sent as empty strings.
                        for (int j = 0; j < list.size(); j++) {// 选中的规则与上传商品的规则进行对比拿到其product_no
                            PickShoppingDetailEntity bean = list.get(j);
                            String varietySize = bean.getSpec();// 规格
                            if (varietySize.equals(varietyContent)) {
                                productSubmitEntity.setProductsId(bean.getProductId());// 规则代号
                                productSubmitEntity.setProductsNo(bean.getProductNo());// 规则编号
                            }
                        }
                        productsList.add(productSubmitEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 上架
        new AddGoodsTask().execute();
        // Turned back on in AddGoodsTask.handleResult, whether the request worked or not.
        addmyShopBtn.setEnabled(false);// 上架开始，按钮设为不可点击
        LoadingDialogUtil.show(this, "正在加载，请稍候...");
    }

    private void addListener() {
        setProfitBtn.setOnClickListener(NewPutawayMoreActivity.this);
        addmyShopBtn.setOnClickListener(NewPutawayMoreActivity.this);
        introduce_rl.setOnClickListener(this);
    }

    /**
     * 新手引导：设置多规格价格
     */
    @SuppressWarnings("deprecation")
    private void showPopupGuide() {
        final View popup = getLayoutInflater().inflate(R.layout.popup_guide, null);
        final PopupWindow popupWindow = new PopupWindow(popup, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        final View anchor = findViewById(R.id.new_pickshopping_putaway_addmyShopBtn);
        int[] location = new int[2];
        // Screen coordinates include the status bar, while the popup lays out from the top of the
        // window. So the status bar height is subtracted below.
        anchor.getLocationOnScreen(location);
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // 状态栏高度
        int statusBarHeight = 0;
        // Below this API level the height stays 0 and the square is not shifted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }

        // 偏移
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Puts the tip 50 dp below the top, turned into pixels with the screen density. At density
        // 3.0 that is 150 px.
        lp.setMargins(0, (int) (50 * dm.density), 0, 0);
        popup.findViewById(R.id.tip).setLayoutParams(lp);

        // 方框
        int length = Math.min(anchorWidth, anchorHeight);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(length, length);
        lp2.setMargins(
                location[0] + (anchorWidth - length) / 2,
                location[1] - statusBarHeight,
                0,
                0
        );
        popup.findViewById(R.id.press).setLayoutParams(lp2);

        TextView guideTextTv = (TextView) popup.findViewById(R.id.guide_text);
        guideTextTv.setText(R.string.guide_1_3_text);
        popup.findViewById(R.id.btn_break).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(NewPutawayMoreActivity.this)
                        .setCancelable(false)
                        .setMessage(R.string.guide_dialog_msg)
                        .setPositiveButton(R.string.guide_btn1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                popupWindow.dismiss();
                                // The three guide outcomes write different third values: -1 when
                                // skipped here, 2 when the square is pressed, and 1 after a
                                // successful add in submitResult.
                                AppDbManager.getInstance().saveState(2, 1, -1);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
        popup.findViewById(R.id.press).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                AppDbManager.getInstance().saveState(2, 1, 2);
                // Goes through the same checks as the real button, so an out-of-range row still
                // stops the submit here.
                putaway();
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
    }

    /**
     * 添加数据
     */
    private void addData(String data) {
        try {
            // A new list is made on every call, so list and the row views stay in step only while
            // this method runs once.
            list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(data);
            // 加载完数据后，按钮可点击
            setProfitBtn.setEnabled(true);
            addmyShopBtn.setEnabled(true);
            if (jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")) {
                if (!GuideUtil.isGuideClosed()) {
                    final int value = AppDbManager.getInstance().getGuideState(2, 1);
                    // The guide shows only while the stored state is 0. Any of the values written
                    // by its buttons, or by a successful add, stop it from showing again.
                    if (value == 0) {
                        showPopupGuide();
                    }
                }
                String dataStr = jsonObject.getString("Data");
                // Data may arrive as a literal "null" string, so that case is treated like an
                // empty one.
                if (!TextUtils.isEmpty(dataStr) && !"".equals(dataStr) && !"null".equals(dataStr)) {
                    JSONArray jsonArray = new JSONArray(dataStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        pickshoppingDetailEntity = new PickShoppingDetailEntity();
                        pickshoppingDetailEntity.setProductId(object.getString("product_id"));// 规则代号
                        pickshoppingDetailEntity.setProductNo(object.getString("product_no"));// 规则编码
                        pickshoppingDetailEntity.setSpec(object.getString("spec"));// 规则内容
                        pickshoppingDetailEntity.setSellPrice(object.getString("sell_price"));// 设置售价
                        pickshoppingDetailEntity.setCostPrice(object.getString("cost_price"));// 进货价
                        pickshoppingDetailEntity.setGoodStore(object.getString("good_store"));// 库存
                        pickshoppingDetailEntity.setMarketPrice(object.getString("market_price"));// 建议零售价
                        pickshoppingDetailEntity.setZtagPriceMin(object.getString("ztag_price_min"));// 最低建议零售价
                        pickshoppingDetailEntity.setZtagPriceMax(object.getString("ztag_price_max"));// 最高建议零售价
                        list.add(pickshoppingDetailEntity);
                        // Added to list before its view, so list.get(i) already exists whenever
                        // the row at index i exists.
                        addView(pickshoppingDetailEntity, i);
                    }
                } else {
                    showToast("后台数据错误,请退出重新加载...");
                }
            } else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")) {
                showToast(jsonObject.getString("Message"));
            } else {
                showToast(jsonObject.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加视图
     */
    private void addView(PickShoppingDetailEntity beanTemp, int i) {
        try {
            View view = View.inflate(getApplicationContext(), R.layout.new_pickshopping_putaway_item, null);
            TextView varietyContentTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_varietyContent);
            TextView suggestions_priceTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_suggestions_price);
            TextView profitTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_profit);
            TextView sellsPriceTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_sales_price);
            SeekBar seekBar = (SeekBar) view.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_seekBar);

            double costPrice_bug = Double.parseDouble(beanTemp.getCostPrice());
            double makePrice_bug = Double.parseDouble(beanTemp.getMarketPrice());

            int costPrice = (int) costPrice_bug;// 进货价
            int makePrice = (int) makePrice_bug;

            varietyContentTv.setText(beanTemp.getSpec());// 规格型号内容
            suggestions_priceTv.setText("￥" + beanTemp.getZtagPriceMin() + "-" + beanTemp.getZtagPriceMax());// 建议价格区间
            sellsPriceTv.setText("￥" + PriceFormatter.format(makePrice));// 按建议零售价设置售价

            // With cost 80 and market price 100, the profit is 20. The seek bar then starts at
            // progress 20.
            int profitInt = (makePrice - costPrice);
            String profit = PriceFormatter.format(profitInt);
            profitTv.setText("￥" + profit);// 设置利润=售价-进货价

            String suggestPriceMax_bug = beanTemp.getZtagPriceMax();// 最大建议零售价
            // With no maximum, the bar keeps its layout's default max. The starting progress is
            // then not set either.
            if (!TextUtils.isEmpty(suggestPriceMax_bug)) {
                int suggestPriceMax = (int) Double.parseDouble(suggestPriceMax_bug);
                // Progress means profit, not price. With a maximum of 120 and a cost of 80, the
                // bar runs from 0 to 40. The minimum suggested price is not part of the bar, so a
                // price below it can still be chosen by dragging.
                seekBar.setMax(suggestPriceMax - costPrice);
                seekBar.setProgress(profitInt);
            }
            // Inserted at index i to keep child i in line with list.get(i).
            addproduct_category_ll.addView(view, i);
            // Only called after the view is added, because the listener code looks the row up by
            // its index.
            addViewListener(i, costPrice);// i=view的下标
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加视图设置监听
     */
    @SuppressLint({"ShowToast", "HandlerLeak"})
    private void addViewListener(int i, final int costPrice) {
        View childAt = addproduct_category_ll.getChildAt(i);
        final SeekBar seekBar = (SeekBar) childAt.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_seekBar);
        final TextView profitTv = (TextView) childAt.findViewById(R.id.new_pickshopping_putaway_more_profit);
        final TextView salesPriceTv = (TextView) childAt.findViewById(R.id.new_pickshopping_putaway_more_sales_price);
        final Button reduceBtn = (Button) childAt.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_reducebtn);
        final Button addBtn = (Button) childAt.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_addbtn);

        // A main-looper handler. It updates the price and profit text for each progress change,
        // including changes made in code by the dialogs and buttons.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                sellPrice = bundle.getInt("key", 0);
                salesPriceTv.setText("￥" + PriceFormatter.format(sellPrice));
                int profitInt = bundle.getInt("profit", 0);
                String profit = PriceFormatter.format(profitInt);
                profitTv.setText("￥" + profit);// 设置利润=售价-进货价
            }
        };
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                addBtn.setEnabled(true);
                reduceBtn.setEnabled(true);
                Message msg = new Message(); // 创建Message 对象
                Bundle bundle = new Bundle();// 创建Bundle 对象
                // Progress is the profit. With cost 80 and progress 25, the message carries price
                // 105 and profit 25.
                int sellPrice = seekBar.getProgress();
                bundle.putInt("key", costPrice + sellPrice);// key 为售价
                bundle.putInt("profit", sellPrice);// profit 为利润
                msg.setData(bundle); // 设置Message 要传递的数据 bundle
                msg.what = 0;
                handler.sendMessage(msg); // 发送Message 到handler
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // 减
        reduceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addBtn.setEnabled(true);
                // Steps the profit by one whole unit and stops at 0, where the sale price equals
                // the cost. At that point the minus button turns off until another change turns it
                // back on.
                int progress = seekBar.getProgress() - 1;
                if (progress <= 0) {
                    progress = 0;
                }
                seekBar.setProgress(progress);
                reduceBtn.setEnabled(progress > 0);
                sellPrice = costPrice + progress;
                salesPriceTv.setText("￥" + PriceFormatter.format(sellPrice));
                String profit = PriceFormatter.format(progress);
                profitTv.setText("￥" + profit);// 设置利润=售价-进货价
            }
        });

        // 加
        addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reduceBtn.setEnabled(true);
                // Stops at the bar's max, meaning the maximum suggested price. At that point the
                // plus button turns off.
                int progress = seekBar.getProgress() + 1;
                int max = seekBar.getMax();
                if (progress >= max) {
                    progress = max;
                }
                seekBar.setProgress(progress);
                addBtn.setEnabled(progress < max);
                sellPrice = costPrice + progress;
                salesPriceTv.setText("￥" + PriceFormatter.format(sellPrice));
                String profit = PriceFormatter.format(progress);
                profitTv.setText("￥" + profit);// 设置利润=售价-进货价
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    public void showDialog() {
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.pickshopping_dialog_modify_price, null);
        final TextView percentageTv = (TextView) viewDialog.findViewById(R.id.pickshopping_dialog_modify_price_percentageTv);
        final TextView moneyTv = (TextView) viewDialog.findViewById(R.id.pickshopping_dialog_modify_price_moneyTv);
        final LinearLayout opinionLl = (LinearLayout) viewDialog.findViewById(R.id.pickshopping_dialog_modify_price_opinion_addll);
        // Needs myShopEntity, so this must only run after getData(String) has set it.
        String profit_type = myShopEntity.getProfit_type();
        String profit_value = myShopEntity.getProfit_value();
        if (!TextUtils.isEmpty(profit_type)) {
            if (profit_type.equals("1")) {
                moneyStr = profit_value;
                moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
                moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
                percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
                percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
                // Only one editor is shown at a time. Switching tabs removes the old one and
                // builds a new one from the saved string.
                opinionLl.removeAllViews();// 先删除原来的View,再重新添加
                opinionLl.addView(addMoneyView(moneyStr));
            } else if (profit_type.equals("2")) {
                percentageStr = profit_value;
                percentageTv.setTextColor(getResources().getColor(R.color.orange_red));
                percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
                moneyTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
                moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
                opinionLl.removeAllViews();
                opinionLl.addView(addpercentageView(percentageStr));
            } else {
                moneyStr = "";
                moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
                moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
                percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
                percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
                opinionLl.removeAllViews();
                opinionLl.addView(addMoneyView(moneyStr));
            }
        } else {
            moneyStr = "";
            moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
            moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
            percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
            percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
            opinionLl.removeAllViews();
            opinionLl.addView(addMoneyView(moneyStr));
        }
        percentageTv.setOnClickListener(new OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                percentageTv.setTextColor(getResources().getColor(R.color.orange_red));
                percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
                moneyTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
                moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
                opinionLl.removeAllViews();
                opinionLl.addView(addpercentageView(percentageStr));
            }
        });
        moneyTv.setOnClickListener(new OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
                moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
                percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
                percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
                opinionLl.removeAllViews();// 先删除原来的View,再重新添加
                opinionLl.addView(addMoneyView(moneyStr));
            }
        });
        // 设置自定义提示框风格
        priceDialog = new AlertDialog.Builder(NewPutawayMoreActivity.this).create();
        priceDialog.setView(viewDialog);
        // Stays open on outside taps while an editor is showing. It is closed only by the confirm
        // or cancel buttons inside the editors.
        priceDialog.setCanceledOnTouchOutside(false);
        priceDialog.show();
    }

    private View addpercentageView(String value) {
        final View viewDialog = LayoutInflater.from(this).inflate(R.layout.pickshopping_dialog_modify_price_percentage, null);
        final EditText percentageEt = (EditText) viewDialog.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentageEv);
        Button sureBtn = (Button) viewDialog.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_sureBtn);
        Button cancelBtn = (Button) viewDialog.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_cancelBtn);
        percentageEt.setText(value);
        sureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String percentageStr = percentageEt.getText().toString();
                if (TextUtils.isEmpty(percentageStr) || "".equals(percentageStr) || "null".equals(percentageStr)) {
                    // Empty input is reported through the application handler, and the dialog
                    // stays open.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "利润百分比不能为空").sendToTarget();
                } else {
                    double percentage = Double.parseDouble(percentageStr) / 100;
                    // 循环给多规格赋值
                    boolean flag = false;
                    for (int i = 0; i < addproduct_category_ll.getChildCount(); i++) {
                        View childAt = addproduct_category_ll.getChildAt(i);
                        SeekBar seekBar = (SeekBar) childAt.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_seekBar);
                        TextView profitTv = (TextView) childAt.findViewById(R.id.new_pickshopping_putaway_more_profit);
                        TextView sellPriceTv = (TextView) childAt.findViewById(R.id.new_pickshopping_putaway_more_sales_price);

                        double suggestPriceMin_bug = Double.parseDouble(list.get(i).getZtagPriceMin());// 最小建议零售价
                        double suggestPriceMax_bug = Double.parseDouble(list.get(i).getZtagPriceMax());// 最大建议零售价
                        int suggestPriceMin = (int) suggestPriceMin_bug;// 最小建议零售价
                        int suggestPriceMax = (int) suggestPriceMax_bug;// 最大建议零售价
                        double costPrice_bug = Double.parseDouble(list.get(i).getCostPrice());
                        int costPrice = (int) costPrice_bug;// 进货价
                        // The result is a sale price, despite the variable's name. With cost 100
                        // and 20 percent, it is 100 * 1.2 = 120. The cast cuts off any fraction.
                        int profit = (int) (costPrice * (1 + percentage));
                        if (Double.parseDouble(profit + "") < Double.parseDouble(suggestPriceMin + "")) {
                            flag = true;
                            profit = suggestPriceMin;
                            // A clamped row is reset here. The lines after the if then set the
                            // bar, profit and price again from the clamped value.
                            seekBar.setProgress(0);
                            sellPriceTv.setText("￥" + PriceFormatter.format(profit));
                        } else if (Double.parseDouble(profit + "") > Double.parseDouble(suggestPriceMax + "")) {
                            flag = true;
                            profit = suggestPriceMax;
                            seekBar.setProgress(seekBar.getMax());
                            sellPriceTv.setText("￥" + PriceFormatter.format(profit));
                        }
                        // The profit is the final price minus the cost. At the lower bound, that
                        // is the minimum suggested price minus the cost.
                        int profitInt = (int) (profit - costPrice);
                        String profitStr = PriceFormatter.format(profitInt);
                        profitTv.setText("￥" + profitStr);
                        seekBar.setProgress(profitInt);
                        sellPriceTv.setText("￥" + PriceFormatter.format(profit));
                    }
                    if (flag) {
                        // One toast covers all rows, no matter how many were clamped.
                        showToast("价格只能在建议零售价区间内");
                    }
                    priceDialog.dismiss();
                    priceDialog.setCanceledOnTouchOutside(true);
                }
            }
        });

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                priceDialog.dismiss();
                priceDialog.setCanceledOnTouchOutside(true);
            }
        });

        return viewDialog;
    }

    public void showDialogHint(final TextView salesPriceTv, final TextView profitTv, final SeekBar seekBar, final int price, final int costPrice) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInter, int i) {
                int profitInt = price - costPrice;
                seekBar.setProgress(profitInt);
                salesPriceTv.setText("￥" + PriceFormatter.format(price));
                String profit = PriceFormatter.format(profitInt);
                profitTv.setText("￥" + profit);
            }
        };

        new AlertDialog.Builder(NewPutawayMoreActivity.this).setMessage("亲，价格只能在建议零售价区间内哦")
                .setPositiveButton("确定", listener).show();
    }

    private View addMoneyView(String value) {
        final View viewMoneyDialog = LayoutInflater.from(this).inflate(R.layout.pickshopping_dialog_modify_price_money, null);
        final EditText moneyEt = (EditText) viewMoneyDialog.findViewById(R.id.pickshopping_dialog_modify_price_opinion_moneyEv);
        Button sureBtn = (Button) viewMoneyDialog.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_sureBtn);
        Button cancelBtn = (Button) viewMoneyDialog.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_cancelBtn);
        moneyEt.setText(value);

        sureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyStr = moneyEt.getText().toString();
                if (TextUtils.isEmpty(moneyStr) || "".equals(moneyStr) || "null".equals(moneyStr)) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "利润不能为空").sendToTarget();
                } else {
                    double money = Double.parseDouble(moneyStr);
                    boolean flag = false;
                    // 循环给多规格赋值
                    for (int i = 0; i < addproduct_category_ll.getChildCount(); i++) {
                        View childAt = addproduct_category_ll.getChildAt(i);
                        SeekBar seekBar = (SeekBar) childAt.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_seekBar);
                        TextView profitTv = (TextView) childAt.findViewById(R.id.new_pickshopping_putaway_more_profit);
                        TextView sellPriceTv = (TextView) childAt.findViewById(R.id.new_pickshopping_putaway_more_sales_price);

                        double suggestPriceMin_bug = Double.parseDouble(list.get(i).getZtagPriceMin());// 最小建议零售价
                        double suggestPriceMax_bug = Double.parseDouble(list.get(i).getZtagPriceMax());// 最大建议零售价
                        int suggestPriceMin = (int) suggestPriceMin_bug;// 最小建议零售价
                        int suggestPriceMax = (int) suggestPriceMax_bug;// 最大建议零售价
                        double costPrice_bug = Double.parseDouble(list.get(i).getCostPrice());
                        int costPrice = (int) costPrice_bug;// 进货价
                        // A sale price of cost plus the flat profit. With cost 80 and an amount of
                        // 15.5, it is 95, because the sum is cut to a whole number.
                        int profit = (int) (costPrice + money);
                        if (Double.parseDouble(profit + "") < Double.parseDouble(suggestPriceMin + "")) {
                            flag = true;
                            profit = suggestPriceMin;
                            seekBar.setProgress(0);
                            sellPriceTv.setText("￥" + PriceFormatter.format(profit));
                        } else if (Double.parseDouble(profit + "") > Double.parseDouble(suggestPriceMax + "")) {
                            flag = true;
                            profit = suggestPriceMax;
                            seekBar.setProgress(seekBar.getMax());
                            sellPriceTv.setText("￥" + PriceFormatter.format(profit));
                        }
                        int profitInt = (int) (profit - costPrice);
                        String profitStr = PriceFormatter.format(profitInt);
                        profitTv.setText("￥" + profitStr);
                        seekBar.setProgress(profitInt);
                        sellPriceTv.setText("￥" + PriceFormatter.format(profit));
                    }
                    if (flag) {
                        showToast("价格只能在建议零售价区间内");
                    }
                    priceDialog.dismiss();
                    priceDialog.setCanceledOnTouchOutside(true);
                }
            }
        });

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                priceDialog.dismiss();
                priceDialog.setCanceledOnTouchOutside(true);
            }
        });
        return viewMoneyDialog;
    }

    class AddGoodsTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Returns null when there is no network or the request throws. submitResult then does
            // nothing beyond restoring the button.
            return requestAddGoods(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String requestAddGoods(String... params) {
            String result = null;
            try {
                boolean isWifi = NetworkUtil.isWifiConnected();
                boolean isMobile = NetworkUtil.isMobileConnected();
                if (!isWifi && !isMobile) {
                    showToast("亲，没网络哦");
                } else {
                    JSONArray products = new JSONArray();//用于存储多规格的信息
                    for (int i = 0; i < productsList.size(); i++) {//多规格信息获取
                        ProductSubmitEntity productEty = productsList.get(i);
                        String customerID = productEty.getProductsId();// 多规则代号
                        String productNo = productEty.getProductsNo();// 多规则编号
                        String price = productEty.getPrice();// 售价

                        if (TextUtils.isEmpty(price) || "".equals(price))
                            price = "";
                        if (TextUtils.isEmpty(customerID) || "".equals(customerID))
                            customerID = "";
                        if (TextUtils.isEmpty(productNo) || "".equals(productNo))
                            productNo = "";
                        JSONObject product_json = new JSONObject();
                        product_json.put("products_id", customerID);
                        product_json.put("products_no", productNo);
                        product_json.put("price", price);
                        products.put(product_json);
                    }
                    JSONObject params_json = new JSONObject();
                    params_json.put("goodAction", "addgood_seller");
                    params_json.put("goods_id", merchandiseEntity.getGoods_id());//商品ID
                    params_json.put("seller_id", merchandiseEntity.getSeller_id());//卖场iD
                    // com_id is always sent as 0.
                    params_json.put("com_id", 0);
                    params_json.put("products", products);//多规格信息
                    String json = params_json.toString();
                    HttpClient2 client = new HttpClient2();
                    result = client.post(json, ApiConstants.GOODS_SERVICE, ApiConstants.GOODS_SERVICE_URL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            // 关闭对话框
            LoadingDialogUtil.dismiss();
            addmyShopBtn.setEnabled(true);
            submitResult(result);
        }
    }

    private void submitResult(String result) {
        // A null result means the request never returned a body, so there is nothing to parse or
        // report.
        if (result == null) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Message is read before the has() checks, so a reply without Message goes straight to
            // the catch.
            String msg = jsonObject.getString("Message");
            if (jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")) {
                String data = jsonObject.getString("Data");
                merchandiseEntity.setBGooods_id(data);
                AppDbManager.getInstance().saveState(2, 1, 1);
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0));
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS").putExtra("entity", merchandiseEntity));
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GUIDE_START2"));
                finish();
                showToastCustom("上架成功");
            } else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")) {
                showToast(msg);
            } else {
                showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取默认卖场
    public class GetSellerTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestSeller(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String requestSeller(String... params) {
            String outMessage = null;
            try {
                boolean wifi = NetworkUtil.isWifiConnected();
                boolean g = NetworkUtil.isMobileConnected();
                if (!wifi && !g) {
                    showToast("亲，没网络哦");
                } else {
                    JSONObject oj = new JSONObject();
                    oj.put("goodAction", "get_seller");
                    oj.put("seller_id", userEntity.getSeller_id());
                    String json = oj.toString();
                    HttpClient2 client = new HttpClient2();
                    outMessage = client.post(json, ApiConstants.SELLER_SERVICE_URL, ApiConstants.SELLER_SERVICE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return outMessage;
        }

        protected void handleResult(String result) {
            LoadingDialogUtil.dismiss();
            setProfitBtn.setEnabled(true);// 恢复按钮可点击
            getData(result);
        }
    }

    private void getData(String data) {
        if (data == null) return;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")) {
                String messageData = jsonObject.getString("Data");
                JSONArray array = new JSONArray(messageData);
                JSONObject object = array.getJSONObject(0);
                myShopEntity = new MyShopEntity();
                if (object.has("is_default")) {
                    myShopEntity.setIs_default(object.getString("is_default"));
                    myShopEntity.setProfit_type(object.getString("profit_type"));
                    myShopEntity.setProfit_value(object.getString("profit_value"));
                    myShopEntity.setPricing_strategy(object.getString("pricing_strategy"));
                }
                showDialog();
            } else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")) {
                showToast(jsonObject.getString("Message"));
            } else {
                showToast(jsonObject.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 动态添加多规格上架时加载的商品的信息：规则，展示用户，分销价，利润
    public class LoadSpecsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestSpecs(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleSpecs(result);
        }

        protected String requestSpecs(String... params) {
            String outMessage = null;
            try {
                boolean isWifi = NetworkUtil.isWifiConnected();
                boolean isGPRS = NetworkUtil.isMobileConnected();
                if (!isWifi && !isGPRS) {
                    showToast("亲，没网络哦");
                } else {
                    JSONObject josn = new JSONObject();
                    josn.put("goodAction", "getgood_specs");
                    josn.put("good_id", merchandiseEntity.getGoods_id());
                    josn.put("seller_id", userEntity.getSeller_id());
                    String json = josn.toString();
                    HttpClient2 client = new HttpClient2();
                    outMessage = client.post(json, ApiConstants.GOODS_SERVICE, ApiConstants.GOODS_SERVICE_URL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return outMessage;
        }

        protected void handleSpecs(String result) {
            addData(result);
        }
    }
}
