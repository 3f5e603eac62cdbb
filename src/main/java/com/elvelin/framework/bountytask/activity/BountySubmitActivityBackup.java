package com.elvelin.framework.bountytask.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.bountytask.adapter.ImgAdapter;
import com.elvelin.framework.bountytask.photo.activity.PhotoActivity;
import com.elvelin.framework.bountytask.photo.activity.PhotoCache;
import com.elvelin.framework.bountytask.photo.activity.PhotoSaver;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.FixedGridView;
import com.google.common.base.Strings;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class BountySubmitActivityBackup
		extends SuperActivity
		implements TextWatcher, View.OnClickListener {


	private TextView submit_but, shenh_date, txtnumshow;
	private TextView submit_date;
	private TextView start_date;
	private TextView countdown;
	private TextView bountytask_show;
	private EditText bountytxt;
	private ImageView record_liucheng;
	private String Data;
	private int min_img;
	private String staticStr;
	private String task_state = "";
	private String stateType;
	private String t_id;
	private String detail_id;
	private int imageNum;
	private ImgAdapter adapter;
	private FixedGridView noScrollgridview;
	private List<ImgEntity> mSelectList;
	UserEntity userEntity = new UserEntity();
	private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bountytask_submit_backup);
		setSupportActionBar(findViewById(R.id.toolbar));
		getSupportActionBar().show();

		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);

		View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(view, layoutParams);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);

		// The receiver is registered here and unregistered in onDestroy, so the two must stay
		// paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_CLOSE_SUBMIT");
		registerReceiver(receiver, filter);

		initView();
		initEvent();
		Init();


	}

	private void initEvent() {
		submit_but.setOnClickListener(this);
		bountytxt.addTextChangedListener(this);
	}


	private void initView() {
		userEntity = UserUtils.getUser();
		stateType = getIntent().getStringExtra("stateType");
		bountytxt = (EditText) findViewById(R.id.bountytxt);
		bountytask_show = (TextView) findViewById(R.id.bountytask_show);
		start_date = (TextView) findViewById(R.id.start_date);
		submit_date = (TextView) findViewById(R.id.submit_date);
		shenh_date = (TextView) findViewById(R.id.shenh_date);
		submit_but = (TextView) findViewById(R.id.bountytask_success_but);
		countdown = (TextView) findViewById(R.id.countdown);
		record_liucheng = (ImageView) findViewById(R.id.record_liucheng);
		txtnumshow = (TextView) findViewById(R.id.txtnumshow);
		((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.actionbar_title)).setPadding(20, 0, 10, 0);
		// The task description is read from preferences as JSON. When it is empty, the labels and
		// ids are not filled.
		Data = PrefsManager.getInstance().getPreferences().getString("BountySubmitDesc", "");
		if (!TextUtils.isEmpty(Data)) {
			try {
				JSONObject jsonObject = new JSONObject(Data);
				task_state = jsonObject.getString("task_state");
				min_img = jsonObject.getInt("min_num_img");
				staticStr = jsonObject.getString("state");

				// The ids come from different JSON keys depending on stateType. For "3", t_id
				// comes from "t_id" and detail_id from "id". Otherwise, t_id comes from "id" and
				// detail_id from "d_id".
				if (stateType.equals("3")) {
					t_id = jsonObject.getString("t_id");
					detail_id = jsonObject.getString("id");
				} else {
					t_id = jsonObject.getString("id");
					detail_id = jsonObject.getString("d_id");


				}

				// Only "0" and "1" are handled. Any other value leaves the input's visibility as
				// it is in the layout.
				if (jsonObject.getString("input_visible").equals("0")) {
					bountytxt.setVisibility(View.GONE);

				} else if (jsonObject.getString("input_visible").equals("1")) {
					bountytxt.setVisibility(View.VISIBLE);
					bountytxt.setHint(jsonObject.getString("text_title"));
				}
				bountytask_show.setText(jsonObject.getString("remark"));
				PrefsManager.getInstance().putString("BountySubmitimage", jsonObject.getString("img_count"));
				// When stateType is "5", the start image is shown whatever task_state holds.
				if (stateType.equals("5")) {

					record_liucheng.setImageResource(R.drawable.bountytask_kaishi);
				} else {
					// Task state "5" shows the close date and locks the text input so it cannot be
					// edited.
					if (jsonObject.getString("task_state").equals("5")) {
						record_liucheng.setImageResource(R.drawable.bountytask_wancheng);

						countdown.setText(getString(R.string.bountytask_record_successdate) + NetworkUtil.formatDate(jsonObject.getString("close_date")));

						bountytxt.setEnabled(false);
						bountytxt.setFocusable(false);
					}


					if (jsonObject.getString("task_state").equals("2")) {
						Double.parseDouble(jsonObject.getString("last_review_time"));
						record_liucheng.setImageResource(R.drawable.bountytask_shenhezhong);
					}


					if (jsonObject.getString("task_state").equals("4")) {
						record_liucheng.setImageResource(R.drawable.bountytask_tijiao);
					}
					if (jsonObject.getString("task_state").equals("8")) {
						record_liucheng.setImageResource(R.drawable.bountytask_kaishi);
					}


				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Reads the img_count value stored at line 171 and uses it as the maximum number of images
		// the grid accepts.
		String storedImageNum = PrefsManager.getInstance().getPreferences().getString("BountySubmitimage", "");
		if (!TextUtils.isEmpty(storedImageNum)) {
			imageNum = Integer.parseInt(storedImageNum);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back:

				// Leaving asks for confirmation first. Only the positive button finishes the
				// activity.
				new AlertDialog.Builder(this)
						.setMessage(getString(R.string.bountytask_submit_back))
						.setPositiveButton(
								getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										BountySubmitActivityBackup.this.finish();
									}
								})
						.setNegativeButton(

								getString(R.string.bountytask_new_dialog_negative),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								})
						.create()
						.show();


				break;

			case R.id.bountytask_success_but:
				if (NetworkUtil.checkNetwork()) {
					// When there is no network, the button does nothing here.
					if (mSelectList != null) {
						// The minimum comes from min_num_img. A null mSelectList means no image
						// has been picked yet, so the same toast is shown.
						if (mSelectList.size() < min_img) {
							showToast(getString(R.string.bountytask_submit_imgNum1) + min_img + getString(R.string.bountytask_submit_imgNum2));
						} else {
							showProgressDialog(R.string.loading);
							if (mSelectList == null || mSelectList.size() == 0) {
								new ImageUploadTask().execute();
							} else {
								showProgressDialog(R.string.loading);
								// Starts the chain at the last index. Because compressTask counts
								// down, the upload runs after every image has been compressed.
								compressTask(mSelectList.size() - 1);
							}
						}
					} else {
						showToast(getString(R.string.bountytask_submit_imgNum1) + min_img + getString(R.string.bountytask_submit_imgNum2));
					}


				}
				break;
		}
	}

	/**
	 * Lets other screens close this one by sending ACTION_CLOSE_SUBMIT.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_CLOSE_SUBMIT")) {
				BountySubmitActivityBackup.this.finish();
			}
		}
	};


	public void Init() {
		this.noScrollgridview = ((FixedGridView) findViewById(R.id.noScrollgridview));
		this.noScrollgridview.setSelector(new ColorDrawable(0));


		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImgAdapter(BountySubmitActivityBackup.this, true, true, imageNum, new ImgAdapter.ImgAdapterListener() {
			@Override
			public void pickImage(int position, boolean remove) {

				PictureSelector.create(BountySubmitActivityBackup.this)
						.openGallery(PictureMimeType.ofImage())
						.imageEngine(com.luck.helper.ImageEngineProvider.get())
						.selectionMode(PictureConfig.SINGLE)
						.isPreviewImage(true)
						.forResult(188);
			}
		});
		this.noScrollgridview.setAdapter(adapter);
		this.noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell at the position equal to the bitmap count is the add tile. Only real
				// photos open PhotoActivity.
				if (position != PhotoCache.bitmaps.size()) {
					Intent intent = new Intent(BountySubmitActivityBackup.this, PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});

	}


	public void beforeTextChanged(CharSequence s, int start,
	                              int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The counter shows how many characters remain of 500. For example, 120 typed characters
		// show "380/500".
		int number = 500 - bountytxt.getText().toString().length();
		// The counter updates only while the field has focus, and it is hidden when the field is
		// empty.
		if (bountytxt.hasFocus()) { // 有焦点输入才显示
			if (!TextUtils.isEmpty(bountytxt.getText().toString())) {
				txtnumshow.setVisibility(View.VISIBLE);
				txtnumshow.setText(number + "/500");
			} else {
				txtnumshow.setVisibility(View.GONE);
			}
		}
	}


	public String getString(String str) {
		if (str == null)
			return "";
		int len = str.length();
		for (int j = len - 1; j > 0; j++) {
			str.charAt(j);
		}
		return null;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 188 matches the request code passed to forResult in pickImage.
		if (requestCode == 188) {

			switch (resultCode) {
				case RESULT_OK:
					List<LocalMedia> ts = PictureSelector.obtainMultipleResult(data);
					// A cancelled or empty pick leaves the current selection untouched.
					if (ts != null && ts.size() != 0 && ts.get(0) != null) {
						// Each pick replaces the whole list instead of adding to the earlier
						// selection.
						adapter.getList().clear();
						mSelectList = new ArrayList<>();
						for (LocalMedia t : ts) {
							ImgEntity imgEntity = new ImgEntity();
							imgEntity.imgPath = com.luck.helper.LocalMediaPaths.getPath(t);
							mSelectList.add(imgEntity);
						}
						adapter.getList().addAll(mSelectList);
						adapter.notifyDataSetChanged();
					}
					break;
			}
		}
	}


	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {

					adapter.notifyDataSetChanged();
				}
				super.handleMessage(msg);
			}

		};
		private int selectedPosition = -1;
		private boolean shape;
		private LayoutInflater inflater;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// One more than the number of photos, leaving room for the add tile.
			return (PhotoCache.bitmaps.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The extra last cell is the add tile. It is hidden once the number of photos reaches
			// imageNum.
			if (position == PhotoCache.bitmaps.size()) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				if (position == imageNum) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap(PhotoCache.bitmaps.get(position));
			}

			return convertView;
		}

		/**
		 * Loads cached paths on a background thread, starting from PhotoCache.loadedCount. Each
		 * loaded bitmap sends message 1 so the adapter refreshes. The thread stops once every path
		 * has been loaded.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (PhotoCache.loadedCount == PhotoCache.paths.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						}
						try {
							String path = PhotoCache.paths.get(PhotoCache.loadedCount);
							Bitmap bm = PhotoCache.loadBitmap(path);
							PhotoCache.bitmaps.add(bm);
							// The bitmap is saved under the file name without its directory or
							// extension. For example, "/a/b/photo.jpg" is saved as "photo".
							PhotoSaver.saveBitmap(bm, "" + path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
							PhotoCache.loadedCount++;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}

		public class ViewHolder {
			public ImageView imageView;
		}

	}


	/**
	 * Compresses the selected images one at a time, from the given index down to 0, and writes
	 * each compressed file's path back into mSelectList. The upload starts only after index 0
	 * succeeds. A missing path or a compress error ends the chain, so nothing is uploaded.
	 */
	private void compressTask(final int index) {
		if (mSelectList == null || mSelectList.size() == 0) {
			showToast(R.string.load_image_error);
			return;
		}

		final String path = mSelectList.get(index).imgPath;
		if (Strings.isNullOrEmpty(path) || !new File(path).exists()) {
			hideProgressDialog();
			showToast(String.format(getString(R.string.load_image_error_pos), String.valueOf(index)));
			return;
		}

		// Luban's ignoreBy is in KB, so files under 100 KB are not compressed.
		Luban.with(this).load(path)
				.ignoreBy(100)
				.setTargetDir(StorageUtil.getCompressDir().getPath())
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {
						LogUtil.d(tag, "compress start");
					}

					@Override
					public void onSuccess(File file) {
						LogUtil.d(tag, "compress success: " + file.getPath());
						// Later steps, buildImageArray included, read the compressed file instead
						// of the picked original.
						mSelectList.get(index).imgPath = file.getPath();
						if (index == 0) {
							new ImageUploadTask().execute();
						} else {
							compressTask(index - 1);
						}
					}

					@Override
					public void onError(Throwable throwable) {
						LogUtil.d(tag, "compress error");
						// Only the progress dialog is closed here. The user stays on the screen
						// and can tap submit again.
						hideProgressDialog();
					}
				}).launch();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private class ImageUploadTask extends AsyncTask<String, Void, JSONArray> {
		@Override
		protected JSONArray doInBackground(String... strings) {
			return buildImageArray(strings);
		}

		@Override
		protected void onPostExecute(JSONArray jsonArray) {
			showConfirmDialog(jsonArray);
		}


		/**
		 * Builds one entry per image with a non-empty path. The entry holds the image as base64
		 * and a generated name ending in ".JPEG". The strings passed to the task are not used.
		 */
		protected JSONArray buildImageArray(String... types) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < mSelectList.size(); i++) {
				if (!TextUtils.isEmpty(mSelectList.get(i).imgPath)) {
					try {
						JSONObject json = new JSONObject();
						json.put("imgstr", NetworkUtil.imageToBase64(mSelectList.get(i).imgPath));
						json.put("imgname", NetworkUtil.newImageName() + ".JPEG");
						array.put(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			return array;
		}

		protected void showConfirmDialog(final JSONArray array) {
			super.onPostExecute(array);
			hideProgressDialog();
			new AlertDialog.Builder(BountySubmitActivityBackup.this)
					.setMessage(R.string.bountytask_submit_is)
					.setPositiveButton(BountySubmitActivityBackup.this.getString(R.string.pickshopping_sure), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							showProgressDialog(R.string.loading);
							// State "4" is sent as type "1". Every other state is sent as type
							// "0".
							if (staticStr.equals("4")) {
								type = "1";
							} else {
								type = "0";
							}
							String bountytxtStr = bountytxt.getText().toString();
							try {
								// The detail id is sent only when task_state is "4". Otherwise an
								// empty detail_id goes out.
								if (task_state.equals("4")) {
									// The text is URL-encoded in UTF-8 before it goes into the
									// JSON body.
									new SubmitTask().execute(t_id, detail_id, URLEncoder.encode(bountytxtStr, "utf-8"), type, array);
								} else {
									new SubmitTask().execute(t_id, "", URLEncoder.encode(bountytxtStr, "utf-8"), type, array);
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					})
					.setNegativeButton(BountySubmitActivityBackup.this.getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create().show();
		}
	}

	public class SubmitTask extends
			AsyncTask<Object, Object, String> {

		private String result = null;

		@Override
		protected String doInBackground(Object... params) {
			result = submitTask(params);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}


		/**
		 * The order of params is t_id, detail_id, content, type, imglist, matching the execute
		 * calls in showConfirmDialog.
		 */
		protected String submitTask(Object... param) {
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("RewardTaskAction", "submit_task");
				jsonObj.put("seller_id", userEntity.getSeller_id());
				jsonObj.put("t_id", param[0]);
				jsonObj.put("detail_id", param[1]);
				jsonObj.put("content", param[2]);
				jsonObj.put("type", param[3]);
				jsonObj.put("imglist", param[4]);
				String inputParams = jsonObj.toString();
				HttpClient2 httpClient = new HttpClient2();
				result = httpClient.post(inputParams, ApiConstants.REWARD_TASK_PATH, ApiConstants.BASE_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		protected void handleResponse(String result) {
			// Any exception while handling the response is caught and only printed.
			try {
				processResponse(result);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private void processResponse(String result) {
			hideProgressDialog();
			BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);
			// Success needs a parsed response, a non-empty Code and isSuccess(). Only then are the
			// saved photos cleared, the task detail screen told to refresh, and this screen
			// closed.
			if ((response != null) && (!TextUtils.isEmpty(response.Code)) && response.isSuccess()) {
				showToast(response.Message);
				PhotoSaver.clearSaved();
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASKDETAIL_REFRESH"));
				BountySubmitActivityBackup.this.finish();
			} else if ((response != null) && !TextUtils.isEmpty(response.Message)) {
				showToast(response.Message);
			} else {
				showToast(R.string.requesterror);
			}
		}
	}
}
