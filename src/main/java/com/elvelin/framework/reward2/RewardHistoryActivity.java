/*
 * Shows a paged list of monthly reward totals for the logged-in seller in the current shop, loaded
 * from RetailMainService. onCreate binds the views and builds a LoadMoreAdapter around an
 * EmptyViewAdapter around RewardHistoryAdapter. It then either restores the saved
 * RewardHistoryData or waits for ShopSession's shop and requests page 1. createOrFillDataByRes
 * merges each response into one shared data object, update stores it, and updateView pushes its
 * rows into the adapter and sets the footer state. Pull-to-refresh reloads page 1, and the
 * load-more footer asks for data.page + 1; both work only once some data exists.
 */
package com.elvelin.framework.reward2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.common.adapter.EmptyViewAdapter;
import com.elvelin.framework.common.adapter.LoadMoreAdapter;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardHistoryActivity extends AppCompatActivity {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    LoadMoreAdapter<EmptyViewAdapter<RewardHistoryAdapter>> adapter;
    /**
     * Rows asked for per request; the same number is handed to LoadMoreAdapter.
     */
    final int PAGE_SIZE = 40;

    /**
     * Holds every page merged so far, with page set to the last page merged. It stays null until
     * the first successful response or a restore, and both refresh and load-more do nothing while
     * it is null.
     */
    RewardHistoryData data;

    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_reward_hisitory);
        ButterKnife.bind(this);

        // Read once here; updateData sends its seller_id with every request.
        userEntity = UserUtils.getUserEntity();

        initView();

        // This local shadows the field. On the restore path no request is sent and no shop
        // observer is registered, so a later shop change does not reload this screen.
        RewardHistoryData data = savedInstanceState == null ? null : (RewardHistoryData) savedInstanceState.getSerializable("data");
        if (data == null) {
            initDataAndObserver();
        } else {
            update(data);
        }
    }

    private void initDataAndObserver() {
        // The observer is tied to this activity's lifecycle, so LiveData delivers the current shop
        // once the activity is started, and each later non-null shop starts over from page 1.
        ShopSession.getShop().observe(this, new Observer<ShopsEntity>() {
            @Override
            public void onChanged(@Nullable ShopsEntity shopsEntity) {
                if (shopsEntity != null) {
                    initData(shopsEntity);
                }
            }
        });
    }

    private void initData(@NonNull ShopsEntity shopsEntity) {
        // Pages count from 1, and page 1 replaces the rows instead of appending to them.
        updateData(shopsEntity.shopkeeperid,1);
    }

    public void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ShopsEntity shopsEntity = ShopSession.getShop().getValue();
                // A refresh needs both earlier data and a current shop; otherwise the spinner that
                // the pull gesture started is switched off at once.
                if (data != null && shopsEntity != null) {
                    RewardHistoryActivity.this.initData(shopsEntity);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // The adapters are nested from outside to inside as LoadMoreAdapter, EmptyViewAdapter,
        // RewardHistoryAdapter; updateView reaches the innermost one through
        // getWrappedAdapter().getContentAdapter().
        adapter = new LoadMoreAdapter<>(new EmptyViewAdapter<RewardHistoryAdapter>(new RewardHistoryAdapter()), PAGE_SIZE, new LoadMoreAdapter.LoadMoreLIstener() {
            @Override
            public void onLoadMore() {
                ShopsEntity shopsEntity = ShopSession.getShop().getValue();
                if (data != null && shopsEntity != null) {
                    // Load state 1 is set before asking for the next page. updateView later sets
                    // it to 0 or 2, a failed page back to 0.
                    adapter.setLoadState(1);
                    // For example, after page 2 is merged data.page is 2, so this asks for page 3.
                    updateData(shopsEntity.shopkeeperid, data.page +1);
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves every merged page so a recreated activity shows them again without a request; this
        // is why RewardHistoryData and its items are Serializable.
        outState.putSerializable("data", data);
    }

    private void updateData(String shopkeeperid, final int page) {
        try {
            JSONObject p = new JSONObject();
            p.put("RetailAction", "get_emple_hstryrty");
            p.put("dxm_seller", userEntity.seller_id);
            // The page number itself goes out as offset, so page 3 sends offset 3 with rows 40.
            p.put("offset", page);
            p.put("rows", PAGE_SIZE);
            p.put("shopkeeper", shopkeeperid);

            // The spinner is shown for load-more requests too, and the callback hides it whatever
            // the outcome.
            swipeRefreshLayout.setRefreshing(true);
            new AsyncHttpUtils().request2(p.toString(), "RetailMainService", ApiConstants.key,new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String response, Throwable tr) {
                    swipeRefreshLayout.setRefreshing(false);
                    // A response that fails to parse or reports failure leaves data untouched; on
                    // page 1 the list keeps whatever it showed before.
                    RewardHistoryRes res = JsonUtils.fromJson(response, RewardHistoryRes.class);
                    if (res != null && res.isSuccess()) {
                        RewardHistoryData data2 = createOrFillDataByRes(RewardHistoryActivity.this.data, res.Data, page);
                        RewardHistoryActivity.this.update(data2);
                    } else if (page > 1) {
                        // A failed next page keeps the rows, and the footer can ask again.
                        adapter.setLoadState(0);
                    }
                }
            });
        } catch (JSONException e) {
            // The puts run before setRefreshing(true), so if building the body throws, no request
            // is sent and the spinner is not started here.
            e.printStackTrace();
        }
    }

    /**
     * Fills inData in place when it exists and returns that same object. For example, page 1 with
     * 40 items replaces the rows with those 40, then page 2 with 15 items appends them for 55 rows
     * and sets page to 2.
     */
    private RewardHistoryData createOrFillDataByRes(RewardHistoryData inData, List<RewardHistoryRes.Item> items, int page) {
        if (inData == null) {
            inData = new RewardHistoryData();
        }
        inData.page = page;
        if (items != null) {
            if (page == 1 ) {
                inData.historyItems = new ArrayList<>();
            }
            for (RewardHistoryRes.Item item : items) {
                inData.historyItems.add(new RewardHistoryData.RewardHistoryItem(item));
            }
        } else if (page == 1) {
            // A successful page 1 without a Data list clears the rows to null, which the adapter
            // counts as zero. A later page without one still records its page number but adds
            // nothing.
            inData.historyItems = null;
        }
        return inData;
    }


    private RewardHistoryData createExampleData(int page) {
        RewardHistoryData data = new RewardHistoryData();
        data.historyItems = new ArrayList<>();
        int index;
        for (index = (page - 1) * 10; index < page * 10; index ++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -index);
            RewardHistoryData.RewardHistoryItem item = new RewardHistoryData.RewardHistoryItem(calendar.get(Calendar.YEAR)+"年" + (calendar.get(Calendar.MONTH)+1) + "月", "1234.00");
            data.historyItems.add(item);
        }
        data.page = page;
        return data;
    }

    private void update(RewardHistoryData data) {
        // The object stored here is the one onSaveInstanceState writes and the one
        // createOrFillDataByRes fills on the next response.
        this.data = data;
        updateView();
    }


    private void updateView() {
        if (data != null) {
            // The boolean from updateItems picks the footer state: true gives 0 and false gives 2.
            if (adapter.getWrappedAdapter().getContentAdapter().updateItems(data.historyItems)) {
                adapter.setLoadState(0);
            } else {
                adapter.setLoadState(2);
            }
        }
    }

    /**
     * Holds the last merged page number and all rows so far, and can be saved into the Bundle.
     */
    public static class RewardHistoryData implements Serializable {
        public int page;
        public List<RewardHistoryItem> historyItems;
        public static class RewardHistoryItem implements Serializable {
            public String date;
            public String amount;

            public RewardHistoryItem() {
            }

            public RewardHistoryItem(String date, String amount) {
                this.date = date;
                this.amount = amount;
            }

            /**
             * Copies month into date. The amount is kept as the raw string and is formatted only
             * when the adapter binds it.
             */
            public RewardHistoryItem(RewardHistoryRes.Item item) {
                this.date = item.month;
                this.amount = item.amount;
            }
        }
    }

}
