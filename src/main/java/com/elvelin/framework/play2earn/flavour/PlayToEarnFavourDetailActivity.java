/*
 * onCreate wires the back button, two tabs and a list adapter, then loads the received likes
 * first. Each tab tap calls load with its type. load marks the chosen tab as selected, shows the
 * progress dialog and asks for the signed-in seller's list. The callback hides the dialog, writes
 * both counts into the tab labels and replaces the list rows. The adapter and the two tab views
 * are the state that load and its callback share.
 */
package com.elvelin.framework.play2earn.flavour;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.repository.Repository;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.repository.bean.request.GetPlayToEarnFavourDetailListRequest;
import com.elvelin.framework.repository.bean.response.PlayToEarnFavourDetailListResponse;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * The likes of the signed-in seller's play-to-earn profile (get_liked_page): how many he got
 * (liked_type 1) and gave (liked_type 2), and the sellers of the kind chosen with their likes and
 * when they were last given.
 */
public class PlayToEarnFavourDetailActivity extends SuperActivity {
    /**
     * These values are sent as the liked type and also decide which tab load marks as selected.
     */
    public static final int LIKED_FROM = 1;
    public static final int LIKED_TO = 2;

    private TextView tvFrom;
    private TextView tvTo;
    private ArrayAdapter<PlayToEarnFavourDetailListResponse.Item> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_to_earn_favour_detail);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        tvFrom = findViewById(R.id.tvFrom);
        tvTo = findViewById(R.id.tvTo);
        tvFrom.setOnClickListener(v -> load(LIKED_FROM));
        tvTo.setOnClickListener(v -> load(LIKED_TO));
        // The resource id 0 is never used, because getView inflates its own row layout instead of
        // using the ArrayAdapter default.
        adapter = new ArrayAdapter<PlayToEarnFavourDetailListResponse.Item>(this, 0, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is and only its three texts are overwritten, so
                // no old values stay behind.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_to_earn_favour, parent, false);
                PlayToEarnFavourDetailListResponse.Item item = getItem(position);
                ((TextView) row.findViewById(R.id.name)).setText(item.nick_name);
                ((TextView) row.findViewById(R.id.num)).setText(String.valueOf(item.liked_count));
                ((TextView) row.findViewById(R.id.time)).setText(item.liked_time);
                return row;
            }
        };
        ((ListView) findViewById(R.id.lvFavour)).setAdapter(adapter);
        // The first screen always shows the received likes.
        load(LIKED_FROM);
    }

    private void load(final int likedType) {
        // Both tabs are set before the request, so the tapped tab is highlighted at once even when
        // the request later fails.
        tvFrom.setSelected(likedType == LIKED_FROM);
        tvTo.setSelected(likedType == LIKED_TO);
        showProgressDialog(R.string.loading);
        // The seller id comes from the signed-in user; the last argument is 1 for every request
        // made here.
        GetPlayToEarnFavourDetailListRequest request = new GetPlayToEarnFavourDetailListRequest(UserUtils.getUser().seller_id, likedType, 1);
        RepositoryProvider.provide(this).request(request, ApiConstants.API_ACTION, ApiConstants.API_URL, PlayToEarnFavourDetailListResponse.class,
                new Repository.Callback<PlayToEarnFavourDetailListResponse>() {
                    @Override
                    public void onResult(PlayToEarnFavourDetailListResponse response) {
                        hideProgressDialog();
                        // On failure the counts and rows from the previous load stay; a null
                        // response only closes the dialog, with no message.
                        if (response == null || !response.isSuccess() || response.Data == null) {
                            if (response != null) showToast(response.Message);
                            return;
                        }
                        // Both totals arrive in every response, so both labels are refreshed
                        // whichever tab was asked for.
                        tvFrom.setText("收到的赞：" + response.Data.count_from);
                        tvTo.setText("送出的赞：" + response.Data.count_to);
                        // clear then addAll replaces the rows; a null count_list leaves the list
                        // empty.
                        adapter.clear();
                        if (response.Data.count_list != null) adapter.addAll(response.Data.count_list);
                    }
                });
    }
}
