package com.elvelin.framework.order.change_price;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.order.entity.MallOrderListResponse;
import com.elvelin.framework.util.DensityUtils;
import com.selberix.asdsellerapk.R;

import java.math.BigDecimal;

/**
 * Shows one item and its changed price; confirming hands the price back to the host.
 */
public class ChangePriceDialog extends AppCompatDialogFragment {

    OnUpdateChangedPriceListener listener;
    MallOrderListResponse.ResOrderProductWithChangedPrice item;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.price2)
    TextView price2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance must be used, since getArguments() is null otherwise and this throws.
        item = (MallOrderListResponse.ResOrderProductWithChangedPrice) getArguments().getSerializable("item");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnUpdateChangedPriceListener) {
            listener = (OnUpdateChangedPriceListener) context;
        }
    }

    public static ChangePriceDialog newInstance(MallOrderListResponse.ResOrderProductWithChangedPrice item) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("item", item);

        ChangePriceDialog fragment = new ChangePriceDialog();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_change_price, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        clearDialogBackground();

        bindItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is set on resume because the window size set before then is replaced when the
        // dialog is shown. 270 dp on a 3x density screen is 810 px.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtils.dpToPx(getContext(),270.0F);
        window.setAttributes(layoutParams);
    }

    private void clearDialogBackground() {
        // Transparent window so only the layout's own shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindItem() {
        name.setText(item.goodsname);
        num.setText("x" + item.nums);
        price.setText(item.price + "");
        // A null changedPrice shows as "null".
        price2.setText(item.changedPrice + "");
    }

    @OnClick(R.id.cancel)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        if (listener != null) {
            // Parsed through BigDecimal; non-numeric text such as "null" or an empty field throws
            // NumberFormatException before dismiss.
            listener.onUpdateChangedPrice(item,new BigDecimal(price2.getText().toString()).doubleValue());
        }

        dismiss();
    }


    interface OnUpdateChangedPriceListener {
        void onUpdateChangedPrice(MallOrderListResponse.ResOrderProductWithChangedPrice item, double changedPrice);
    }
}
