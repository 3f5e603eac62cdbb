/*
 * Base activity that registers itself with ActivityStack in onCreate and removes itself in
 * onDestroy. It offers toasts, one reused progress dialog, a runtime-permission round trip and
 * fragment adds guarded by tag. checkPermissions stores finishOnDenied, then either calls
 * onPermissionsGrant at once or asks the system, and onRequestPermissionsResult later reads that
 * same flag. A second checkPermissions call made before the answer therefore overwrites the first
 * call's choice. Subclasses override onPermissionsGrant to act once all permissions are held.
 */
package com.elvelin.framework.base;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.elvelin.framework.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of elvelin's screens: toasts, one progress dialog, runtime permissions and fragments added
 * once per tag.
 */
public class SuperActivity extends AppCompatActivity {

    /**
     * Lets onRequestPermissionsResult tell this class's own request from others, which it ignores.
     */
    private static final int REQUEST_PERMISSIONS = 0x5e;

    /** The screen's name, for the log and the page the uploaded logs name. */
    protected String tag = getClass().getSimpleName();

    private ProgressDialog progressDialog;
    /**
     * Carries the caller's choice from checkPermissions over to the later result callback.
     */
    private boolean finishOnDenied;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
    }

    public void showToast(String msg) {
        if (msg != null && !isFinishing()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * A toast in the middle of the screen.
     */
    public void showToastCustom(String msg) {
        // Unlike showToast, this has no null or finishing check.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(getString(resId));
    }

    public void showProgressDialog(String msg) {
        // Showing a dialog on a finishing activity can fail, so the call is skipped.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Asks for the permissions not held yet; onPermissionsGrant runs once all are held. When
     * finishOnDenied is true, a refusal closes the screen.
     */
    public void checkPermissions(List<String> permissions, boolean finishOnDenied) {
        this.finishOnDenied = finishOnDenied;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are asked for; for example, with CAMERA and
            // location requested and CAMERA already granted, only location is asked.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty missing list, including an empty input list, counts as a grant at once.
        if (missing.isEmpty()) {
            onPermissionsGrant();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    public void onPermissionsGrant() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array comes back when the request is interrupted, and it is treated as
        // neither a grant nor a refusal.
        if (requestCode != REQUEST_PERMISSIONS || grantResults.length == 0) {
            return;
        }
        // A single refusal among several is enough to stop here: onPermissionsGrant isn't called,
        // and the screen stays open unless finishOnDenied is true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (finishOnDenied) {
                    finish();
                }
                return;
            }
        }
        onPermissionsGrant();
    }

    /**
     * Adds the creator's fragment to the container unless a fragment with its tag is there
     * already (after a re-creation).
     */
    public void addFragmentIfNotExist(FragmentCreator creator, int containerId) {
        FragmentManager fm = getSupportFragmentManager();
        // After a re-creation the manager restores the fragment under its tag, so adding it again
        // would stack a duplicate.
        if (fm.findFragmentByTag(creator.getFragmentTag()) == null) {
            fm.beginTransaction().add(containerId, creator.onCreateFragment(), creator.getFragmentTag()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, so it doesn't outlive the activity.
        hideProgressDialog();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
