/*
 * Checks the share text field's 50-character cap and its "n/50" counter, as text is set, cut and
 * cleared.
 */
package com.elvelin.framework.myshop.my.setting_ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share text: at most 50 characters, counted as typed, cleared by its button. */
@RunWith(RobolectricTestRunner.class)
public class SettingShareActivityTest {

    @Test
    public void theShareTextIsCutAtFiftyAndCleared() {
        StartTestSupport.newDevice();
        SettingShareActivity share = Robolectric.buildActivity(SettingShareActivity.class).setup().get();
        EditText text = share.findViewById(R.id.myshop_set_shop_name_et);
        TextView size = share.findViewById(R.id.myshop_set_shop_name_tv);
        // An empty field counts 0.
        assertEquals("0/50", size.getText().toString());
        text.setText("欢迎光临小店");
        // The six characters "欢迎光临小店" count 6.
        assertEquals("6/50", size.getText().toString());
        // Sixty digits, "0123456789" six times over.
        StringBuilder sixty = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            sixty.append(i % 10);
        }
        text.setText(sixty);
        // The field already holds at most 50 characters, and setting a selection past the text's
        // length throws IndexOutOfBoundsException, so the selection is clamped to the length.
        text.setSelection(60 > text.length() ? text.length() : 60);
        // Only the first 50 digits are kept.
        assertEquals(sixty.substring(0, 50), text.getText().toString());
        assertEquals("50/50", size.getText().toString());
        // The clear button empties the field, and the counter returns to 0/50.
        share.findViewById(R.id.myshop_set_shop_name_imgBtn).performClick();
        assertEquals("", text.getText().toString());
        assertEquals("0/50", size.getText().toString());
    }
}
