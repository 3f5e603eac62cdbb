/*
 * Shows one rebate order. onCreateView binds the views with ButterKnife, attaches the goods
 * adapter and calls load. load shows the loading view, hides both panels and asks the repository
 * for the order. Its callback passes the answer to show only while the fragment still has a view.
 * show hides the loading view, then either reveals content2 with the server's message, or reveals
 * content and fills the order fields, the vendor, the pay block and the goods list.
 */
package com.elvelin.framework.myshop.order.management.rebate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.repository.Repository;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.repository.bean.request.GetRebateOrderDetailRequest;
import com.elvelin.framework.repository.bean.response.RebateOrderDetailResponse;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.FixedListView;
import com.selberix.asdsellerapk.R;

/**
 * A rebate order (type 12) of the seller: its number, state, time and amount, the shop it was
 * bought in, its goods, what was paid and the rebate it brings. Reads "orderNo" and "UserEntity"
 * from its arguments and loads the order (orderAction get_taobao_order_detail).
 */
public class OrderDetailFragment extends BaseFragment {
    /**
     * Each bound field stays null until ButterKnife.bind runs in onCreateView, so none may be
     * touched before that.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rebateOrderDetailState)
    TextView rebateOrderDetailState;
    @BindView(R.id.rebateTotal)
    TextView rebateTotal;
    @BindView(R.id.order_paystyle)
    TextView order_paystyle;
    @BindView(R.id.order_detail_order_no)
    TextView order_detail_order_no;
    @BindView(R.id.order_detail_state)
    TextView order_detail_state;
    @BindView(R.id.order_detail_time)
    TextView order_detail_time;
    @BindView(R.id.order_detail_shopamount)
    TextView order_detail_shopamount;
    @BindView(R.id.hf_stylename)
    TextView hf_stylename;
    @BindView(R.id.order_stage)
    TextView order_stage;
    @BindView(R.id.pay_fs)
    TextView pay_fs;
    @BindView(R.id.pay_shifu)
    TextView pay_shifu;
    @BindView(R.id.order_kefu)
    TextView order_kefu;
    @BindView(R.id.order_cancel)
    TextView order_cancel;
    @BindView(R.id.order_pay)
    TextView order_pay;
    @BindView(R.id.order_yingshou)
    TextView order_yingshou;
    @BindView(R.id.order_fx)
    TextView order_fx;
    @BindView(R.id.order_state)
    ImageView order_state;
    @BindView(R.id.hf_img)
    ImageView hf_img;
    @BindView(R.id.rebateLayout)
    ViewGroup rebateLayout;
    @BindView(R.id.linear_address)
    LinearLayout linear_address;
    @BindView(R.id.linear_invoice)
    LinearLayout linear_invoice;
    @BindView(R.id.linear_pay)
    LinearLayout linear_pay;
    @BindView(R.id.linear_yunfei)
    LinearLayout linear_yunfei;
    @BindView(R.id.linear_stage)
    LinearLayout linear_stage;
    @BindView(R.id.linear_pay2)
    LinearLayout linear_pay2;
    @BindView(R.id.linear_freight)
    LinearLayout linear_freight;
    @BindView(R.id.linear_ys)
    LinearLayout linear_ys;
    @BindView(R.id.linear_fx)
    LinearLayout linear_fx;
    @BindView(R.id.content)
    View content;
    @BindView(R.id.content2)
    View content2;
    @BindView(R.id.orderlist)
    FixedListView listView;
    @BindView(R.id.loadingView)
    View loadingView;

    /**
     * Created in onCreateView; show hands it the goods once the order arrives.
     */
    private OrderManagerOrderGoodsAdapter adapter;

    /**
     * The arguments are the host's extras as given. They must not be null because load reads them
     * without a check, and they must carry orderNo; UserEntity is optional.
     */
    public static OrderDetailFragment newInstance(Bundle args) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rebate_order_detail, container, false);
        // Binding must come first, since every line below uses a bound view.
        ButterKnife.bind(this, view);
        tvTitle.setText(R.string.order_detail);
        adapter = new OrderManagerOrderGoodsAdapter(this);
        listView.setAdapter(adapter);
        // load runs from onCreateView, so the order is requested again each time the view is
        // recreated.
        load();
        return view;
    }

    private void load() {
        // The UserEntity from the arguments wins; the current user is the fallback, and the chosen
        // user's seller id goes into the request.
        UserEntity userEntity = (UserEntity) getArguments().getSerializable("UserEntity");
        if (userEntity == null) userEntity = UserUtils.getCurrentUser();
        // While waiting, only the loading view shows: both the order panel and the failure panel
        // stay hidden until an answer comes.
        loadingView.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        content2.setVisibility(View.GONE);
        Repository repository = RepositoryProvider.getRepository(getContext());
        // Sends the seller id and order number as an ORDER_ACTION call to ORDER_URL, and asks for
        // the answer parsed as RebateOrderDetailResponse.
        repository.request(new GetRebateOrderDetailRequest(userEntity.getSeller_id(), getArguments().getString("orderNo")),
                ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL, RebateOrderDetailResponse.class,
                new Repository.Callback<RebateOrderDetailResponse>() {
                    @Override
                    public void onResult(RebateOrderDetailResponse response) {
                        // getView() is null once the view is destroyed; the answer is dropped then
                        // rather than written into stale views.
                        if (getView() != null) show(response);
                    }
                });
    }

    private void show(RebateOrderDetailResponse response) {
        // The loading view hides on every answer, whether it succeeded or failed.
        loadingView.setVisibility(View.GONE);
        // Any missing level (no response, an unsuccessful one, no Data, no orderInfo) leads to the
        // failure panel.
        if (response == null || !response.isSuccess() || response.Data == null || response.Data.orderInfo == null) {
            // the order could not be read: the message in place of the order
            content2.setVisibility(View.VISIBLE);
            // A toast appears only when there is a message, so a null response shows the failure
            // panel without one.
            if (response != null && response.Message != null) showToast(response.Message);
            return;
        }
        // The content panel is revealed before filling; content2 stays hidden from load.
        content.setVisibility(View.VISIBLE);
        RebateOrderDetailResponse.OrderInfo info = response.Data.orderInfo;
        order_detail_order_no.setText(info.order_no);
        order_detail_state.setText(info.status_desc);
        order_detail_time.setText(info.create_time);
        order_detail_shopamount.setText("￥" + NetworkUtil.formatDecimal(info.order_amount, 2));
        // commission is turned into text with String.valueOf before it is formatted to two places.
        rebateTotal.setText("￥" + NetworkUtil.formatDecimal(String.valueOf(info.commission), 2));
        // Only commission_status 1 reads as settled (已结算); 0 or any other value reads as not
        // settled.
        rebateOrderDetailState.setText(info.commission_status == 1 ? "已结算" : "未结算");
        // Without a vendor, the shop name and logo keep whatever they showed before.
        if (response.Data.vendor != null) {
            hf_stylename.setText(response.Data.vendor.name);
            ImageLoader2.loadImage(getContext(), response.Data.vendor.logo, hf_img, R.drawable.logo, R.drawable.logo, R.drawable.logo, 1);
        }
        RebateOrderDetailResponse.PayInfo pay = response.Data.payInfo;
        // The pay block shows only when payInfo exists and its is_show flag is set, so a missing
        // payInfo hides it too.
        if (pay != null && pay.is_show) {
            linear_pay.setVisibility(View.VISIBLE);
            pay_fs.setText(pay.name);
            pay_shifu.setText("￥" + NetworkUtil.formatDecimal(pay.amount, 2));
        } else {
            linear_pay.setVisibility(View.GONE);
        }
        // The goods go to the adapter last, after the header fields are filled.
        adapter.setData(response.Data.orderGood);
    }

    /**
     * Closes the host activity, not only this fragment; call it only while attached, since
     * getActivity() is null otherwise.
     */
    public void onFinish() {
        getActivity().finish();
    }
}
