package com.elvelin.framework.co_user.products_prices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.Observer;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;

import java.util.ArrayList;

/**
 * Batches cart quantity changes and submits them one product at a time. Each request waits for a
 * 2-second quiet period, and the service stops itself once nothing is pending.
 */
public class ProductCountUpdateService extends Service {
    public static final int UPDATE_SINGLE = 1;
    public static final int CLEAR = 2;

    /**
     * Maps a product id to its latest count still waiting to be sent. A newer change to the same
     * id overwrites the old one, so only the last value is submitted.
     */
    private SimpleArrayMap<String, String> changedProductsCountMap = new SimpleArrayMap<>();


    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While a request is in flight, a fired message does nothing. The response handler
            // reschedules, which picks up the remaining entries.
            if (!isLoading()) {
                checkAndUpdateIfNeeded();
            }
        }
    };

    private boolean loading = false;
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
    public boolean isLoading() {
        return loading;
    }

    public static void updateProductCount(Context context, String id, String count) {
        context.startService(new Intent(context, ProductCountUpdateService.class)
                .putExtra("action", UPDATE_SINGLE)
                .putExtra("productId", id)
                .putExtra("count", count));
    }

    public static void clearProductCount(Context context, ArrayList<String> productIds) {
        context.startService(new Intent(context, ProductCountUpdateService.class)
                .putExtra("action", CLEAR)
                .putExtra("productIds", productIds));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            shcedule();
            return super.onStartCommand(intent, flags, startId);
        }
        int action = intent.getIntExtra("action", 0);

        if (action == UPDATE_SINGLE) {
            String id = intent.getStringExtra("productId");
            String count = intent.getStringExtra("count");

            changedProductsCountMap.put(id, count);

            shcedule();
        } else if (action == CLEAR) {
            // Cleared products are sent with a count of "0" and go through the same queue as
            // single updates.
            ArrayList<String> productIds = (ArrayList<String>)intent.getSerializableExtra("productIds");
            for (String productId : productIds) {
                changedProductsCountMap.put(productId, "0");
            }

            shcedule();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    // 延迟2秒提交，期间的连续修改只提交一次
    private void shcedule() {
        // Both the remove and the send use "what" 0. Removing first resets the timer, so repeated
        // changes within 2 seconds produce only one submission.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    private void checkAndUpdateIfNeeded() {
        if (changedProductsCountMap.size() == 0) {
            stopSelf();
            return;
        }

        // Sends only the first pending entry per round; after each response the loop reschedules
        // until the map is empty.
        String productId = changedProductsCountMap.keyAt(0);
        String count = changedProductsCountMap.valueAt(0);
        setLoading(true);
        com.elvelin.framework.co_user.repo.CoUserRepo.updateCartProductCount(UserUtils.getUser().getSeller_id(), productId, count)
            .observeForever(new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleResponse((BaseResponse) o);
                }

                public void handleResponse(@Nullable BaseResponse response) {
                    setLoading(false);
                    if (response != null && response.isSuccess()) {
                        String lastCount = changedProductsCountMap.get(productId);
                        // Removes the entry only if its count has not changed since the request
                        // was sent. A newer value stays queued and is submitted in a later round.
                        // After a failed request the entry is kept and retried.
                        if (StringUtils.isSame(count, lastCount)) {
                            changedProductsCountMap.remove(productId);
                        }
                    }

                    shcedule();
                }
            });
    }
}
