/*
 * Signs in a seller, hosts an ArticleFragment on the tab screen through TabTestSupport, then taps
 * an article in it and checks the activity the tap started. The categories and articles come from
 * the backend after the view exists, so each step first waits with waitUntil for what it reads.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.article.ArticleDetailActivity;
import com.elvelin.framework.article.entity.ArticleEntity;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The articles: a tab per category (the one the backend marks shown first), its articles, an article opened. */
@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {

    @Test
    public void showsTheCategoriesAndOpensAnArticle() throws Exception {
        TabTestSupport.signIn();
        ArticleFragment fragment = TabTestSupport.host(new ArticleFragment());
        TabLayout tabs = fragment.getView().findViewById(R.id.tabLayout);
        // The backend's seed gives three categories; the wait ends once the tab layout holds a tab
        // for each of them.
        waitUntil(() -> tabs.getTabCount() == 3);
        ViewPager pager = fragment.getView().findViewById(R.id.pager);
        // The pager opens on item 1, the second category, not on the first.
        assertEquals(1, pager.getCurrentItem());

        waitUntil(() -> texts(fragment.getView()).contains("X1 手机卖点速记"));
        assertTrue(texts(fragment.getView()).contains("评论 0 · 赞 0"));
        click(fragment.getView(), "X1 手机卖点速记");
        // The start is read from the application's shadow, where the tap's started activity is
        // recorded.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The article goes to the detail as the Serializable extra "entity"; 201 is the Id of the
        // tapped one.
        assertEquals(201, ((ArticleEntity) detail.getSerializableExtra("entity")).Id);
    }
}
