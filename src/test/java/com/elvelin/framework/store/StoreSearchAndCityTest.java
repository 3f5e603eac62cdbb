package com.elvelin.framework.store;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;

/** The store search and the city switch of the store page, against the stand-in's stores and cities. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchAndCityTest {

    private static StoreMainActivity storePage() throws Exception {
        CoUserTestSupport.signIn();
        // as the goods page's store line opens it
        return Robolectric.buildActivity(StoreMainActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", StoreMainActivity.class.getName())).setup().get();
    }

    private static boolean shows(ListView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        return texts(list).contains(text);
    }

    @Test
    public void theKeywordFindsItsStoresAndOneOpens() throws Exception {
        StoreMainActivity main = storePage();
        EditText keyword = main.findViewById(R.id.keyword);
        keyword.setText("福田");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StoreSearchActivity search = CoUserTestSupport.startNext(StoreSearchActivity.class);
        ListView list = search.findViewById(android.R.id.list);
        waitUntil(() -> shows(list, "星辰深圳福田店"));
        assertFalse(texts(list).contains("星辰深圳南山店"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        StoreDetailActivity detail = CoUserTestSupport.startNext(StoreDetailActivity.class);
        waitUntil(() -> "0755-83000002".equals(((TextView) detail.findViewById(R.id.tel)).getText().toString()));
    }

    @Test
    public void aCityPickedIsTheStorePagesPlace() throws Exception {
        StoreMainActivity main = storePage();
        main.findViewById(R.id.option_text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class, started.intent).setup().get();
        ListView list = cities.findViewById(android.R.id.list);
        waitUntil(() -> shows(list, "北京市") && shows(list, "广州市"));

        int at = list.getPositionForView(CoUserTestSupport.withText(list, "广州市"));
        list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, list.getItemIdAtPosition(at));
        assertEquals(true, cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        shadowOf(main).receiveResult(started.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("广州市", ((TextView) main.findViewById(R.id.option_text)).getText().toString());
    }
}
