/*
 * Builds each page from the shared user and the category's id. categories is kept by reference, so
 * its size and order decide the pages and their titles.
 */
package com.elvelin.framework.article.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvelin.framework.activity.ArticleListFragment;
import com.elvelin.framework.article.response.ArticleCategoryResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;

import java.util.List;

/** One page of articles per category, titled with the category's name. */
public class ArticlePagerAdapter extends FragmentPagerAdapter {
    private final UserEntity user;
    private final List<ArticleCategoryResponse.Category> categories;

    public ArticlePagerAdapter(FragmentManager fm, Context context, UserEntity user, List<ArticleCategoryResponse.Category> categories) {
        // With this behaviour only the visible page is resumed; the pages beside it are kept but
        // not resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.user = user;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks getItem only when no fragment exists yet for a position, so
        // each call builds a new list fragment for that category.
        return ArticleListFragment.newInstance(user, categories.get(position).id);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name;
    }
}
