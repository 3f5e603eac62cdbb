package com.elvelin.framework.shareearn.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.picked;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubmitActivityTest {

    /** The WeChat group's screenshot picked from the gallery joins the grid (started by its intent: no screen starts this one). */
    @Test
    public void aPickedGroupScreenshotJoinsTheGrid() throws Exception {
        signIn();
        Activity host = host();
        host.startActivity(new Intent(host, SubmitActivity.class));
        SubmitActivity submit = startNext(SubmitActivity.class);
        GridView grid = submit.findViewById(R.id.gridview);
        submit.onActivityResult(188, Activity.RESULT_OK, picked(submit));
        // the picture and the add cell
        assertEquals(2, grid.getAdapter().getCount());
    }
}
