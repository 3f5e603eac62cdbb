package com.selberix.asdsellerapk.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selberix.asdsellerapk.R;

import help.HelpItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

    /** The row at this position once the screen's frames have laid the list out. */
    private static HelpItemViewHolder row(RecyclerView rv, int position) throws Exception {
        CoUserTestSupport.waitUntil(() -> !rv.isLayoutRequested() && rv.findViewHolderForAdapterPosition(position) != null);
        return (HelpItemViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * The job, from the person tab's help row of a signed-in seller: the three questions listed; a question opens its
     * answer picture alone, loaded from the address the code names (through the app's backend setting), and closes it again.
     */
    @Test
    public void questionOpensAndClosesItsAnswer() throws Exception {
        com.selberix.asdsellerapk.SelberixTestSupport.signedIn();
        ActivityController<HelpCenterActivity> controller = Robolectric.buildActivity(HelpCenterActivity.class,
                com.selberix.asdsellerapk.SelberixTestSupport.fromPersonTab(R.id.helper)).setup();
        RecyclerView rv = controller.get().findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("绑定门店流程", row(rv, 1).titleView.getText().toString());
        assertEquals(View.GONE, row(rv, 1).imageView.getVisibility());

        GoodsTestSupport.tap(row(rv, 1).titleView);
        assertEquals(View.VISIBLE, row(rv, 1).imageView.getVisibility());
        // the answer below its question, across the row
        assertTrue(row(rv, 1).imageView.getTop() >= row(rv, 1).titleView.getBottom() && row(rv, 1).imageView.getWidth() == row(rv, 1).itemView.getWidth());
        assertEquals(View.GONE, row(rv, 0).imageView.getVisibility());
        // Robolectric leaves the window's visibility GONE, so Drawee fetches nothing: shown, as a visible window does;
        // its bytes in the pipeline's cache (the tests' graphics decode none)
        row(rv, 1).imageView.getTopLevelDrawable().setVisible(true, false);
        CoUserTestSupport.waitUntil(() -> Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse("https://img.shop.example/imgs/qna_2.png")));

        GoodsTestSupport.tap(row(rv, 1).titleView);
        assertEquals(View.GONE, row(rv, 1).imageView.getVisibility());
        controller.destroy();
    }
}
