package com.elvelin.framework.cashier.v2.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.cashier.v2.ScanSNActivity;
import com.elvelin.framework.cashier.v2.SettlementActivity;
import com.elvelin.framework.cashier.v2.adapter.CartAdapter;
import com.elvelin.framework.cashier.v2.contract.CartContract;
import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.elvelin.framework.common.swipe.SwipeCallback;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.util.MoneyFormatter;
import com.elvelin.framework.util.DecimalUtils;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.List;

/**
 * Cart screen of the v2 cashier. The product list lives in the adapter, and every change to it is
 * broadcast so that this screen and others on the same action rebuild from one list.
 */
public class CartFragment extends BaseMvpFragment implements CartContract.View {
    @BindView(R.id.actionbar_title)
    TextView actionbar_title;
    @BindView(R.id.option_text)
    TextView option_text;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.settlement)
    TextView settlement;

    private CartContract.Presenter presenter;

    public void setCartPresenter(CartContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public CartContract.Presenter getCartPresenter() {
        return presenter;
    }

    CartAdapter cartAdapter;
    public ItemTouchHelperExtension itemTouchHelper;
    public ItemTouchHelperExtension.Callback touchCallback;
    private String orderId;
    private String memberId;

    @Override
    public Object getPresenter() {
        return getCartPresenter();
    }

    @Override
    public void setPresenter(Object o) {
        setCartPresenter((CartContract.Presenter) o);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_cashier_v2_cart, container, false);
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customView = getActivity().getLayoutInflater()
        .inflate(R.layout.actionbar_view, null);
        customView.setBackgroundResource(R.drawable.dot_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setCustomView(customView, layoutParams);
        ButterKnife.bind(this,root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionbar_title.setText(R.string.cashier_v2_cart_title);
        option_text.setText(R.string.cashier_v2_cart_add);

        // The three callbacks change the adapter's own list in place and then broadcast it. The
        // receiver below copies that list back into the adapter and recomputes the total, so the
        // screen is redrawn only after the broadcast arrives.
        cartAdapter = new CartAdapter(getActivity());
        cartAdapter.setOnActionListener(new CartAdapter.OnActionListener() {
            @Override
            public void remove(int position) {
                List<ProductEntity> list = cartAdapter.getProducts();
                list.remove(position);
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_CASHIER_CART_REFRESH")
                    .setPackage(getActivity().getPackageName())
                    .putExtra("list", (Serializable) list)
                );
            }

            @Override
            public void reduce(int position) {
                List<ProductEntity> list = cartAdapter.getProducts();
                // Nothing here stops the count from going to zero or below. Any lower limit has to
                // come from the adapter.
                list.get(position).count -= 1;
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_CASHIER_CART_REFRESH")
                    .setPackage(getActivity().getPackageName())
                    .putExtra("list", (Serializable) list)
                );
            }

            @Override
            public void add(int position) {
                List<ProductEntity> list = cartAdapter.getProducts();
                list.get(position).count += 1;
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_CASHIER_CART_REFRESH")
                    .setPackage(getActivity().getPackageName())
                    .putExtra("list", (Serializable) list)
                );
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(cartAdapter);

        // The adapter holds the swipe helper so it can drive the swipe-to-reveal rows itself. It
        // must be attached to the RecyclerView before the adapter uses it.
        touchCallback = new SwipeCallback<>(true);
        itemTouchHelper = new ItemTouchHelperExtension(touchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        cartAdapter.setItemTouchHelper(itemTouchHelper);


        // Registered as not exported and every broadcast is sent with setPackage, so only this
        // app's broadcasts reach the receiver. The receiver is unregistered in onDestroyView to
        // match.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_CART_REFRESH");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_ADD");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_CLEAR");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_ORDER_REFRESH");
        ContextCompat.registerReceiver(getActivity(), cartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The starting cart, order id and member id come from the launching intent. A missing id
        // becomes an empty string, and the add option is shown only when an order id is present.
        List<ProductEntity> list = (List<ProductEntity>) getActivity().getIntent().getSerializableExtra("list");
        orderId = getActivity().getIntent().hasExtra("orderid") ? getActivity().getIntent().getStringExtra("orderid") : "";
        memberId = getActivity().getIntent().hasExtra("memberid") ? getActivity().getIntent().getStringExtra("memberid") : "";
        option_text.setVisibility(TextUtils.isEmpty(orderId) ? View.GONE : View.VISIBLE);
        if(list != null && list.size() > 0) {
            cartAdapter.getProducts().addAll(list);
        }
        // This runs even when the intent carried no list, so the empty state and the disabled
        // settlement button are drawn on first show.
        cartAdapter.notifyDataSetChanged();
        updateTotalAmount();
    }

    /**
     * Adds price times count for every row, going through DecimalUtils to avoid accumulating
     * floating-point error. For example, 19.9 × 3 plus 0.1 × 1 gives 59.8 and 4 items.
     */
    private void updateTotalAmount() {
        double amount = 0;
        int count = 0;
        for(ProductEntity product : cartAdapter.getProducts()) {
            amount = DecimalUtils.add(amount, product.price * product.count).doubleValue();
            count += product.count;
        }
        String msg = String.format(getString(R.string.cashier_v2_scansn_total_amount), MoneyFormatter.format(amount));
        SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
        // Colour only the amount that follows the three-character label
        if(cartAdapter.getProducts().size() > 0) {
            // Span offset 3 assumes the formatted label is exactly three characters before the
            // amount. If the string resource changes, this offset must change with it.
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_custom7)), 3, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            settlement.setEnabled(true);
            settlement.setText(String.format(getString(R.string.cashier_v2_scansn_settlement), String.valueOf(count)));
        } else {
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_custom10)), 3, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            settlement.setEnabled(false);
            settlement.setText(R.string.cashier_v2_scansn_settlement_default);
        }
        total_amount.setText(ssb);
    }

    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return;
            }
            if(TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_CASHIER_CART_REFRESH")) {
                List<ProductEntity> list = null;
                if(intent.hasExtra("list")) {
                    list = (List<ProductEntity>) intent.getSerializableExtra("list");
                }
                if(list == null) {
                    return;
                }
                // Clear-then-add keeps the adapter's own list instance, which the callbacks above
                // and settlement() rely on. When the list arrives in the same process it may be
                // the very object just modified.
                cartAdapter.getProducts().clear();
                cartAdapter.getProducts().addAll(list);
                cartAdapter.notifyDataSetChanged();
                updateTotalAmount();
            } else if(TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_ADD")) {
                memberId = intent.getStringExtra("memberid");
            } else if(TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_CLEAR")) {
                // The member and order ids may become null here, whereas onActivityCreated uses an
                // empty string for the same case. Code that reads them should handle both.
                memberId = null;
            } else if(TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_CASHIER_ORDER_REFRESH")) {
                orderId = intent.hasExtra("orderid") ? intent.getStringExtra("orderid") : null;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // The try/catch absorbs the IllegalArgumentException thrown if the receiver is not
        // registered, for example when view setup failed before registration.
        try {
            getActivity().unregisterReceiver(cartReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.clear)
    void clear() {
        ConfirmDialog dlg = ConfirmDialog.create(getString(R.string.cashier_v2_cart_dialog_title), getString(R.string.cashier_v2_cart_dialog_msg), getString(R.string.confirm), getString(R.string.cancel));
        dlg.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                cartAdapter.getProducts().clear();
                cartAdapter.notifyDataSetChanged();
                updateTotalAmount();
            }
        });
        dlg.show(getActivity().getSupportFragmentManager(), ConfirmDialog.class.getName());
    }

    @OnClick(R.id.settlement)
    void settlement() {
        // Guards against the button being clicked while it is disabled or while the cart is empty.
        // Settlement always receives at least one product.
        if(cartAdapter.getProducts() == null || cartAdapter.getProducts().size() == 0) {
            return;
        }
        startActivity(new Intent(getActivity(), SettlementActivity.class)
            .putExtra("list", (Serializable) cartAdapter.getProducts())
            .putExtra("orderid", orderId)
            .putExtra("memberid", memberId)
        );
    }

    @OnClick(R.id.actionbar_back)
    void actionbar_back() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.option_text)
    void option_text() {
        // Passes the current cart and ids on to scanning and then closes this screen. The scan
        // screen becomes the owner of the cart from here on.
        startActivity(new Intent(getActivity(), ScanSNActivity.class)
            .putExtra("list", (Serializable) cartAdapter.getProducts())
            .putExtra("orderid", orderId)
            .putExtra("memberid", memberId)
        );
        getActivity().onBackPressed();
    }
}
