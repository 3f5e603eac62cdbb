package com.elvelin.framework.myshop.shopping.manage.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.MyShopEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.PickShoppingDetailEntity;
import com.elvelin.framework.pickshopping.entity.ProductSubmitEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsEdtMoreActivity extends SuperActivity implements View.OnClickListener {

    ArrayList<PickShoppingDetailEntity> list;
    PickShoppingDetailEntity pickshoppingDetailEntity;
    ArrayList<ProductSubmitEntity> productsList;

    int sellPrice;
    GlobalEnty merchandiseEntity;
    UserEntity userEntity;
    MyShopEntity myShopEntity;

    String state;
    String str;

    ImageView imageView;
    TextView product_nameTv;
    TextView sellingPersonTv;
    Button setProfitBtn;
    Button finishBtn;
    LinearLayout addproduct_category_ll;
    RelativeLayout titleRLayout;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_pickshopping_putaway_more);
        Toolbar tb = (Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(tb);
        this.getSupportActionBar().show();

        // 自定义的一些操作
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(v, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.goods_edt);
        initView();
        addListener();

        getData(getIntent());

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getData(intent);
    }

    /**
     * Called from both onCreate and onNewIntent, so each new intent replaces the product and user
     * and reloads the specs. The MerchandiseEntity extra is required: its fields are read right
     * away.
     */
    private void getData(Intent intent) {
        merchandiseEntity = (GlobalEnty) intent.getSerializableExtra("MerchandiseEntity");
        userEntity = (UserEntity) intent.getSerializableExtra("UserEntity");

        // A missing state leaves it null, which makes the title area do nothing when tapped.
        if (intent.hasExtra("state")) {
            state = intent.getStringExtra("state");
        } else {
            state = null;
        }
        productsList = new ArrayList<ProductSubmitEntity>();

        ImageLoader2.loadImage(getApplicationContext(), merchandiseEntity.getPath(), imageView);
        product_nameTv.setText(merchandiseEntity.getShopTitle());
        String sNSallerPerson = merchandiseEntity.getSell_person();
        // A missing seller count is shown as 0.
        if (TextUtils.isEmpty(sNSallerPerson) || "".equals(sNSallerPerson)) {
            sNSallerPerson = "0";
        }
        sellingPersonTv.setText(sNSallerPerson + "人正在分销");

        new GoodsSpecsTask().execute(new String[0]);
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.new_pickshopping_putaway_image);
        product_nameTv = (TextView) findViewById(R.id.new_pickshopping_putaway_product_name);
        sellingPersonTv = (TextView) findViewById(R.id.new_pickshopping_putaway_sellingPerson);

        addproduct_category_ll = (LinearLayout) findViewById(R.id.new_pickshopping_putaway_product_category_ll);
        setProfitBtn = (Button) findViewById(R.id.new_pickshopping_putaway_setProfitBtn);
        finishBtn = (Button) findViewById(R.id.new_pickshopping_putaway_addmyShopBtn);
        finishBtn.setText("完成");

        setProfitBtn.setEnabled(false);
        finishBtn.setEnabled(false);

        titleRLayout = (RelativeLayout) findViewById(R.id.new_pickshopping_putaway_introduce_rl);
    }

    /**
     * When the hint is confirmed, the row is reset to the given price, and its bar and profit
     * label are set from price minus cost.
     */
    public void showDialogHint(final TextView sellPriceTv, final TextView profitTv, final SeekBar seekBar, final int price, final int costPrice) {
        DialogInterface.OnClickListener cancelListeners = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int profit = price - costPrice;
                seekBar.setProgress(profit);
                sellPriceTv.setText("￥" + PriceFormatter.format(price));
                profitTv.setText("￥" + PriceFormatter.format(profit));
            }
        };
        new AlertDialog.Builder(this).setMessage("亲，价格只能在建议零售价区间内哦").setPositiveButton("确定", cancelListeners).show();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.new_pickshopping_putaway_setProfitBtn:
                new SellerInfoTask().execute(new String[0]);
                // The button stays disabled until onSellerInfoLoaded re-enables it, so repeated
                // taps cannot open several dialogs.
                setProfitBtn.setEnabled(false);
                break;
            case R.id.new_pickshopping_putaway_addmyShopBtn:
                productsList.clear();
                for (int index = 0; index < addproduct_category_ll.getChildCount(); ++index) {
                    try {
                        View childView = addproduct_category_ll.getChildAt(index);
                        TextView varietyContentTv = (TextView) childView.findViewById(R.id.new_pickshopping_putaway_more_varietyContent);
                        TextView profitTv = (TextView) childView.findViewById(R.id.new_pickshopping_putaway_more_profit);
                        TextView sellingPriceTv = (TextView) childView.findViewById(R.id.new_pickshopping_putaway_more_sales_price);
                        SeekBar seekBar = (SeekBar) childView.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_seekBar);

                        ProductSubmitEntity productSubmitEntity = new ProductSubmitEntity();

                        // Row index and list index must line up: addData appends to list and
                        // inserts the row view at the same index. Reordering either one breaks the
                        // lookup of cost and bounds for a row.
                        int costPrice = (int) Double.parseDouble(list.get(index).getCostPrice());
                        int suggestionLowerPrice = (int) Double.parseDouble(list.get(index).getPriceMin());
                        int suggestionUpperPrice = (int) Double.parseDouble(list.get(index).getPriceMax());

                        String varietyContent = varietyContentTv.getText().toString();
                        String suggestionsPrice = sellingPriceTv.getText().toString();

                        int suggestionsPriceValue;

                        // An empty price stops the whole submission, not just this row. The dialog
                        // offers the market price, and nothing is sent until the user taps the
                        // finish button again.
                        if (suggestionsPrice.isEmpty() || "".equals(suggestionsPrice) || "null".equals(suggestionsPrice)) {
                            list.get(index).getMarketPrice();
                            suggestionsPriceValue = (int) Double.parseDouble(list.get(index).getMarketPrice());
                            showDialogHint(sellingPriceTv, profitTv, seekBar, suggestionsPriceValue, costPrice);
                            return;
                        }

                        // The label is written as "￥" plus the formatted price, so the prefix is
                        // stripped before parsing. Any exception in a row is caught per row, so
                        // that row is left out of productsList.
                        if (suggestionsPrice.contains("￥"))
                        {
                            suggestionsPrice = suggestionsPrice.substring(suggestionsPrice.indexOf("￥") + 1);
                        }
                        suggestionsPriceValue = (int) Double.parseDouble(suggestionsPrice);

                        // Prices are checked against the whole-number suggested range. The first
                        // out-of-range row shows the hint, snaps that row to the nearer bound once
                        // the dialog is confirmed, and returns before submitting.
                        if (suggestionsPriceValue < suggestionLowerPrice) {
                            showDialogHint(sellingPriceTv, profitTv, seekBar, suggestionLowerPrice, costPrice);
                            return;
                        } else if (suggestionsPriceValue > suggestionUpperPrice) {
                            showDialogHint(sellingPriceTv, profitTv, seekBar, suggestionUpperPrice, costPrice);
                            return;
                        } else {
                            productSubmitEntity.setPrice("" + suggestionsPriceValue);

                            // The product id and number are found by matching the spec text, not
                            // by index. If two specs share the same text the last match wins. If
                            // none match, the ids stay unset and are sent as empty strings.
                            for (int sectionIndex = 0; sectionIndex < list.size(); ++sectionIndex) {
                                PickShoppingDetailEntity entity = list.get(sectionIndex);
                                if (entity.getSpec().equals(varietyContent)) {
                                    productSubmitEntity.setProductsId(entity.getProductId());
                                    productSubmitEntity.setProductsNo(entity.getProductNo());
                                }
                            }
                        }
                        productsList.add(productSubmitEntity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                new SubmitPriceTask().execute(new String[0]);
                LoadingDialogUtil.show(GoodsEdtMoreActivity.this, "正在加载，请稍候...");
                // Disabled until onPriceSubmitted re-enables it, so a second submit cannot start
                // while one is running.
                finishBtn.setEnabled(false);
                break;
            case R.id.new_pickshopping_putaway_introduce_rl:
                // state "0" opens the on-sale detail screen and "2" opens the sold-out one. Other
                // non-empty values start an intent with no target class.
                if (TextUtils.isEmpty(state)) {
                    return;
                }
                Intent intent = new Intent();
                if (state.equals("0")) {
                    intent.setClass(GoodsEdtMoreActivity.this, GoodsDetailActivity.class);
                } else if (state.equals("2")) {
                    intent.setClass(GoodsEdtMoreActivity.this, SoldoutGoodsDetailActivity.class);
                }
                intent.putExtra("UserEntity", userEntity);
                intent.putExtra("MerchandiseEntity", merchandiseEntity);
                intent.putExtra("state", state);
                GoodsEdtMoreActivity.this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void addListener() {
        setProfitBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        titleRLayout.setOnClickListener(this);
    }

    // 将解析到的数据存储以便后期使用
    private void addData(final String str) {
        try {
            // The list is rebuilt on every load. A null result, which comes from no network or a
            // failed request, disables both buttons so no price work can start without spec data.
            list = new ArrayList<PickShoppingDetailEntity>();
            addproduct_category_ll.removeAllViews();
            if (TextUtils.isEmpty(str)) {
                setProfitBtn.setEnabled(false);
                finishBtn.setEnabled(false);
                showToast("后台数据错误");
                return;
            } else {
                setProfitBtn.setEnabled(true);
                finishBtn.setEnabled(true);
            }

            JSONObject json = new JSONObject(str);
            // Only the Message "成功" continues. Any other value, including "数据错误", is shown as a
            // toast and parsing stops.
            if (json.has("Message") && json.getString("Message").equals("成功")) {
            } else if (json.has("Message") && json.getString("Message").equals("数据错误")) {
                showToast(json.getString("Message"));
                return;
            } else {
                showToast(json.getString("Message"));
                return;
            }

            String data = json.getString("Data");
            // A Data value of "null" or empty is treated as a backend error and keeps both buttons
            // disabled.
            if (TextUtils.isEmpty(data) || "".equals(data) || "null".equals(data)) {
                showToast("后台数据错误,请退出重新加载...");
                setProfitBtn.setEnabled(false);
                finishBtn.setEnabled(false);
                return;
            }

            JSONArray jarray = new JSONArray(data);

            for (int index = 0; index < jarray.length(); ++index) {
                JSONObject object = jarray.getJSONObject(index);
                pickshoppingDetailEntity = new PickShoppingDetailEntity();

                pickshoppingDetailEntity.setProductId(object.getString("product_id"));
                pickshoppingDetailEntity.setProductNo(object.getString("product_no"));
                pickshoppingDetailEntity.setSpec(object.getString("spec"));
                pickshoppingDetailEntity.setSellPrice(object.getString("sell_price"));
                pickshoppingDetailEntity.setCostPrice(object.getString("cost_price"));
                pickshoppingDetailEntity.setGoodStore(object.getString("good_store"));
                pickshoppingDetailEntity.setMarketPrice(object.getString("market_price"));

                pickshoppingDetailEntity.setPriceMin(object.getString("ztag_price_min"));
                pickshoppingDetailEntity.setPriceMax(object.getString("ztag_price_max"));

                list.add(pickshoppingDetailEntity);
                // The view is inserted at the same index the entity was added to list, which keeps
                // the index pairing used later.
                addView(pickshoppingDetailEntity, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addView(PickShoppingDetailEntity pickshoppingDetailEntity, final int index) {
        try {
            final View view = View.inflate(this.getApplicationContext(), R.layout.new_pickshopping_putaway_item, null);

            TextView varietyContentTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_varietyContent);
            TextView suggestionsPriceTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_suggestions_price);
            TextView profitTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_profit);
            TextView sellingPriceTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_sales_price);
            SeekBar seekBar = (SeekBar) view.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_seekBar);

            int costPrice = (int) Double.parseDouble(pickshoppingDetailEntity.getCostPrice());
            int advisePrice = (int) Double.parseDouble(pickshoppingDetailEntity.getMarketPrice());

            varietyContentTv.setText(pickshoppingDetailEntity.getSpec());
            // The range is shown as the raw strings, while checks and clamping use the truncated
            // integer values.
            suggestionsPriceTv.setText("￥" + pickshoppingDetailEntity.getPriceMin() + "-" + pickshoppingDetailEntity.getPriceMax());
            sellingPriceTv.setText("￥" + PriceFormatter.format(advisePrice));

            int profit = advisePrice - costPrice;
            profitTv.setText("￥" + PriceFormatter.format(profit));

            String str = pickshoppingDetailEntity.getPriceMax();
            if (!TextUtils.isEmpty(str)) {
                int conversion = (int) Double.parseDouble(str);
                // The bar measures profit above cost, not the sale price: it runs from 0 (selling
                // at cost) to priceMax minus cost. For example, cost 80 and max 120 give a range
                // of 0..40, and a market price of 100 starts the bar at 20. If priceMax is empty
                // the bar keeps its layout defaults.
                seekBar.setMax(conversion - costPrice);
                seekBar.setProgress(profit);
            }

            addproduct_category_ll.addView(view, index);
            addViewListener(index, costPrice);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 为规格条目的拖动条和加减按钮设置监听，同步显示售价和利润
     * @param position 下标
     * @param cost_price 进货价
     */
    @SuppressLint("ShowToast")
    private void addViewListener(final int position, final int cost_price) {
        final View view = addproduct_category_ll.getChildAt(position);

        final SeekBar bar = (SeekBar) view.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_seekBar);
        final TextView b = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_profit);
        final TextView a = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_sales_price);

        final Button reduce_btn = (Button) view.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_reducebtn);
        final Button add_btn = (Button) view.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_addbtn);

        // Progress changes are posted through this handler, so the labels update on the next pass
        // of the main loop rather than inside the callback.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // sellPrice is one field shared by every row, so it only holds the price of
                // whichever row changed last.
                sellPrice = msg.getData().getInt("key", 0);
                a.setText("￥" + PriceFormatter.format(sellPrice));
                b.setText("￥" + PriceFormatter.format(msg.getData().getInt("profit", 0)));
            }
        };

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int pro, boolean bool) {
                // Any progress change re-enables both step buttons. Each button disables itself
                // again only when it reaches its end of the range.
                add_btn.setEnabled(true);
                reduce_btn.setEnabled(true);
                Message message = new Message();
                Bundle bundle = new Bundle();
                int progress = seekBar.getProgress();
                // The sale price is rebuilt as cost plus progress, so the bar and the two labels
                // always agree. For example, cost 80 and progress 25 show a price of ￥105 and a
                // profit of ￥25.
                bundle.putInt("key", cost_price + progress);
                bundle.putInt("profit", progress);
                message.setData(bundle);
                message.what = 0;
                handler.sendMessage(message);
            }
        });

        reduce_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_btn.setEnabled(true);
                // One tap changes profit by one unit. At 0 the reduce button is disabled, so the
                // price cannot go below cost from this button.
                int progress = bar.getProgress() - 1;
                if (progress <= 0) {
                    progress = 0;
                }

                bar.setProgress(progress);
                reduce_btn.setEnabled(progress > 0);
                sellPrice = cost_price + progress;
                a.setText("￥" + PriceFormatter.format(sellPrice));
                b.setText("￥" + PriceFormatter.format(progress));
            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reduce_btn.setEnabled(true);
                // Capped at the bar maximum, which corresponds to the upper suggested price. At
                // the cap the add button is disabled.
                int progress = bar.getProgress() + 1;
                if (progress >= bar.getMax()) {
                    progress = bar.getMax();
                }

                bar.setProgress(progress);
                add_btn.setEnabled(progress < bar.getMax());
                sellPrice = cost_price + progress;
                a.setText("￥" + PriceFormatter.format(sellPrice));
                b.setText("￥" + PriceFormatter.format(progress));
            }
        });
    }

    /**
     * These hold the values used to prefill each tab. They persist across tab switches and across
     * later dialogs, so switching tabs restores the last value loaded for that mode.
     */
    String percentageStr = null;
    String moneyStr = null;
    AlertDialog aBuilder;

    @SuppressLint("ResourceAsColor")
    public void showDialog() {
        View.OnClickListener onClickListener;

        View view = LayoutInflater.from(GoodsEdtMoreActivity.this).inflate(R.layout.pickshopping_dialog_modify_price, null);

        final TextView percentageTv = (TextView) view.findViewById(R.id.pickshopping_dialog_modify_price_percentageTv);
        final TextView moneyTv = (TextView) view.findViewById(R.id.pickshopping_dialog_modify_price_moneyTv);
        final LinearLayout opinionContainer = (LinearLayout) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_addll);

        // profit_type "1" opens the money tab prefilled with the value, and "2" opens the
        // percentage tab. Any other value, or an empty one, opens the money tab blank.
        String profit_type = myShopEntity.getProfit_type();
        String profit_value = myShopEntity.getProfit_value();

        if (TextUtils.isEmpty(profit_type)) {
            moneyStr = "";
            moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
            moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);

            percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
            percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);

            opinionContainer.removeAllViews();
            opinionContainer.addView(addMoneyView(moneyStr));
        } else if (profit_type.equals("1")) {
            moneyStr = profit_value;
            moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
            moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);

            percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
            percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);

            opinionContainer.removeAllViews();
            opinionContainer.addView(addMoneyView(moneyStr));
        } else if (profit_type.equals("2")) {
            percentageStr = profit_value;
            percentageTv.setTextColor(getResources().getColor(R.color.orange_red));
            percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);

            moneyTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
            moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);

            opinionContainer.removeAllViews();
            opinionContainer.addView(addpercentageView(percentageStr));
        } else {
            moneyStr = "";
            moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
            moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);

            percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
            percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);

            opinionContainer.removeAllViews();
            opinionContainer.addView(addMoneyView(moneyStr));
        }

        onClickListener = new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                percentageTv.setTextColor(getResources().getColor(R.color.orange_red));
                percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);

                moneyTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
                moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);

                opinionContainer.removeAllViews();
                opinionContainer.addView(addpercentageView(percentageStr));
            }
        };

        percentageTv.setOnClickListener(onClickListener);

        onClickListener = new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
                moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);

                percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
                percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);

                opinionContainer.removeAllViews();
                opinionContainer.addView(addMoneyView(moneyStr));
            }
        };
        moneyTv.setOnClickListener(onClickListener);

        aBuilder = new AlertDialog.Builder(GoodsEdtMoreActivity.this).create();
        aBuilder.setView(view);
        // Outside taps cannot dismiss the dialog; only the sure or cancel buttons close it. Those
        // buttons restore outside-tap cancelling after dismissing.
        aBuilder.setCanceledOnTouchOutside(false);
        aBuilder.show();
    }

    private View addpercentageView(String str) {
        View view = LayoutInflater.from(GoodsEdtMoreActivity.this).inflate(R.layout.pickshopping_dialog_modify_price_percentage, null);

        final EditText percentageEt = (EditText) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentageEv);
        Button sureBtn = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_sureBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_cancelBtn);

        percentageEt.setText(str);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input is reported through the application handler, and the dialog stays
                // open.
                String percentageStr = percentageEt.getText().toString();
                if (TextUtils.isEmpty(percentageStr) || "".equals(percentageStr) || "null".equals(percentageStr)) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "利润百分比不能为空").sendToTarget();
                } else {
                    // 利润百分比
                    double percentage = Double.parseDouble(percentageStr) / 100;

                    boolean bool = false;
                    for (int index = 0; index < addproduct_category_ll.getChildCount(); ++index) {
                        View view = addproduct_category_ll.getChildAt(index);

                        SeekBar costPriceSeekBar = (SeekBar) view.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_seekBar);
                        TextView profitTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_profit);
                        TextView suggestionsPriceTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_sales_price);

                        //  建议零售价下限与上限
                        int lowerPrice = (int) Double.parseDouble(list.get(index).getPriceMin());
                        int upperLimitPrice = (int) Double.parseDouble(list.get(index).getPriceMax());
                        //  进货价
                        int costPrice = (int) Double.parseDouble(list.get(index).getCostPrice());

                        // The percentage is applied to cost and truncated to a whole number. For
                        // example, cost 100 and input 15 give 100 × 1.15 = 115. With cost 99 and
                        // input 10 the result is 108, because 108.9 is truncated.
                        int newPrice = (int) (costPrice * (1 + percentage));
                        int profit = newPrice - costPrice;

                        // A computed price outside the suggested range is clamped to the nearer
                        // bound, and profit is recomputed from the clamped price. The flag records
                        // that at least one row was adjusted, so a single toast covers all rows.
                        if (newPrice < lowerPrice) {
                            costPriceSeekBar.setProgress(0);
                            suggestionsPriceTv.setText("￥" + PriceFormatter.format(lowerPrice));
                            newPrice = lowerPrice;
                            profit = newPrice - costPrice;
                            bool = true;
                        } else if (newPrice > upperLimitPrice) {
                            costPriceSeekBar.setProgress(costPriceSeekBar.getMax());
                            suggestionsPriceTv.setText("￥" + PriceFormatter.format(upperLimitPrice));
                            newPrice = upperLimitPrice;
                            profit = newPrice - costPrice;
                            bool = true;
                        }
                        profitTv.setText("￥" + PriceFormatter.format(profit));
                        // This call runs last and overrides the 0 or max set in the clamp branch
                        // above. SeekBar limits progress to 0..max, so a negative profit shows as
                        // 0 on the bar while the label still shows the negative value.
                        costPriceSeekBar.setProgress(profit);
                        // This label write also overrides the bound text set in the clamp branch,
                        // so the final text always matches newPrice.
                        suggestionsPriceTv.setText("￥" + PriceFormatter.format(newPrice));
                    }
                    if (bool) {
                        showToast("价格只能在建议零售价区间内");
                    }
                    aBuilder.dismiss();
                    aBuilder.setCanceledOnTouchOutside(true);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aBuilder.dismiss();
                aBuilder.setCanceledOnTouchOutside(true);
            }
        });
        return view;
    }

    private View addMoneyView(String str) {
        View view = LayoutInflater.from(GoodsEdtMoreActivity.this).inflate(R.layout.pickshopping_dialog_modify_price_money, null);

        final EditText moneyEt = (EditText) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_moneyEv);
        Button sureBtn = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_sureBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_cancelBtn);

        moneyEt.setText(str);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount is reported through the application handler, and the dialog
                // stays open. A non-numeric amount throws from parseDouble.
                String moneyStr = moneyEt.getText().toString();
                if (TextUtils.isEmpty(moneyStr) || "".equals(moneyStr) || "null".equals(moneyStr)) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "利润不能为空").sendToTarget();
                } else {
                    // 利润
                    double money = Double.parseDouble(moneyStr);
                    boolean bool = false;
                    for (int index = 0; index < addproduct_category_ll.getChildCount(); ++index) {
                        View view = addproduct_category_ll.getChildAt(index);

                        SeekBar costPriceSeekBar = (SeekBar) view.findViewById(R.id.new_pickshopping_putaway_more_set_sales_price_seekBar);
                        TextView profitTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_profit);
                        TextView suggestionsPriceTv = (TextView) view.findViewById(R.id.new_pickshopping_putaway_more_sales_price);

                        //  建议零售价下限与上限
                        int lowerPrice = (int) Double.parseDouble(list.get(index).getPriceMin());
                        int upperLimitPrice = (int) Double.parseDouble(list.get(index).getPriceMax());
                        //  进货价
                        int costPrice = (int) Double.parseDouble(list.get(index).getCostPrice());

                        // A fixed profit amount is added to each row's cost, then truncated. For
                        // example, cost 80 plus 12.6 gives 92.
                        int newPrice = (int) (costPrice + money);
                        int profit = newPrice - costPrice;

                        // Clamping works the same way as in the percentage view: out-of-range
                        // prices snap to the nearer bound and profit is recomputed.
                        if (newPrice < lowerPrice) {
                            costPriceSeekBar.setProgress(0);
                            suggestionsPriceTv.setText("￥" + PriceFormatter.format(lowerPrice));
                            newPrice = lowerPrice;
                            profit = newPrice - costPrice;
                            bool = true;
                        } else if (newPrice > upperLimitPrice) {
                            costPriceSeekBar.setProgress(costPriceSeekBar.getMax());
                            suggestionsPriceTv.setText("￥" + PriceFormatter.format(upperLimitPrice));
                            newPrice = upperLimitPrice;
                            profit = newPrice - costPrice;
                            bool = true;
                        }
                        profitTv.setText("￥" + PriceFormatter.format(profit));
                        costPriceSeekBar.setProgress(profit);
                        suggestionsPriceTv.setText("￥" + PriceFormatter.format(newPrice));
                    }
                    if (bool) {
                        showToast("价格只能在建议零售价区间内");
                    }
                    aBuilder.dismiss();
                    aBuilder.setCanceledOnTouchOutside(true);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aBuilder.dismiss();
                aBuilder.setCanceledOnTouchOutside(true);
            }
        });
        return view;
    }

    /**
     * 获取商品各规格的价格信息
     */
    public class GoodsSpecsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return requestGoodSpecs((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onGoodSpecsLoaded((String) result);
        }

        /**
         * 封装请求，并返回请求结果
         */
        protected String requestGoodSpecs(String... params) {
            String result = null;
            try {
                boolean wifiCon2 = NetworkUtil.isWifiConnected();
                boolean HaveInternet = NetworkUtil.hasInternet();
                // A request is made if either Wi-Fi is connected or any internet is available.
                // Otherwise the result stays null, which addData treats as an error.
                if (wifiCon2 || HaveInternet) {
                    JSONObject param2 = new JSONObject();
                    param2.put("goodAction", "getgood_specs");
                    param2.put("good_id", merchandiseEntity.getGoods_id());
                    param2.put("seller_id", userEntity.getSeller_id());
                    String jsonStr = param2.toString();
                    HttpClient2 http = new HttpClient2();
                    result = http.post(jsonStr, com.elvelin.framework.config.ApiConstants.GOODS_SERVICE_ACTION, com.elvelin.framework.config.ApiConstants.GOODS_SERVICE_URL);
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * 本地的后台数据解析
         */
        protected void onGoodSpecsLoaded(final String result) {
            addData(result);
        }
    }

    /**
     * 获取卖家的利润设置
     */
    public class SellerInfoTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return requestSellerInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSellerInfoLoaded((String) result);
        }

        protected String requestSellerInfo(String... params) {
            String result = null;
            try {
                boolean wifiCon2 = NetworkUtil.isWifiConnected();
                boolean HaveInternet = NetworkUtil.hasInternet();
                if (wifiCon2 || HaveInternet) {
                    JSONObject param2 = new JSONObject();
                    param2.put("goodAction", "get_seller");
                    param2.put("seller_id", userEntity.getSeller_id());
                    String jsonStr = param2.toString();
                    HttpClient2 http = new HttpClient2();
                    result = http.post(jsonStr, com.elvelin.framework.config.ApiConstants.SELLER_SERVICE_URL, com.elvelin.framework.config.ApiConstants.SELLER_SERVICE_ACTION);
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * The button is re-enabled even when the request failed; a null result then just returns
         * without opening the dialog.
         */
        protected void onSellerInfoLoaded(String result) {
            LoadingDialogUtil.dismiss();
            setProfitBtn.setEnabled(true);
            getData(result);
        }
    }

    /**
     * 解析卖家的利润设置并弹出改价对话框
     */
    private void getData(String str) {
        // A null result comes from no network or a failed request, so nothing is shown.
        if (str == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(str);
            if (json.has("Message") && json.getString("Message").equals("成功")) {
            } else if (json.has("Message") && json.getString("Message").equals("数据错误")) {
                showToast(json.getString("Message"));
                return;
            } else {
                showToast(json.getString("Message"));
                return;
            }

            JSONArray jarray = new JSONArray(json.getString("Data"));
            // Only the first element of Data is read as the seller's profit settings.
            JSONObject object = jarray.getJSONObject(0);

            myShopEntity = new MyShopEntity();
            // Without is_default, the profit fields stay null, so showDialog falls back to money
            // mode with an empty input.
            if (object.has("is_default")) {
                myShopEntity.setIs_default(object.getString("is_default"));
                myShopEntity.setProfit_type(object.getString("profit_type"));
                myShopEntity.setProfit_value(object.getString("profit_value"));
                myShopEntity.setPricing_strategy(object.getString("pricing_strategy"));
            }

            GoodsEdtMoreActivity.this.showDialog();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 单品售价提交
     */
    class SubmitPriceTask extends AsyncTask {
        private String tag = getClass().getSimpleName();

        @Override
        protected Object doInBackground(Object[] params) {
            return requestPriceSubmit((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPriceSubmitted((String) result);
        }

        /**
         * 封装请求，并返回请求结果
         */
        protected String requestPriceSubmit(String... params) {
            String result = null;
            try {
                boolean wifiCon2 = NetworkUtil.isWifiConnected();
                boolean HaveInternet = NetworkUtil.hasInternet();
                if (wifiCon2 || HaveInternet) {
                    JSONArray jsonarray = new JSONArray();

                    // Missing ids, numbers or prices are sent as empty strings rather than left
                    // out, so every row object has all three keys.
                    for (int index = 0; index < productsList.size(); ++index) {
                        ProductSubmitEntity productSubmitEntity = productsList.get(index);
                        String products_id = productSubmitEntity.getProductsId();
                        String products_no = productSubmitEntity.getProductsNo();
                        String price = productSubmitEntity.getPrice();

                        if (TextUtils.isEmpty(price) || "".equals(price)) {
                            price = "";
                        }

                        if (TextUtils.isEmpty(products_id) || "".equals(products_id)) {
                            products_id = "";
                        }

                        if (TextUtils.isEmpty(products_no) || "".equals(products_no)) {
                            products_no = "";
                        }

                        JSONObject obj = new JSONObject();
                        obj.put("products_id", products_id);
                        obj.put("price", price);
                        obj.put("products_no", products_no);
                        jsonarray.put(obj);
                    }

                    JSONObject param2 = new JSONObject();
                    param2.put("goodAction", "setgood_pricestate");
                    param2.put("goods_id", merchandiseEntity.getGoods_id());
                    param2.put("state", "");
                    param2.put("com_id", 0);
                    param2.put("seller_id", userEntity.getSeller_id());
                    param2.put("products", jsonarray);
                    String jsonStr = param2.toString();
                    HttpClient2 http = new HttpClient2();
                    result = http.post(jsonStr, com.elvelin.framework.config.ApiConstants.GOODS_SERVICE_ACTION, com.elvelin.framework.config.ApiConstants.GOODS_SERVICE_URL);
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * The finish button is re-enabled before the result is checked, so a failed submit can be
         * retried.
         */
        protected void onPriceSubmitted(final String result) {
            LoadingDialogUtil.dismiss();
            finishBtn.setEnabled(true);
            submitResult(result);
        }
    }

    /**
     * 商品提价上架结果
     */
    private void submitResult(String str) {
        try {
            JSONObject json = new JSONObject(str);

            // Message is read unconditionally, so a reply without it throws and is only logged.
            // The screen stays open in that case.
            String message = json.getString("Message");
            if (json.has("Message") && json.getString("Message").equals("成功")) {
            } else if (json.has("Message") && json.getString("Message").equals("数据错误")) {
                showToast(message);
                return;
            } else {
                showToast(message);
                return;
            }

            // On success, the management screen is started and the modification broadcast is sent
            // before this screen finishes.
            Intent intent = new Intent();
            intent.putExtra("UserEntity", userEntity);
            intent.setClass(getApplicationContext(), com.elvelin.framework.myshop.shopping.manage.ui.ShoppingManageActivity.class);
            startActivity(intent);
            sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_MODIFICATION"));
            finish();
            showToastCustom("修改成功");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
