package com.elvelin.framework.cashier.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.MoneyFormatter;
import com.elvelin.framework.util.NumberParser;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Dialog for editing one cart line's sale price and quantity; the change reaches the caller only
 * through the confirm listener.
 */
public class EditProductFragment extends BaseDialogFragment2 {

    @BindView(butterknife.R.id.icon) SimpleDraweeView icon;
    @BindView(com.selberix.asdsellerapk.R.id.name) TextView name;
    @BindView(com.selberix.asdsellerapk.R.id.imei) TextView imei;
    @BindView(com.selberix.asdsellerapk.R.id.price) TextView price;
    @BindView(com.selberix.asdsellerapk.R.id.input) EditText input;
    @BindView(com.selberix.asdsellerapk.R.id.reduce) TextView reduce;
    @BindView(com.selberix.asdsellerapk.R.id.count) TextView count;
    @BindView(R.id.add) TextView add;

    ProductEntity product;

    int position;

    interface OnConfirmListener {
        void onConfirm(int position, ProductEntity product);
    }

    private OnConfirmListener confirmListener;

    /**
     * All inputs go into the arguments bundle so they are restored if the system recreates the
     * fragment.
     */
    public static EditProductFragment newInstance(String title, int position, ProductEntity product, String cString, String ccString) {
        EditProductFragment fragment = new EditProductFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("position", position);
        // The product is serialized, so the dialog edits a copy and the caller's object changes
        // only when onConfirm hands it back.
        args.putSerializable("entity", product);
        args.putString("confirm", cString);
        args.putString("cancel", ccString);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed before the view is returned, since the layout supplies its own
        // title view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(com.selberix.asdsellerapk.R.drawable.transparent);
        View view = inflater.inflate(com.selberix.asdsellerapk.R.layout.fragment_dialog_cashier_v2_edit_product, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = view.findViewById(butterknife.R.id.title);
        title.setText(getArguments().getString("title"));
        position = getArguments().getInt("position");
        ((TextView) view.findViewById(com.selberix.asdsellerapk.R.id.confirm)).setText(getArguments().getString("confirm"));
        ((TextView) view.findViewById(com.selberix.asdsellerapk.R.id.cancel)).setText(getArguments().getString("cancel"));
        // The entity is read again from the arguments on every view creation, so edits left
        // unconfirmed do not carry over.
        product = (ProductEntity) getArguments().getSerializable("entity");
        // The count is edited on a working copy until confirmed
        product.tempcount = product.count;

        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button is disabled at 1, so the count never drops below 1 through this
                // button.
                product.tempcount--;
                count.setText(String.valueOf(product.tempcount));
                reduce.setEnabled(product.tempcount > 1);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                product.tempcount++;
                count.setText(String.valueOf(product.tempcount));
                reduce.setEnabled(product.tempcount > 1);
            }
        });

        // The thumbnail is requested at 44 by 44.
        ImageLoader2.load(icon, product.img, 44, 44, true);
        name.setText(product.goodsname);
        imei.setText(product.imei);
        price.setText(String.format(getString(com.selberix.asdsellerapk.R.string.cashier_v2_settlement_dialog_edit_product_price), MoneyFormatter.format(product.price)));
        input.setText(PriceFormatter.format(product.saleprice));
        // The price text turns orange-red when the sale price differs from the list price, for
        // example a sale price of 90 against a list price of 100.
        input.setTextColor(getActivity().getResources().getColor(product.saleprice != product.price ? com.selberix.asdsellerapk.R.color.orange_red : com.selberix.asdsellerapk.R.color.gray_custom11));

        reduce.setEnabled(product.tempcount > 1);
        count.setText(String.valueOf(product.tempcount));

        // Type 1 products have a fixed quantity, so every count control is disabled after the
        // normal enable rules have been applied.
        if (product.type == 1) {
            reduce.setEnabled(false);
            count.setEnabled(false);
            add.setEnabled(false);
        }

        view.findViewById(com.selberix.asdsellerapk.R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The working count is cleared on cancel, so nothing from the edit reaches
                // product.count.
                product.tempcount = 0;
                dismiss();
            }
        });

        view.findViewById(com.selberix.asdsellerapk.R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price entered is checked against singleprice; a lower value shows a tip and
                // keeps the dialog open with nothing changed.
                double price = NumberParser.parseDouble(input.getText().toString().trim());
                if (price < product.singleprice) {
                    ((SuperActivity) getActivity()).showToast(com.selberix.asdsellerapk.R.string.cashier_v2_settlement_dialog_edit_product_tip);
                    return;
                }
                // The price and count are committed together only after the check passes, and the
                // working count is then reset.
                product.saleprice = price;
                product.count = product.tempcount;
                product.tempcount = 0;
                // The listener is optional; without it the confirmed edit is only applied to this
                // dialog's own copy.
                if (confirmListener != null) confirmListener.onConfirm(position, product);
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
