/*
 * Shows a ranking screen. onCreate reads the shop id, the isShop flag and an optional task tab
 * from the intent, sets the range to this month, and load() sends get_shoptask_rank to the retail
 * service. onRanks parses the reply as ShopRankRes or NonShopRankRes depending on isShop, wraps
 * each entry in the common Rank type, and stores the tasks, ranks and the user's own row in the
 * RankData. Tapping a tab or a date chip changes the RankData and calls load() again; both
 * adapters read that same RankData.
 */
package com.elvelin.framework.achievement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.achievement.entity.NonShopRankRes;
import com.elvelin.framework.achievement.entity.Rank;
import com.elvelin.framework.achievement.entity.RankData;
import com.elvelin.framework.achievement.entity.ShopRankRes;
import com.elvelin.framework.achievement.entity.Tab;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateParser;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking of one task of the achievements: of the shops (isShop) or of the sellers of a shop,
 * over today, yesterday, the last seven days or this month, with the user's own place.
 */
public class RankActivity extends SuperActivity {

    /**
     * rankAdapter reads data.ranks and data.userRank directly from this field, and tabsAdapter is
     * handed it through setData in onRanks.
     */
    RankData data = new RankData();
    TabsAdapter tabsAdapter;
    RankAdapter rankAdapter = new RankAdapter();
    TextView today, yesterday, lastSevenDay, thisMonth, userRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // The shop id may be null when the extra is absent; it is sent as shopkeeper and used to
        // find the user's row in shop rankings.
        data.shopId = getIntent().getStringExtra("shopId");
        data.isShop = getIntent().getBooleanExtra("isShop", false);
        // May be null; onRanks then selects the first task of the first reply.
        data.selectedTab = (Tab) getIntent().getSerializableExtra("tab");
        // The default range is the first day of this month through today, the same dates the
        // thisMonth chip sets.
        data.startDate = DateParser.firstDayOfMonth();
        data.endDate = DateUtils.today();

        RecyclerView tabs = findViewById(R.id.tabs);
        tabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Selecting a tab stores it in the RankData and reloads over the dates already chosen.
        tabsAdapter = new TabsAdapter(new TabsAdapter.OnSelectTabListener() {
            @Override
            public void onSelectTab(Tab tab) {
                data.setSelectedTab(tab);
                load();
            }
        });
        tabs.setAdapter(tabsAdapter);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rankAdapter);
        today = findViewById(R.id.today);
        yesterday = findViewById(R.id.yesterday);
        lastSevenDay = findViewById(R.id.last_seven_day);
        thisMonth = findViewById(R.id.this_month);
        userRank = findViewById(R.id.user_rank);
        // Each chip sets a start and an end date. today and yesterday use the same day for both.
        // lastSevenDay runs from daysAgo(7) to today, e.g. on the 15th it sends the 8th to the
        // 15th.
        today.setOnClickListener(v -> setDates(DateUtils.today(), DateUtils.today()));
        yesterday.setOnClickListener(v -> setDates(DateUtils.yesterday(), DateUtils.yesterday()));
        lastSevenDay.setOnClickListener(v -> setDates(DateUtils.daysAgo(7), DateUtils.today()));
        thisMonth.setOnClickListener(v -> setDates(DateParser.firstDayOfMonth(), DateUtils.today()));
        findViewById(R.id.close).setOnClickListener(v -> finish());
        // The first load comes after the views are found, because load() sets their selected
        // state.
        load();
    }

    void setDates(String start, String end) {
        data.startDate = start;
        data.endDate = end;
        load();
    }

    /** Asks for the ranking of the selected task (the first task when none is) over the dates. */
    void load() {
        // The highlighted chip is worked out again by RankData on every load, so changing the
        // dates also moves the highlight.
        today.setSelected(data.isToday());
        yesterday.setSelected(data.isYesterday());
        lastSevenDay.setSelected(data.isLastSevenDay());
        thisMonth.setSelected(data.isThisMonth());
        try {
            JSONObject params = new JSONObject();
            params.put("RetailAction", "get_shoptask_rank");
            // Requires a signed-in user from UserUtils.
            params.put("dxm_seller", UserUtils.getUser().seller_id);
            params.put("shopkeeper", data.shopId);
            // Type 2 ranks shops and type 1 ranks sellers; onRanks picks the reply class by the
            // same flag.
            params.put("type", data.isShop ? 2 : 1);
            // When no tab is selected, an empty taskid is sent, and the reply's task list then
            // supplies the first tab.
            params.put("taskid", data.selectedTab != null ? data.selectedTab.id : "");
            params.put("start", data.startDate);
            params.put("end", data.endDate);
            // The dialog is hidden in the response callback; a JSONException while building the
            // parameters is thrown before this line, so the dialog is never shown then.
            showProgressDialog();
            new AsyncHttpUtils().request2(params.toString(), "RetailMainService", ApiConstants.RETAIL_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable throwable) {
                    hideProgressDialog();
                    // The status code and throwable are not used; onRanks judges the reply only by
                    // what it can parse from the text.
                    onRanks(response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both reply shapes carry tasks and ranks, and each rank is wrapped in the common Rank type,
     * so the adapter needs no isShop check. If the reply is missing, failed or has no Data, it
     * shows the server Message (or the generic request error) and leaves the earlier data on
     * screen.
     */
    void onRanks(String response) {
        List<Rank> ranks = new ArrayList<>();
        List<Tab> tasks = null;
        if (data.isShop) {
            ShopRankRes res = JsonUtils.fromJson(response, ShopRankRes.class);
            if (res == null || !res.isSuccess() || res.Data == null) {
                showToast(res != null && res.Message != null ? res.Message : getString(R.string.requesterror));
                return;
            }
            tasks = res.Data.tasks;
            for (int i = 0; res.Data.ranks != null && i < res.Data.ranks.size(); i++) {
                ranks.add(new Rank(res.Data.ranks.get(i)));
            }
        } else {
            NonShopRankRes res = JsonUtils.fromJson(response, NonShopRankRes.class);
            if (res == null || !res.isSuccess() || res.Data == null) {
                showToast(res != null && res.Message != null ? res.Message : getString(R.string.requesterror));
                return;
            }
            tasks = res.Data.tasks;
            for (int i = 0; res.Data.ranks != null && i < res.Data.ranks.size(); i++) {
                ranks.add(new Rank(res.Data.ranks.get(i)));
            }
        }
        data.tabs = tasks;
        // Only a load without a chosen tab fills it. Later loads keep the chosen tab even if the
        // new task list no longer holds it.
        if (data.selectedTab == null && tasks != null && tasks.size() > 0) {
            data.selectedTab = tasks.get(0);
        }
        data.ranks = ranks;
        // The user's own row is looked up by shop id in shop rankings and by the signed-in
        // seller's id otherwise.
        data.userRank = data.getUserRank(data.isShop ? data.shopId : String.valueOf(UserUtils.getUser().seller_id));
        tabsAdapter.setData(data);
        rankAdapter.notifyDataSetChanged();
        // Shows that row's place and value, or the no-rank text when the user is not in the list.
        userRank.setText(data.userRank != null ? getString(R.string.rank_user, data.userRank.num, data.userRank.value)
                : getString(R.string.rank_user_none));
    }

    class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

        /**
         * Filters again on every call, so getItemCount and each bind rebuild the list. Adapter
         * positions follow this filtered list, not data.ranks.
         */
        List<Rank> shown() {
            List<Rank> shown = new ArrayList<>();
            for (int i = 0; data.ranks != null && i < data.ranks.size(); i++) {
                if (data.ranks.get(i).shouldShow()) {
                    shown.add(data.ranks.get(i));
                }
            }
            return shown;
        }

        @NonNull
        @Override
        public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
            Rank rank = shown().get(position);
            holder.num.setText(String.valueOf(rank.num));
            holder.name.setText(rank.name);
            holder.info.setText(rank.info);
            holder.value.setText(rank.value);
            ImageLoader2.load(holder.img, rank.img);
            // This is a reference comparison, so a row is highlighted only if it is the very
            // object stored in data.userRank.
            holder.itemView.setSelected(rank == data.userRank);
        }

        @Override
        public int getItemCount() {
            return shown().size();
        }

        class RankViewHolder extends RecyclerView.ViewHolder {
            TextView num, name, info, value;
            SimpleDraweeView img;

            RankViewHolder(View itemView) {
                super(itemView);
                num = itemView.findViewById(R.id.num);
                name = itemView.findViewById(R.id.name);
                info = itemView.findViewById(R.id.info);
                value = itemView.findViewById(R.id.value);
                img = itemView.findViewById(R.id.img);
            }
        }
    }
}
