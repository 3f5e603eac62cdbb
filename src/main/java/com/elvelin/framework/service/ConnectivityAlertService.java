/*
 * A started service that shows a non-cancelable, system-level dialog for a lost connection, with
 * retry and exit actions. Retry shows a progress bar for half a second and then stops the service
 * if the network is back; onDestroy then dismisses the dialog. Exit or the back key stops the
 * service and finishes every activity on ActivityStack.
 */
package com.elvelin.framework.service;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.util.NetworkUtil;

public class ConnectivityAlertService extends Service{

	private AlertDialog dialog ;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The dialog is created once per service instance; each later start command reuses it and
		// only swaps in a freshly inflated view.
		dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).create();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		showDialog();
		return super.onStartCommand(intent, flags, startId);
	}

	private void showDialog()
	{
		
		dialog.setCancelable(false);//对话框不可取消
		final View view = LayoutInflater.from(this).inflate(com.selberix.asdsellerapk.R.layout.dialog_connectivity, null);
		 
		view.findViewById(com.selberix.asdsellerapk.R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				view.findViewById(com.selberix.asdsellerapk.R.id.retry_layout).setVisibility(View.INVISIBLE);
				view.findViewById(com.selberix.asdsellerapk.R.id.retry_progressbar).setVisibility(View.VISIBLE);
				 
				// This Handler is created in a click callback on the main thread, so the delayed
				// message runs there and may touch the views. If the network is still down, the
				// dialog simply stays open.
				new Handler(){

					@Override
					public void handleMessage(Message msg) {
						
						view.findViewById(com.selberix.asdsellerapk.R.id.retry_layout).setVisibility(View.VISIBLE);
						view.findViewById(com.selberix.asdsellerapk.R.id.retry_progressbar).setVisibility(View.INVISIBLE);
						
						if(NetworkUtil.isNetworkConnected()){
							stopSelf();
						}
						
					}
					
				}.sendEmptyMessageDelayed(0, 500);
			}
		});
		
		view.findViewById(com.selberix.asdsellerapk.R.id.retry_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				stop();
			}
		});
		
		 
		dialog.setView(view);
		// The system alert window type lets a dialog built from a service context, which has no
		// activity window, appear above other apps.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
					stop();
				}
				// Returning false leaves the key event unconsumed; because the dialog is
				// non-cancelable, back still does not dismiss it on its own.
				return false;
			}
		});
	 
		dialog.show();
		
	}

	private void stop() {
		stopSelf();
		ActivityStack.getInstance().finishAll();
	}

	@Override
	public void onDestroy() {
		
		if(dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

}
