package com.elvelin.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.config.ApiConstants;

import java.io.File;

import org.json.JSONObject;

/**
 * 读取 AnnualMeeting 目录下的文件上传
 */

public class UploadWriteLogService extends Service {
	
	/**
	 * Read in onStartCommand before the tasks start and used by every file upload.
	 */
	private int seller_id;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Tourists never scan or upload; the service is never stopped explicitly.
		if(!TouristChecker.isTourist()) {
			seller_id = PrefsManager.getInstance().getPreferences().getInt("seller_id", 0);
			new ScanLogFilesTask().execute();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** 扫描日志文件 **/
	private class ScanLogFilesTask extends AsyncTask<String, Integer, File[]> {

		@Override
		protected File[] doInBackground(String... params) {
			return listLogFiles(params);
		}
		@Override
		protected void onPostExecute(File[] result) {
			handleFiles(result);
		}
		//扫描目录下的文件
		private File[] listLogFiles(String... params) {
			File[] files = null;
			try {
				String path = StorageUtil.getBaseFile().getParentFile().getPath() + File.separator + "AnnualMeeting" + File.separator;
				File dir = new File(path);
				// Creates the directory if it is missing, so listLogFiles returns an empty array
				// rather than null on first use.
				dir.mkdirs();
				files = dir.listFiles();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return files;
		}
		
		protected void handleFiles(File[] files) {
			try {
				uploadFiles(files);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void uploadFiles(File[] files) throws Exception {
			if(files == null || files.length == 0)
				return;
			for(File file : files) {
				if(file == null || !file.exists())
					continue;
				// Each file gets its own task; the tasks run through AsyncTask's shared executor.
				new UploadFileTask().execute(file);
			}
		}
	}
	
	/** 上传文件 **/
	private class UploadFileTask extends AsyncTask<File, Integer, String> {
		
		File currentFile = null;
		
		@Override
		protected String doInBackground(File... params) {
			return uploadFile(params);
		}
		@Override
		protected void onPostExecute(String result) {
			handleUploadResult(result);
		}
		
		protected String uploadFile(File... params) {
			String result = null;
			try {
				// Kept in a field so the matching file can be deleted once the response arrives.
				currentFile = params[0];
				JSONObject obj = new JSONObject();
				obj.put("AnnualMeetingAction", "upload_annualmeeting_log");
				obj.put("seller_id", seller_id);
				obj.put("logname", currentFile.getName());
				// The whole file content goes into one JSON field, so a large file is held in
				// memory in full.
				obj.put("logdata", NetworkUtil.readFile(currentFile.getPath()));
				
				HttpClient2 clinet = new HttpClient2();
				result = clinet.post(obj.toString(), ApiConstants.ACTION_ANNUAL_MEETING, ApiConstants.URL_ANNUAL_MEETING);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void handleUploadResult(String result) {
			try {
				handleResponse(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void handleResponse(String result) throws Exception {
			BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);
			if(response==null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {

			} else {
				// A file is deleted only on code "0000"; failed files stay and are resent on the
				// next start.
				currentFile.delete();
			}
		}
		
	}
}
