package com.selberix.asdsellerapk.scan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import base.BaseActivity;

import com.selberix.asdsellerapk.R;

import app.shared.core.scan.ScanFragment;

public class ScanActivity extends BaseActivity {
	public static final int CODE = 0;

	public final void requestCameraPermission() {
		// Granted already: show the scanner at once without prompting.
		int status = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		if (status == PackageManager.PERMISSION_GRANTED) {
			showScanFragment();
		} else {
			// True when the user has denied before, so the rationale dialog is shown before asking
			// again.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
				showPermissionDialog(REQUEST_CAMERA);
			} else {
				// Result arrives in onRequestPermissionsResult under REQUEST_CAMERA.
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA},
						REQUEST_CAMERA);

			}
		}
	}

	public final void showScanFragment(){
		// Replaces whatever is in the container, so calling this again swaps in a fresh scanner
		// fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, new ScanFragment(), ScanFragment.class.getName()).commit();
	}

	public final void showPermissionDialog(final int requestCode) {
		AlertDialog.Builder aDialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("需打开相机权限以继续")
				.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ask again for the first request, otherwise leave the screen
						if (requestCode == REQUEST_CAMERA) {
							ActivityCompat.requestPermissions(ScanActivity.this,
									new String[] {Manifest.permission.CAMERA},
									REQUEST_CAMERA);
						} else {
							ScanActivity.this.finish();
						}
					}
				});
		aDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_activity);
		requestCameraPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty grantResults, as when the request is interrupted, counts as a denial.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			showScanFragment();
		} else {
			// -1 makes the dialog's button close the activity instead of asking again, which stops
			// an endless prompt loop.
			showPermissionDialog(-1);
		}
	}
	private static final int REQUEST_CAMERA = 0;
}
