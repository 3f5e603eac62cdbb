/*
 * Shows the remark dialog in a bare FragmentActivity with an initial remark and a callback that
 * records what it receives in a one-slot array. After idling the looper so the dialog's view
 * exists, the test edits the text with spaces around it and clicks save. It then checks that the
 * callback got the trimmed text and that the dialog is gone from the fragment manager.
 */
package com.elvelin.framework.myself.custom.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifyCustomerRemarkDialogTest {

    /** The remark dialog shows the customer's remark; saving hands the edited one on, trimmed, and closes. */
    @Test
    public void savesTheEditedRemark() throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must hand back the saved remark.
        final String[] saved = new String[1];
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModifyCustomerRemarkDialog dialog = ModifyCustomerRemarkDialog.newInstance("老客户", remark -> saved[0] = remark);
        dialog.show(host.getSupportFragmentManager(), "remark");
        // show commits asynchronously; idling makes getView non-null before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText et = dialog.getView().findViewById(R.id.et);
        assertEquals("老客户", et.getText().toString());
        et.setText("  老客户，喜欢黑色  ");
        dialog.getView().findViewById(R.id.save).performClick();
        // Idling applies the dismissal, so the tag lookup below returns null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("老客户，喜欢黑色", saved[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("remark"));
    }
}
