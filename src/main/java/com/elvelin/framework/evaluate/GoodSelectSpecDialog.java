package com.elvelin.framework.evaluate;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.evaluate.ProductsAndSpecRes.Data;
import com.elvelin.framework.evaluate.ProductsAndSpecRes.Product;
import com.elvelin.framework.evaluate.ProductsAndSpecRes.SubSpec;
import com.elvelin.framework.evaluate.ProductsAndSpecRes.SubSpec.SubSpecMember;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lets the user choose one value for each spec kind until exactly one product is resolved, then
 * reports the good id and product id to the activity.
 */
public class GoodSelectSpecDialog extends BaseDialogFragment2 {

    ProductEvaluateListener confirmListener;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selection so a recreated dialog restores the user's choices instead of
        // reverting to the default product.
        outState.putSerializable("data", data);
    }

    public static GoodSelectSpecDialog newInstance(String goodId, String defaultProductId, String imgUrl, Data productsAndSpecData) {
        Bundle data = new Bundle();
        data.putSerializable("goodId", goodId);
        data.putSerializable("productId", defaultProductId);
        data.putSerializable("imgUrl", imgUrl);
        data.putSerializable("productsAndSpecData", productsAndSpecData);

        GoodSelectSpecDialog dialog = new GoodSelectSpecDialog();
        dialog.setArguments(data);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ProductEvaluateListener) {
            confirmListener = (ProductEvaluateListener) getActivity();
        }
    }

    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.stock)
    TextView stock;
    @BindView(R.id.spec_layout)
    ViewGroup spec_layout;
    @BindView(R.id.img)
    SimpleDraweeView img;
    @BindView(R.id.confirm)
    View confirm;

    int enabledColor;
    int disabledColor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enabledColor = ContextCompat.getColor(getContext(), R.color.yellow_custom4);
        disabledColor = ContextCompat.getColor(getContext(), R.color.gray_custom14);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialogStyle();
        return inflater.inflate(R.layout.dialog_good_select_spec, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        GoodSelectSpecData data;
        // A fresh start, or a saved state without data, rebuilds the selection from the arguments.
        if (savedInstanceState == null) {
            data = null;
        } else data = (GoodSelectSpecData) savedInstanceState.getSerializable("data");

        if (data != null) {
            setSelectionData(data);
        } else {
            loadInitialData();
        }
    }

    private void loadInitialData() {
        String goodId = getArguments().getString("goodId");
        String productId = getArguments().getString("productId");
        String imgUrl = getArguments().getString("imgUrl");
        Data productsAndSpecData = (Data) getArguments().getSerializable("productsAndSpecData");

        setSelectionData(new GoodSelectSpecData(goodId, productId, imgUrl, productsAndSpecData));
    }

    private void setSelectionData(GoodSelectSpecData data) {
        this.data = data;
        refresh();
    }

    private void refresh() {
        if (data != null) {
            loadImage();
            updatePriceAndStock();

            buildSpecViews();

            updateConfirmColor();
        }
    }

    private void updateConfirmColor() {
        confirm.setBackgroundColor(
                getSelectedProduct() != null
                        ? enabledColor
                        : disabledColor
        );
    }

    /**
     * Every spec kind must be chosen before any product counts as selected. If several products
     * match, the first in list order wins.
     */
    private Product getSelectedProduct() {
        if (data == null) return null;
        if (data.productsAndSpecData.spec.size() > data.userSelectedSpecs.size()) {
            return null;
        }
        List<Product> list = data.getUserSelectedProducts();
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        if (data == null) return;

        // Names the first spec kind still unchosen, in spec order, so the user knows which one to
        // pick.
        for (SubSpec spec : data.productsAndSpecData.spec) {
            if (StringUtils.isEmpty(data.userSelectedSpecs.get(spec.kindid))) {
                ToastUtils.show("请选择商品“" + spec.kindname + "”");
                return;
            }
        }

        Product product = getSelectedProduct();
        if (product != null) {
            if (confirmListener != null) {
                confirmListener.onProductEvaluate(data.goodId, product.product_id);
            }
            dismiss();
        } else {
            ToastUtils.show("没有所选规格商品");
        }
    }

    GoodSelectSpecData data;

    /**
     * Static nested class, so serializing it does not pull in the enclosing dialog. Keeping it
     * saved in the Bundle depends on that.
     */
    public static class GoodSelectSpecData implements Serializable {
        public String goodId;//商品id
        public String imgUrl;
        public Data productsAndSpecData;
        public SerializableMap<String, String> userSelectedSpecs;//商品规格id map

        public GoodSelectSpecData(String goodId, String productId, String imgUrl, Data productsAndSpecData) {
            this.goodId = goodId;
            this.imgUrl = imgUrl;

            this.productsAndSpecData = productsAndSpecData;
            this.userSelectedSpecs = new SerializableMap<>();
            if (productsAndSpecData != null && productsAndSpecData.product != null && productsAndSpecData.product.size() > 0) {
                Product product = null;

                // If the same id occurs more than once, the last match wins. An unknown or empty
                // id falls back to the first product.
                if (!StringUtils.isEmpty(productId)) {
                    for (Product p : productsAndSpecData.product) {
                        if (productId.equals(p.product_id)) {
                            product = p;
                        }
                    }
                }
                if (product == null) {
                    product = productsAndSpecData.product.get(0);
                }
                // Pre-selects the default product's values. Each value is assigned to the first
                // kind whose members contain it. A value found in no kind is skipped, and that
                // leaves the kind unselected.
                for (String productSpecId : product.getSpecs()) {
                    for (SubSpec subSpec : productsAndSpecData.spec) {
                        boolean find = false;
                        for (SubSpecMember member : subSpec.detail) {
                            if (member.valueid.equals(productSpecId)) {
                                userSelectedSpecs.put(subSpec.kindid, member.valueid);
                                find = true;
                                break;
                            }
                        }
                        if (find) break;
                    }
                }
            }
        }

        public List<Product> getUserSelectedProducts() {
            return getUserSelectedProducts(null);
        }

        /**
         * Products whose specs include every chosen value. When excludeKind is given, that kind's
         * own choice is ignored. For example, with colour=red and size=L chosen, excluding size
         * matches every red product of any size.
         */
        public List<Product> getUserSelectedProducts(String excludeKind) {
            List<Product> list = new ArrayList<>();
            if (productsAndSpecData != null && productsAndSpecData.product != null && userSelectedSpecs != null) {
                for (Product product : productsAndSpecData.product) {
                    Collection<String> values = new ArrayList<>(userSelectedSpecs.values());
                    //排除指定的选项
                    if (!StringUtils.isEmpty(excludeKind)) {
                        String exclude = userSelectedSpecs.get(excludeKind);
                        if (!StringUtils.isEmpty(exclude)) {
                            values.remove(exclude);
                        }
                    }
                    if (product.getSpecs().containsAll(values)) {
                        list.add(product);
                    }
                }
            }
            return list;
        }
    }

    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    private void loadImage() {
        if (data != null) {
            ImageLoader2.load(img, data.imgUrl);
        }
    }


    private void updatePriceAndStock() {
        Product product = getSelectedProduct();


        SpannableStringBuilder priceText = new SpannableStringBuilder("￥");
        // A missing product shows 0.00, so the price row is never blank.
        priceText.append(NumberUtils.format(product == null ? "0.00" : product.price));

        // Enlarges the currency sign and the part from the decimal point onward. For "￥12.50",
        // characters 0 and 3 to 5 are enlarged.
        priceText.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int separator = priceText.toString().indexOf('.');
        if (separator >= 0) {
            priceText.setSpan(new AbsoluteSizeSpan(16, true), separator, priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        price.setText(priceText);
        id.setText(StringUtils.builder().append("商品编号：").append(product == null ? "无" : product.product_id).build());
        stock.setText(product == null ? "" : (product.hasStock() ? "有货" : "无货"));
    }

    private void buildSpecViews() {
        spec_layout.removeAllViews();

        if (data == null) return;

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (SubSpec subSpec : data.productsAndSpecData.spec) {
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.ui_good_one_spec_layout, spec_layout, false);
            String name = subSpec.kindname;
            ((TextView) layout.findViewById(R.id.name)).setText(name);

            ViewGroup content = (ViewGroup) layout.findViewById(R.id.content);

            // products matching every selected spec except this kind's own selection
            List<Product> products = data.getUserSelectedProducts(subSpec.kindid);

            for (SubSpecMember member : subSpec.detail) {
                View itemView = inflater.inflate(R.layout.ui_good_spec_item, layout, false);
                TextView tv = (TextView) itemView.findViewById(R.id.tv);
                tv.setText(member.valuename);

                boolean valid = false;

                // A value is enabled only if some product matches it together with the other
                // kinds' current choices. Disabled values are struck through instead of hidden.
                if (products != null) {
                    for (Product product : products) {
                        if (product.getSpecs().contains(member.valueid)) {
                            valid = true;
                            break;
                        }
                    }
                }

                tv.setEnabled(valid);
                tv.setSelected(valid && data.userSelectedSpecs.values().contains(member.valueid));

                tv.getPaint().setStrikeThruText(!valid);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the value that is already chosen clears that kind, which
                        // re-enables the alternatives that were blocked.
                        if (StringUtils.isEqual(data.userSelectedSpecs.get(subSpec.kindid), member.valueid)) {
                            //cancel
                            data.userSelectedSpecs.remove(subSpec.kindid);
                        } else {
                            data.userSelectedSpecs.put(subSpec.kindid, member.valueid);
                        }
                        updatePriceAndStock();
                        // The whole spec area is rebuilt after each click, because one choice
                        // changes the enabled state of values in every other kind.
                        buildSpecViews();
                        updateConfirmColor();
                    }
                });
                content.addView(itemView);
            }

            spec_layout.addView(layout);
        }
    }
}
