package com.elvelin.framework.achievement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.achievement.entity.AchievementData;
import com.elvelin.framework.achievement.entity.AchievementDatum;
import com.elvelin.framework.achievement.entity.ShopSellerInfo;
import com.elvelin.framework.achievement.entity.ShopsInfo;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.cashier.v2.response.entity.SaleShopsEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one pager page per shop's achievement list, with dot indicators when there is more than
 * one page, and reports loading state and the current shop to an optional listener.
 */
public class AchievementMutiFragment extends BaseFragment {

    AchievementVpAdapter adapter;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.dotsLayout)
    LinearLayout dotsLayout;

    /**
     * Null until a response arrives or a saved state is restored. It is kept in the saved state,
     * so a restored fragment redraws without fetching again.
     */
    public AchievementData data;
    AchievementFragmentEventListener listener;

    /**
     * The info may be null. In that case the request is built from the current user and the
     * session's shops when loading.
     */
    public static AchievementMutiFragment newInstance(ShopSellerInfo data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        AchievementMutiFragment fragment = new AchievementMutiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public interface OnAchievementMutiFragment {
        void onAchievementMutiFragment(AchievementMutiFragment fragment);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only restores from saved state. The "data" argument holds a ShopSellerInfo, not an
        // AchievementData, so it is not read here.
        data = savedInstanceState != null ? (AchievementData) savedInstanceState.getSerializable("data") : null;
        // The hosts set the listener before the fragment is added, so this call reaches it; with
        // nothing restored it reports no shop.
        notifyShopsInfo();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragments_achievement, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        adapter = new AchievementVpAdapter(getChildFragmentManager(), new AchievementVpAdapter.OnCurrentFragmentChangedListener() {
            @Override
            public void onCurrentFragmentChanged(Fragment fragment) {
                onFragmentChanged(fragment);
            }
        });
        vp.setAdapter(adapter);
        // A dot is enabled for every page except the selected one. The enabled state is what the
        // dot drawable keys on.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                    dotsLayout.getChildAt(i).setEnabled(i != position);
                }
            }
        });

        // With no restored data, the fetch waits for the session's shops. Restored data is drawn
        // directly.
        if (data == null) {
            observeShops();
        } else {
            refreshViews();
        }
    }


    private void onFragmentChanged(@Nullable Fragment fragment) {
        // A page that is not resumed may have no laid-out view yet, so measuring it now would give
        // a stale height.
        if (fragment != null && fragment.isResumed()) {
            updatePagerHeight(fragment.getView());
        }
    }

    // Sizes the pager to the measured height of the given page
    private void updatePagerHeight(@Nullable View view) {
        if (view != null) {
            // Exact width and unspecified height give the page's natural full height. Wrap content
            // does not work for a ViewPager on its own.
            view.measure(View.MeasureSpec.makeMeasureSpec(vp.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            ViewGroup.LayoutParams params = vp.getLayoutParams();

            params.height = view.getMeasuredHeight();
            vp.setLayoutParams(params);
        }
    }


    private void observeShops() {
        // Tied to this fragment's lifecycle. Every non-null change to the shops starts a new
        // fetch.
        ShopSession.getShop().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onShopsChanged((ShopsEntity) o);
            }

            public void onShopsChanged(@Nullable ShopsEntity value) {

                if (value != null) {
                    loadAchievements(value);
                }
            }
        });
    }

    /**
     * The seller info passed as an argument takes priority. Otherwise the current user and the
     * shop values from the session are combined.
     */
    public void loadAchievements(@NonNull ShopsEntity value) {
        ShopSellerInfo requestInfo = null;

        if (getArguments() != null) {
            requestInfo = (ShopSellerInfo) getArguments().getSerializable("data");
        }

        if (requestInfo == null) {
            UserEntity user = UserUtils.getCurrentUser();
            // The sale shop is optional. Without it the shop name is null.
            SaleShopsEntity entity = (SaleShopsEntity) ShopSession.getSaleShop().getValue();
            requestInfo = new ShopSellerInfo(user.getSeller_id(),
                    entity != null ? entity.name : null,
                    user.sellertype,
                    value.shopkeeperid,
                    value.shopkeepername);
        }

        fetchAchievements(requestInfo);
    }

    public void fetchAchievements(ShopSellerInfo requestInfo) {
        try {
            JSONObject data2 = new JSONObject();
            data2.put("RetailAction", "get_shoptask_achiv");
            data2.put("dxm_seller", requestInfo.sellerId);
            data2.put("shopkeeper", requestInfo.shopId);
            // Sellers request type 1 and other users type 2. The same test picks which response
            // format is parsed below.
            data2.put("type", UserEntity.isSeller(requestInfo.sellerType) ? 1 : 2);

            notifyLoading(true);

            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            asyncHttpUtils.request2(data2.toString(), "RetailMainService", ApiConstants.URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int status, String content, Throwable error) {
                    // Cleared on every response, including failures, so the progress bar never
                    // stays visible.
                    notifyLoading(false);

                    // If parsing fails or the result is empty, this stays an empty list, the data
                    // is still set, and the fragment hides itself.
                    List<AchievementDatum> achievements = new ArrayList<>();

                    if (UserEntity.isSeller(requestInfo.sellerType)) {
                        // A seller's response is one flat list, wrapped as a single page using the
                        // shop and name from the request.
                        NonShopAchieventmentRes res = JsonUtils.fromJson(content, NonShopAchieventmentRes.class);
                        if (res != null && res.isSuccess() && res.Data != null && res.Data.size() > 0) {
                            achievements = new ArrayList<>(1);
                            AchievementDatum datum = new AchievementDatum();
                            achievements.add(datum);
                            datum.shopId = requestInfo.shopId;
                            datum.shopName = requestInfo.shopName;
                            datum.name = requestInfo.sellerName;
                            datum.achievements = res.Data;
                        }
                    } else {
                        ShopAchieventmentRes res = JsonUtils.fromJson(content, ShopAchieventmentRes.class);
                        if (res != null && res.isSuccess() && res.Data != null) {
                            achievements = new ArrayList<>();

                            // A shop with no achievements gets no page. For example, 3 shops where
                            // one has an empty "achiv" give 2 pages.
                            for (ShopAchieventmentRes.ShopAchieventment data : res.Data) {
                                if (data.achiv != null && data.achiv.size() > 0) {
                                    AchievementDatum datum = new AchievementDatum();
                                    achievements.add(datum);
                                    datum.shopId = data.shopid;
                                    datum.shopName = data.shopname;
                                    datum.achievements = data.achiv;
                                }
                            }
                        }
                    }

                    setData(new AchievementData(requestInfo, achievements));
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setData(AchievementData data) {
        this.data = data;
        // Notify happens before the refresh, so the reported shop comes from the pager's current
        // item before the adapter changes.
        notifyShopsInfo();
        refreshViews();
    }

    private void refreshViews() {
        if (getView() != null) {
            // The whole fragment view is hidden when there is nothing to show, so the host sees no
            // empty pager.
            getView().setVisibility(data.achievements != null && data.achievements.size() > 0 ? View.VISIBLE : View.GONE);

            if (data != null) {
                adapter.setItems(data.achievements);
                if (adapter.getCount() > 0) {
                    // Sizes to the first child right away. Later page changes resize through
                    // setPrimaryItem.
                    updatePagerHeight(vp.getChildAt(0));
                }


                dotsLayout.removeAllViews();

                // A single page gets no dots. With more, dot 0 starts disabled to match the first
                // page.
                if (data.achievements != null && data.achievements.size() > 1) {
                    for (int i = 0; i < data.achievements.size(); i++) {
                        ImageView dotView = (ImageView) getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
                        dotView.setEnabled(i != 0);
                        dotsLayout.addView(dotView);
                    }
                }
            }
        }
    }


    public ShopsInfo getShopsInfo() {
        // Null when no data has loaded yet. Otherwise it takes the entry for the page currently
        // shown.
        return data != null ? data.getCurrentShopsInfo(vp.getCurrentItem()) : null;
    }

    public void notifyShopsInfo() {
        if (listener != null) {
            listener.onShopsInfo(getShopsInfo());
        }
    }

    public void notifyLoading(boolean loading) {
        if (listener != null) {
            listener.onLoadingRemoteDataState(loading);
        }
    }


    public void setListener(AchievementFragmentEventListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks run on whatever thread delivers the HTTP response and on lifecycle calls.
     */
    public interface AchievementFragmentEventListener {
        void onLoadingRemoteDataState(boolean loading);

        void onShopsInfo(ShopsInfo info);
    }

}
