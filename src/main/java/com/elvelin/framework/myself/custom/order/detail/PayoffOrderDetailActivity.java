/*
 * onCreate lays out the screen, wires close to finish, and shows a progress dialog. It then asks
 * for one order, using the current seller id and the order number in the "data" extra. The
 * callback hides the dialog and either shows a toast or passes the first returned entry to show.
 * show builds a single multi-line string and puts it into the info TextView.
 */
package com.elvelin.framework.myself.custom.order.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.custom.order.PayoffOrderEntity;
import com.elvelin.framework.myself.custom.order.PayoffOrderRes;
import com.elvelin.framework.repository.Repository;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.repository.bean.request.PayoffOrderReq;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** One payoff order, by the order number in "data": its customer, time, state, goods and amounts. */
public class PayoffOrderDetailActivity extends SuperActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_payoff_order_detail);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog is hidden as the first step of the callback, so every outcome closes it.
        showProgressDialog(R.string.loading);
        RepositoryProvider.getInstance(this).request(new PayoffOrderReq(UserUtils.getUser().getSeller_id(), getIntent().getStringExtra("data")),
                ApiConstants.REWARD_TASK_PATH, ApiConstants.API_BASE_URL, PayoffOrderRes.class, new Repository.Callback<PayoffOrderRes>() {
                    @Override
                    public void onResult(PayoffOrderRes response) {
                        hideProgressDialog();
                        // A success with a null or empty Data list is handled like a failure. The
                        // toast shows the server Message if there is one, otherwise requesterror.
                        if (response == null || !response.isSuccess() || response.Data == null || response.Data.isEmpty()) {
                            showToast(response != null && response.Message != null ? response.Message : getString(R.string.requesterror));
                            return;
                        }
                        // Only the first entry is displayed, even if the list holds several.
                        show(response.Data.get(0));
                    }
                });
    }

    private void show(PayoffOrderEntity order) {
        // getTime treats create_time as milliseconds and formats it with this pattern in the
        // device's time zone.
        StringBuilder text = new StringBuilder("订单号：").append(order.order_no)
                .append("\n客户：").append(order.getTitle())
                .append("\n下单时间：").append(order.getTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)))
                .append("\n状态：").append(order.getStatusDesc());
        // When goods is null no item lines are added; getTotalNum then gives 0, so the summary
        // reads 共0件商品.
        if (order.goods != null) {
            for (PayoffOrderEntity.Goods goods : order.goods) {
                // Example: name Tea, count 2, price 9.5 gives "Tea ×2  ￥9.5". Doubles print in
                // Java's default form, so 10 shows as 10.0.
                text.append("\n").append(goods.goods_name).append(" ×").append(goods.goods_nums).append("  ￥").append(goods.real_price);
            }
        }
        // The count is the sum of goods_nums. For example, two items with counts 2 and 3 give
        // 共5件商品. The freight is shown in brackets next to order_amount.
        text.append("\n共").append(order.getTotalNum()).append("件商品 合计：￥").append(order.order_amount)
                .append("（含运费￥").append(order.payable_freight).append("）");
        ((TextView) findViewById(R.id.info)).setText(text);
    }
}
