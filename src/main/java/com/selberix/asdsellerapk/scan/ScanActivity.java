package com.selberix.asdsellerapk.scan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import b.b.k.c_2;

import com.selberix.asdsellerapk.R;

import app.shared.core.scan.ScanFragment;

public class ScanActivity extends c_2 {
	public final void requestCameraPermission() {
		// Granted already: show the scanner at once without prompting.
		int status = b.h.e.a.a(this, Manifest.permission.CAMERA);
		if (status == PackageManager.PERMISSION_GRANTED) {
			showScanFragment();
		} else {
			// True when the user has denied before, so the rationale dialog is shown before asking
			// again.
			if (b.h.d.a.l(this, Manifest.permission.CAMERA)) {
				showPermissionDialog(REQUEST_CAMERA);
			} else {
				// Result arrives in onRequestPermissionsResult under REQUEST_CAMERA.
				b.h.d.a.k(this, new String[] {Manifest.permission.CAMERA},
						REQUEST_CAMERA);

			}
		}
	}

	public final void showScanFragment(){
		// Replaces whatever is in the container, so calling this again swaps in a fresh scanner
		// fragment.
		x().a().k(R.id.container, new ScanFragment(), ScanFragment.class.getName()).e();
	}

	public final void showPermissionDialog(final int requestCode) {
		b.b.k.b_2.a aDialog = new b.b.k.b_2.a(this)
				.o("提示")
				.g("需打开相机权限以继续")
				.l("知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ask again for the first request, otherwise leave the screen
						if (requestCode == REQUEST_CAMERA) {
							b.h.d.a.k(ScanActivity.this,
									new String[] {Manifest.permission.CAMERA},
									REQUEST_CAMERA);
						} else {
							ScanActivity.this.finish();
						}
					}
				});
		aDialog.p();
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
