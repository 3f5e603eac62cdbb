package com.elvelin.framework.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.article.adapter.ArticlePagerAdapter;
import com.elvelin.framework.article.response.ArticleCategoryResponse;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * 文章列表首页Fragment
 */

public class ArticleFragment extends BaseFragment {

    private UserEntity user;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArticlePagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View v = view.findViewById(R.id.actionbar_view);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        view.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        TextView title = (TextView) view.findViewById(R.id.actionbar_title);
        title.setText(R.string.main_bounty);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        user = UserUtils.getUser();

        loadCategories();
    }

    /**
     * Fetches the article categories for the seller and builds one page per category.
     */
    private void loadCategories() {
        JsonObject args = new JsonObject();
        args.addProperty("ArticleAction", "get_article_category");
        args.addProperty("seller_id", user.getSeller_id());
        AsyncHttpUtils httpUtils = new AsyncHttpUtils();
        httpUtils.request2(args.toString(),
                ApiConstants.ARTICLE_API,
                ApiConstants.MAIN_HOST, new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int code, String response, Throwable error) {
                        ArticleCategoryResponse bean = JsonUtils.fromJson(response, ArticleCategoryResponse.class);
                        // Treats a null reply, an empty Code or a non-success Code as failure; the
                        // server Message is shown when present, else a generic error.
                        if (bean == null || TextUtils.isEmpty(bean.Code) || !bean.isSuccess()) { // 判断状态码
                            if (bean != null && !TextUtils.isEmpty(bean.Message)) {
                                showToast(bean.Message);
                            } else {
                                showToast(R.string.requesterror);
                            }
                        } else {
                            adapter = new ArticlePagerAdapter(getChildFragmentManager(), getActivity(), user, bean.Data);
                            // Keeps every category page in memory so switching tabs does not
                            // reload its list.
                            viewPager.setOffscreenPageLimit(bean.Data.size());
                            viewPager.setAdapter(adapter);
                            tabLayout.setupWithViewPager(viewPager);
                            // Tab taps drive the pager directly so selecting a tab always shows
                            // its page.
                            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    viewPager.setCurrentItem(tab.getPosition());
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {
                                }
                            });

                            // 加载默认选中的Tab页面
                            for (int i = 0; i < bean.Data.size(); i++) {
                                if (bean.Data.get(i).defaultSelected == 1) {
                                    tabLayout.getTabAt(i).select();
                                    break;
                                }
                            }
                        }
                    }
                });
    }
}
