package com.elvelin.framework.income.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seller's income summary, from the stand-in's income records. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    @Test
    public void theSummaryAddsUpTheSellersIncome() throws Exception {
        CoUserTestSupport.signIn();
        // as the 我的 tab opens it
        MySelfInComeActivity income = Robolectric.buildActivity(MySelfInComeActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", MySelfInComeActivity.class.getName())
                        .putExtra("UserEntity", UserUtils.getUser())).setup().get();
        TextView usable = income.findViewById(R.id.yingshou);
        waitUntil(() -> usable.getText().toString().equals("￥120.50"));
        // usable income 120.50 and commission 15.50 make 136, cut to whole yuan
        assertEquals("￥136.00", ((TextView) income.findViewById(R.id.income_txt)).getText().toString());
        assertEquals("￥30.00", ((TextView) income.findViewById(R.id.nojiesuan_yingshou)).getText().toString());

    }
}
