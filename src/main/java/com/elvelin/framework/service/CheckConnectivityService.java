/*
 * Checks connectivity by running a shell ping of one packet to a fixed host, and broadcasts the
 * connectivity alert action when the ping does not exit with 0.
 */
package com.elvelin.framework.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;

public class CheckConnectivityService extends IntentService {

	private static String tag = "CheckConnectivityService";

	public CheckConnectivityService() {
		super(tag);
	}

	@Override
	protected void onHandleIntent(Intent arg0) {
		new PingTask().execute();
	}

	private void startConnectivityAlertService() {
		sendBroadcast(new Intent(
				"com.selberix.asdsellerapk.ACTION_CONNECTVITY_ALERT"));
	}

	class PingTask extends AsyncTask<String, Integer, Integer> {

		private String taskName;

		public PingTask() {
			taskName = this.getClass().getSimpleName();
		}

		@Override
		protected Integer doInBackground(String... params) {
			return pingHost(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onPingResult(result);
		}

		protected Integer pingHost(String... params) {
			// Stays -1 when the process cannot be started or waiting is interrupted; onPingResult
			// treats that like a failed ping.
			int result = -1;
			Process process = null;

			try {
				Runtime runtime = Runtime.getRuntime();
				process = runtime.exec("ping -c 1 www.baidu.com");
				// Blocks until ping exits and returns its exit code; the finally block destroys
				// the process in every case.
				result = process.waitFor();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (process != null)
					process.destroy();
			}

			return result;
		}

		protected void onPingResult(Integer result) {
			// 0   success

			if (result != 0)
				startConnectivityAlertService();
		}

	}

}
