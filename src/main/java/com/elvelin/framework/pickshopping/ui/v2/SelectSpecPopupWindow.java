package com.elvelin.framework.pickshopping.ui.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.entity.ShowEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SpecEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SpecInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SpecShowEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.stage.entity.StageAmountEntity;
import com.elvelin.framework.stage.entity.StageEntity;
import com.elvelin.framework.stage.response.StageStateResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.FlowRadioGroup;
import com.google.gson.reflect.TypeToken;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bottom sheet for choosing a product's spec values and quantity, then handing the choice to a
 * listener to add to cart, buy now, or start an installment check. Every spec group must have a
 * value checked before a matching product is looked up and its price, stock and buttons are shown.
 */
public class SelectSpecPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private ImageView img;
    private TextView cost_price, store, products_no, save, xg;

    private LinearLayout spec_layout;
    private TextView reduce, add;
    private EditText number;

    private LinearLayout stage_layout;
    private TextView profile, sales_service, prompt;

    private TextView confirm;
    private LinearLayout buy_layout;
    private TextView add_trolley, buy, stage_buy;

    private int num;
    private boolean isConfirm, is_addcart, is_SeaAmoy, isGrouponGoods, isGrouponBuy;
    private double rate;
    private GoodsEntity goodsEntity;
    private ProductEntity selectEntity;
    private StageEntity stageEntity;
    private StageAmountEntity stageAmountEntity;
    private UserEntity userEntity;
    private OnSelectListener onSelectListener;
    private OnStageClickListener onStageClickListener;

    public SelectSpecPopupWindow(final Context context, GoodsEntity goodsEntity, final SpecInfoEntity data, ProductEntity selectEntity, final int num, boolean isConfirm, boolean is_addcart, boolean is_SeaAmoy, double rate, boolean isGrouponGoods, boolean isGrouponBuy, String stageProfile, StageEntity stageEntity, StageAmountEntity stageAmountEntity) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.goodsEntity = goodsEntity;
        this.num = num;
        this.isConfirm = isConfirm;
        this.is_addcart = is_addcart;
        this.is_SeaAmoy = is_SeaAmoy;
        this.rate = rate;
        this.isGrouponGoods = isGrouponGoods;
        this.isGrouponBuy = isGrouponBuy;
        this.stageEntity = stageEntity;
        this.stageAmountEntity = stageAmountEntity;

        userEntity = UserUtils.getCurrentUser();

        View v = inflater.inflate(R.layout.popup_select_spec, null);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimBottomTranslateAlpha);
        // A non-null background lets a focusable PopupWindow close on outside touches and the back
        // key on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        ImageView close = (ImageView) v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        img = (ImageView) v.findViewById(R.id.img);
        cost_price = (TextView) v.findViewById(R.id.cost_price);
        store = (TextView) v.findViewById(R.id.store);
        products_no = (TextView) v.findViewById(R.id.products_no);
        save = (TextView) v.findViewById(R.id.save);
        ImageLoader2.display(context, data.good.img, img, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, 0);

        spec_layout = (LinearLayout) v.findViewById(R.id.spec_layout);
        xg = (TextView) v.findViewById(R.id.xg);
        reduce = (TextView) v.findViewById(R.id.reduce);
        add = (TextView) v.findViewById(androidx.appcompat.R.id.add);
        number = (EditText) v.findViewById(R.id.number);

        stage_layout = (LinearLayout) v.findViewById(R.id.stage_layout);
        profile = (TextView) v.findViewById(R.id.profile);
        sales_service = (TextView) v.findViewById(R.id.sales_service);
        prompt = (TextView) v.findViewById(R.id.prompt);

        confirm = (TextView) v.findViewById(R.id.confirm);
        buy_layout = (LinearLayout) v.findViewById(R.id.buy_layout);
        add_trolley = (TextView) v.findViewById(R.id.add_trolley);
        buy = (TextView) v.findViewById(R.id.buy);
        stage_buy = (TextView) v.findViewById(R.id.stage_buy);

        // When a group buy is in progress, the quantity stays at the value passed in.
        if (isGrouponGoods && isGrouponBuy) {
            reduce.setEnabled(false);
            number.setEnabled(false);
            add.setEnabled(false);
        }
        number.setText(String.valueOf(num));

        profile.setVisibility(TextUtils.isEmpty(stageProfile) ? View.GONE : View.VISIBLE);
        profile.setText(stageProfile);
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // If the text is not a whole number above 0 (for example, empty or 0 while the
                    // user edits), num keeps its previous value. The selection is still re-evaluated.
                    int typed = Integer.parseInt(s.toString());
                    if (typed > 0) {
                        SelectSpecPopupWindow.this.num = typed;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every quantity change reruns the product lookup, so initData recomputes totals
                // and the stock and limit checks with the new num.
                handCheckedChange(data.products);
            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never drops below 1 through the minus button. Typed input is not
                // bounded here.
                if (SelectSpecPopupWindow.this.num <= 1) {
                    return;
                }
                SelectSpecPopupWindow.this.num--;
                SelectSpecPopupWindow.this.number.setText(String.valueOf(SelectSpecPopupWindow.this.num));
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSpecPopupWindow.this.num++;
                SelectSpecPopupWindow.this.number.setText(String.valueOf(SelectSpecPopupWindow.this.num));
            }
        });
        stage_layout.setOnClickListener(this);
        confirm.setOnClickListener(this);
        add_trolley.setOnClickListener(this);
        buy.setOnClickListener(this);
        stage_buy.setOnClickListener(this);

        confirm.setVisibility(isConfirm ? View.VISIBLE : View.GONE);
        buy_layout.setVisibility(isConfirm ? View.GONE : View.VISIBLE);
        add_trolley.setVisibility(goodsEntity.is_addcart == 1 && goodsEntity.is_virtual == 0 ? View.VISIBLE : View.GONE);

        // Without show data, or without a spec list in it, no spec groups are built and initData
        // is not run here. Price, stock and button state then keep their layout defaults.
        if (TextUtils.isEmpty(data.show)) {
            return;
        }

        SpecShowEntity show = JsonUtils.fromJson(data.show, SpecShowEntity.class);
        if (show == null || show.spec == null) {
            return;
        }

        List<SpecEntity> spec = (List<SpecEntity>) JsonUtils.fromJson(selectEntity.spec_array, new TypeToken<List<SpecEntity>>() {
        }.getType());
        // Indexes into both the shown spec groups and the selected product's spec list, so the two
        // lists are expected to be in the same order. The selected product's value at the same
        // index preselects a radio button; a group past its list (none, or a shorter one) has none.
        for (int i = 0; i < show.spec.size(); i++) {
            SpecEntity cur = spec != null && i < spec.size() ? spec.get(i) : null;
            ShowEntity.SpecEntity se = show.spec.get(i);

            View spec_item = this.inflater.inflate(R.layout.popup_select_spec_item, null);
            TextView name = (TextView) spec_item.findViewById(R.id.name);
            name.setText(se.name);

            FlowRadioGroup group = (FlowRadioGroup) spec_item.findViewById(R.id.value);
            group.setTag(se.name);
            // Each value button gets a quarter of what is left after subtracting 4 density units
            // from the screen width. On a 1080 px screen at density 3 that is (1080 - 12) / 4 =
            // 267 px.
            int width = (int) ((NetworkUtil.getScreenSize()[0] - NetworkUtil.getDensity() * 4) / 4);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int k = 0; k < se.value.size(); k++) {
                RadioButton rb = (RadioButton) this.inflater.inflate(R.layout.popup_select_spec_subitem, null);
                rb.setLayoutParams(params);
                // Ids start at 1 so that handCheckedChange can treat a checked id above 0 as
                // "something selected" (RadioGroup reports -1 when nothing is checked). It also
                // finds the button again with getChildAt(id - 1). Keep ids equal to index + 1.
                rb.setId(k + 1);
                rb.setText(se.value.get(k));
                rb.setChecked(cur != null && se.value.get(k).equals(cur.value));
                group.addView(rb);
            }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    handCheckedChange(data.products);
                }
            });
            spec_layout.addView(spec_item);
        }

        initData(selectEntity);
    }

    private void handCheckedChange(List<ProductEntity> products) {
        List<String> name = new ArrayList<>();
        List<String> value = new ArrayList<>();
        for (int i = 0; i < spec_layout.getChildCount(); i++) {
            View item = spec_layout.getChildAt(i);
            FlowRadioGroup group = (FlowRadioGroup) item.findViewById(R.id.value);
            int checkedId = group.getCheckedRadioButtonId();
            if (checkedId > 0) {
                name.add(group.getTag().toString());
                // Relies on the id-to-index rule above. For example, the third value has id 3 and
                // is child 2.
                RadioButton radioButton = (RadioButton) group.getChildAt(group.getCheckedRadioButtonId() - 1);
                value.add(radioButton.getText().toString());
            }
        }

        // Stop unless every spec group has a checked value. A partial selection leaves the
        // previous product and buttons in place.
        if (name.size() < spec_layout.getChildCount()) {
            return;
        }

        boolean is_exist = false;
        // Products are scanned in list order, and the first whose spec values all match is shown.
        // The scan stops at the first null product or one without spec data, so later entries are
        // never reached.
        for (int j = 0; j < products.size(); j++) {
            ProductEntity entity = products.get(j);
            // 遇到没有规格数据的商品即停止查找
            if (entity != null && !TextUtils.isEmpty(entity.spec_array)) {
                List<SpecEntity> ls = (List<SpecEntity>) JsonUtils.fromJson(entity.spec_array, new TypeToken<List<SpecEntity>>() {
                }.getType());
                if (ls == null || ls.size() == 0) {
                    break;
                }

                is_exist = true;
                // Names and values are compared by position. Entry x of the product's spec list is
                // paired with the x-th spec group on screen. A position whose name differs is
                // skipped, not counted as a mismatch.
                for (int x = 0; x < ls.size(); x++) {
                    if (name.get(x).equals(ls.get(x).name)) {
                        if (!value.get(x).equals(ls.get(x).value)) {
                            is_exist = false;
                            break;
                        }
                    }
                }

                if (is_exist) {
                    initData(entity);
                    break;
                }
            } else {
                break;
            }
        }

        // With no match, the buy buttons are replaced by a disabled confirm button showing the
        // "spec unavailable" text.
        if (!is_exist) {
            confirm.setVisibility(View.VISIBLE);
            buy_layout.setVisibility(View.GONE);
            confirm.setEnabled(false);
            confirm.setText(R.string.goods_detail_spec_empty);
        }
    }

    private void initData(ProductEntity selectEntity) {
        // A group-buy price left empty counts as 0. Otherwise it is parsed as a double, and a
        // malformed value throws here.
        double price = !isGrouponBuy ? selectEntity.cost_price : Double.parseDouble(TextUtils.isEmpty(selectEntity.groupon_price) ? "0" : selectEntity.groupon_price);
        this.selectEntity = selectEntity;
        spec_layout.setTag(selectEntity);
        // Uses the current num, so amount and the saving figures follow the quantity box.
        final double amount = this.num * price;

        cost_price.setText(PriceFormatter.format(price));
        double tempAllVirtual = PrefsManager.getInstance().getDouble("all_virtual_amount");

        products_no.setText(context.getString(R.string.goods_detail_spec_products_no) + selectEntity.products_no);
        if (goodsEntity.is_virtual == 2) {
            save.setText(context.getString(R.string.goods_detail_spec_virtual) + tempAllVirtual);
        } else {
            // The saving is per unit times quantity. For example, a market price of 120 and a
            // price of 100 with num 3 shows 60. No saving line appears when the market price is
            // not above the price.
            final double mm = selectEntity.market_price - price;
            if (mm <= 0) {
                save.setVisibility(View.GONE);
            } else {
                save.setVisibility(View.VISIBLE);
                save.setText(String.format(context.getString(R.string.goods_detail_spec_save), PriceFormatter.format(mm * this.num)));
            }
        }

        // Runs after the saving logic and overwrites that text with tax text. With an amount of
        // 200 and a rate of 10, the tax shown is 200 * 10 / 100 = 20. A rate of 0 or less shows a
        // fixed text instead.
        if (is_SeaAmoy) {
            save.setVisibility(View.VISIBLE);
            if (rate > 0) {
                save.setText(context.getString(R.string.goods_detail_spec_save_tax2) + PriceFormatter.format(amount * rate / 100));
            } else {
                save.setText(R.string.goods_detail_spec_save_tax);
            }
        }

        if (selectEntity.store_nums > 0) {
            store.setText(R.string.goods_detail_spec_store);
            if (goodsEntity.is_xg == 1) {
                // With a purchase limit, the smaller of limit and stock caps num. For example,
                // stock 10 and limit 3 with num 4 gives the limit message. Stock 2 and limit 5
                // with num 3 gives the not-enough-stock message.
                if (selectEntity.store_nums >= selectEntity.xgnum && num > selectEntity.xgnum) {
                    confirm.setVisibility(View.VISIBLE);
                    buy_layout.setVisibility(View.GONE);
                    confirm.setEnabled(false);
                    confirm.setText(String.format(context.getString(R.string.goods_detail_spec_xg), String.valueOf(selectEntity.xgnum)));
                } else if (selectEntity.xgnum > selectEntity.store_nums && num > selectEntity.store_nums) {
                    confirm.setVisibility(View.VISIBLE);
                    buy_layout.setVisibility(View.GONE);
                    confirm.setEnabled(false);
                    confirm.setText(R.string.goods_detail_spec_store_notenough);
                } else {
                    if (isConfirm) {
                        confirm.setVisibility(View.VISIBLE);
                        buy_layout.setVisibility(View.GONE);
                        confirm.setEnabled(true);
                        // A Boolean true tag on confirm switches its label to the installment
                        // text. onClick reads the same tag, so the two must stay in agreement.
                        confirm.setText(confirm.getTag() != null && confirm.getTag() instanceof Boolean && ((Boolean) confirm.getTag()).booleanValue() ? R.string.goods_detail_stage_btn : R.string.confirm);
                    } else {
                        confirm.setVisibility(View.GONE);
                        buy_layout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (num > selectEntity.store_nums) {
                    confirm.setVisibility(View.VISIBLE);
                    buy_layout.setVisibility(View.GONE);
                    confirm.setEnabled(false);
                    confirm.setText(R.string.goods_detail_spec_store_notenough);
                } else {
                    if (isConfirm) {
                        confirm.setVisibility(View.VISIBLE);
                        buy_layout.setVisibility(View.GONE);
                        confirm.setEnabled(true);
                        confirm.setText(confirm.getTag() != null && confirm.getTag() instanceof Boolean && ((Boolean) confirm.getTag()).booleanValue() ? R.string.goods_detail_stage_btn : R.string.confirm);
                    } else {
                        confirm.setVisibility(View.GONE);
                        buy_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            store.setText(R.string.goods_detail_spec_store2);
            confirm.setVisibility(View.VISIBLE);
            buy_layout.setVisibility(View.GONE);
            confirm.setEnabled(false);
            confirm.setText(R.string.goods_detail_spec_store_notenough);
        }

        xg.setText(goodsEntity.is_xg == 1 ? String.format(context.getString(R.string.goods_detail_spec_xg_tip), String.valueOf(selectEntity.xgnum)) : "");

        sales_service.setText(selectEntity.sales_service);
        prompt.setText(selectEntity.prompt);

        // Runs last on purpose. When an installment plan is present, only the installment button
        // stays visible, overriding every button state set above, including disabled ones.
        if (stageEntity != null) {
            stage_buy.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
            buy_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the current product and quantity, then always closes, even when no listener is set.
     */
    public void onSelect(boolean is_addcart) {
        if (onSelectListener != null) {
            onSelectListener.onSelect(selectEntity, num, is_addcart, isGrouponGoods, isGrouponBuy);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Guest users are sent to the login screen before any button is handled.
        if (TouristChecker.isTourist()) {
            context.startActivity(new Intent(context, WXEntryActivity.class).putExtra("isTourist", true));
            return;
        }
        switch (v.getId()) {
            case R.id.stage_layout:
            case R.id.stage_buy:
                // Repeats the stock and limit rules from initData, because the installment entry
                // is reachable even when those buttons are hidden. The result is a toast instead
                // of a disabled button.
                if (selectEntity.store_nums > 0) {
                    if (goodsEntity.is_xg == 1) {
                        if (selectEntity.store_nums >= selectEntity.xgnum && num > selectEntity.xgnum) {
                            ((SuperActivity) context).showToast(String.format(context.getString(R.string.goods_detail_spec_xg), String.valueOf(selectEntity.xgnum)));
                            return;
                        }

                        if (selectEntity.xgnum > selectEntity.store_nums && num > selectEntity.store_nums) {
                            ((SuperActivity) context).showToast(R.string.goods_detail_spec_store_notenough);
                            return;
                        }
                    } else {
                        if (num > selectEntity.store_nums) {
                            ((SuperActivity) context).showToast(R.string.goods_detail_spec_store_notenough);
                            return;
                        }
                    }

                    List<com.elvelin.framework.stage.entity.ProductEntity> ls = new ArrayList<>();
                    com.elvelin.framework.stage.entity.ProductEntity p = new com.elvelin.framework.stage.entity.ProductEntity();
                    p.product_id = selectEntity.id;
                    p.num = this.num;
                    // The unit price sent is always cost_price, even when the group-buy price is
                    // the one displayed.
                    p.price = selectEntity.cost_price;
                    ls.add(p);
                    if (v.getId() == R.id.stage_buy) {
                        //直接购买
                        checkInstallmentPay(selectEntity, num, stageEntity, ls, true);
                    } else {
                        checkInstallmentPay(selectEntity, num, stageEntity, ls, false);
                    }

                    // The window closes as soon as the request starts. The response is then
                    // handled through the activity context, not this window.
                    dismiss();
                } else {
                    ((SuperActivity) context).showToast(R.string.goods_detail_spec_store_notenough);
                    return;
                }
                break;
            case R.id.confirm:
                if (goodsEntity.is_virtual == 2) {
                    double tempAllVirtual = PrefsManager.getInstance().getDouble("all_virtual_amount");
                    // A virtual item needs the stored balance to cover quantity times cost_price.
                    // For example, a balance of 50 with 3 items at 20 is refused.
                    if (tempAllVirtual < this.num * selectEntity.cost_price) {
                        ((SuperActivity) context).showToast(R.string.goods_detail_spec_virtual_tip);
                        return;
                    }
                }
                // When the installment tag is set, confirm is reported as a purchase (not
                // add-to-cart), whatever was passed in at construction.
                onSelect(confirm.getTag() != null && confirm.getTag() instanceof Boolean && ((Boolean) confirm.getTag()).booleanValue() ? false : this.is_addcart);
                break;
            case R.id.add_trolley:
                onSelect(true);
                break;
            case R.id.buy:
                onSelect(false);
                break;
        }
    }

    /**
     * Asks the server whether installment payment is allowed for these products under the given
     * plan. It shows a progress dialog until the reply arrives. Both the request body and the
     * reply handling cast context to SuperActivity.
     */
    private void checkInstallmentPay(final ProductEntity productEntity, final int quantity, final StageEntity stage, List<com.elvelin.framework.stage.entity.ProductEntity> products, final boolean isBuy) {
        try {
            ((SuperActivity) context).showProgressDialog(R.string.loading);

            JSONObject object = new JSONObject();
            object.put("InstallmentAction", "check_installment_pay");
            object.put("seller_id", userEntity.getSeller_id());
            if (stage != null) {
                object.put("payment_id", stage.payment_id);
            }
            if (products != null && products.size() > 0) {
                String productList = JsonUtils.toJson(products);
                JSONArray array = new JSONArray(productList);
                if (array.length() > 0)
                    object.put("products", array);
            }

            new AsyncHttpUtils().request2(object.toString(), "InstallMentMain", ApiConstants.INSTALLMENT_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String content, Throwable error) {
                    try {
                        ((SuperActivity) context).hideProgressDialog();

                        handleResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String content) throws Exception {
                    StageStateResponse response = JsonUtils.fromJson(content, StageStateResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {//0：直接分期 1、3：确认弹框 2：提示弹框
                        if (response.Data.state == 0) {
                            // Only a reply code of "0000" goes on to the state branch.
                            // onStageClickListener must be set by then, since it is called without
                            // a null check.
                            onStageClickListener.onStageClick(productEntity, quantity, isGrouponGoods, isGrouponBuy, isBuy);
                        } else if (response.Data.state == 1) {
                            ConfirmDialog dialog = ConfirmDialog.newInstance(context.getString(R.string.stage_v2_dialog_stage_num_title), response.Data.message, context.getString(R.string.stage_v2_dialog_stage_num_confirm), context.getString(R.string.cancel));
                            dialog.setOnConfirmListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // After confirming this dialog, the quantity passed on is 1
                                    // rather than the chosen quantity.
                                    onStageClickListener.onStageClick(productEntity, 1, isGrouponGoods, isGrouponBuy, isBuy);
                                }
                            });
                            dialog.show(((SuperActivity) context).getSupportFragmentManager(), ConfirmDialog.class.getName());
                        } else if (response.Data.state == 2) {
                            ConfirmDialog dialog = ConfirmDialog.newInstance(context.getString(R.string.stage_v2_dialog_stage_num_title), response.Data.message, context.getString(R.string.iknow), context.getString(R.string.ok));
                            dialog.show(((SuperActivity) context).getSupportFragmentManager(), ConfirmDialog.class.getName());
                        } else if (response.Data.state == 3) {
                            ConfirmDialog dialog = ConfirmDialog.newInstance(context.getString(R.string.stage_v2_dialog_stage_num_title), response.Data.message, context.getString(R.string.confirm), context.getString(R.string.cancel));
                            dialog.setOnConfirmListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    ((SuperActivity) context).finish();
                                }
                            });
                            dialog.show(((SuperActivity) context).getSupportFragmentManager(), ConfirmDialog.class.getName());
                        }
                    } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                        ((SuperActivity) context).showToast(response.Message);
                    } else {
                        ((SuperActivity) context).showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building the request is only logged, and the progress dialog shown
            // above stays open.
            e.printStackTrace();
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnStageClickListener(OnStageClickListener onStageClickListener) {
        this.onStageClickListener = onStageClickListener;
    }

    public interface OnSelectListener {
        void onSelect(ProductEntity product, int num, boolean is_addcart, boolean isGrouponGoods, boolean isGrouponBuy);
    }

    public interface OnStageClickListener {
        void onStageClick(ProductEntity product, int num, boolean isGrouponGoods, boolean isGrouponBuy, boolean isBuy);
    }
}
