/*
 * Opens the article detail screen with an ArticleEntity in its intent and checks the address its
 * WebView loaded. It then writes a comment through the write fragment and reads that comment back
 * on the comments screen.
 */
package com.elvelin.framework.article;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import backend.BackendServer;

import com.elvelin.framework.article.entity.ArticleEntity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    /** An article's page comes from the stand-in; a comment written under it shows in the article's comments. */
    @Test
    public void commentsAnArticle() throws Exception {
        signIn();
        ArticleEntity article = new ArticleEntity();
        article.Id = 101;
        article.Title = "三步读懂顾客需求";
        article.aticleurl = "https://www.shop.example/article/101.html";
        article.Iscomment = 1;
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("entity", article)).setup().get();
        // The page loads the article's own path, /article/101.html, on the host from the
        // backend.url system property, not on the host given in aticleurl.
        assertEquals(System.getProperty("backend.url") + "/article/101.html",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());

        detail.findViewById(R.id.llyt_write).performClick();
        // Idling the main looper runs the fragment transaction that the click started, so
        // findFragmentByTag can see the write fragment.
        shadowOf(Looper.getMainLooper()).idle();
        WriteCommentFragment write = (WriteCommentFragment) detail.getSupportFragmentManager().findFragmentByTag(WriteCommentFragment.class.getName());
        ((EditText) write.getView().findViewById(R.id.input)).setText("很实用");
        write.getView().findViewById(R.id.send).performClick();
        // The send is checked in the backend store: the test polls until the article_comments list
        // mentions the article id 101.
        waitUntil(() -> BackendServer.store().list("article_comments").toString().contains("101"));

        detail.findViewById(R.id.commentnums).performClick();
        // The comment count view starts the comments screen, whose texts are polled until the new
        // comment appears.
        ArticleCommentsActivity comments = startNext(ArticleCommentsActivity.class);
        waitUntil(() -> texts(comments.getWindow().getDecorView()).contains("很实用"));
    }
}
