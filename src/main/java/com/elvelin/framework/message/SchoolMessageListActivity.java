package com.elvelin.framework.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.message.adapter.MessageListAdapter;
import com.elvelin.framework.message.entity.ConversationEntity;
import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.framework.message.response.MessageResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

public class SchoolMessageListActivity extends SuperActivity implements View.OnClickListener {

	/**
	 * Read from the launching intent on every parseIntent call; the shown code only stores it.
	 */
	public String title;
	public UserEntity userEntity;
	public int type;

	/**
	 * A new intent delivered to an existing instance replaces the user and title and reloads the
	 * list.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.parseIntent(intent);

	}

	/**
	 * Called from both onCreate and onNewIntent. Each call shows the progress dialog and starts a
	 * fresh load, so it must run after the layout and the adapter are set up.
	 */
	private void parseIntent(Intent intent) {

		// The load uses this user's seller id, so the intent must carry a UserEntity under this
		// key.
		this.userEntity = (UserEntity) intent.getSerializableExtra("UserEntity");
		this.type =intent.getIntExtra("type", 0);
		
		this.title = intent.getStringExtra("title");
		TextView txtTitle = (TextView) this.findViewById(R.id.actionbar_title);
		txtTitle.setText(title);

		this.showProgressDialog(R.string.loading);

		new LoadMessagesTask().execute();
	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		this.getSupportActionBar().show();
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View view = this.getLayoutInflater().inflate(R.layout.actionbar_view,
				null);
		this.getSupportActionBar().setCustomView(view, lp);
		this.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);

		findViewById(R.id.actionbar_back).setOnClickListener(this);

		int[] size = NetworkUtil.getScreenSize();
		int width = size[0];

		mListView = (ListView) this.findViewById(android.R.id.list);
		adapter = new MessageListAdapter(this, width);
		mListView.setAdapter(adapter);

		// Must stay last: the adapter and list view that the load fills are created above.
		this.parseIntent(this.getIntent());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_back) {
			this.finish();
		}
	}


	private ListView mListView;
	private MessageListAdapter adapter;

	/**
	 * Fetches the message list on a worker thread and fills the adapter on the UI thread.
	 */
	public class LoadMessagesTask extends
			AsyncTask<String, Integer, String> {
		private String result = null;

		@Override
		protected String doInBackground(String... params) {
			return fetchMessages(params);
		}

		@Override
		protected void onPostExecute(String r) {
			showResult(r);
		}

		/**
		 * Returns null when offline or when the request throws. In the offline case only a toast
		 * is queued through the application handler.
		 */
		protected String fetchMessages(String... params) {
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject paramsObj = new JSONObject();
					paramsObj.put("addressAction", "get_marketing_mess");
					paramsObj.put("seller_id", userEntity.getSeller_id());
					
					String requestParams = paramsObj.toString();

					HttpClient2 client = new HttpClient2();
					result = client.post(requestParams,
							ApiConstants.MARKETING_MESSAGE_URL, ApiConstants.SERVER_URL);
				} else {
					MaisidiApplication
							.getInstance()
							.handler.obtainMessage(0, R.string.networkerr)
							.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		/**
		 * Any exception while parsing or binding is logged, not rethrown, so a bad reply leaves
		 * the current list as it was.
		 */
		protected void showResult(String result) {
			try {
				handleResponse(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * The dialog is hidden first, so it closes whether or not the reply parses.
		 */
		private void handleResponse(String result) {
			SchoolMessageListActivity.this.hideProgressDialog();
			MessageResponse response = JsonUtils.fromJson(result,
					MessageResponse.class);
			// Only a trimmed "0000" code counts as success. On any other code the old items stay,
			// and a toast appears only if the server sent a message.
			if (response != null && !TextUtils.isEmpty(response.Code)
					&& response.Code.trim().equals("0000")) {

				// Cleared only on success, so a failed reload never empties a filled list.
				adapter.getList().clear();
				if (response.Data != null) {
					for (int i = 0; i < response.Data.size(); i++) {

						// each item's content wraps a conversation whose message is itself JSON
						ConversationEntity c = JsonUtils.fromJson(
								response.Data.get(i).content,
								ConversationEntity.class);
						// The inner message carries no time or type of its own; both are copied
						// from the wrapping conversation. Items whose message does not parse are
						// skipped.
						MessageEntity e = c == null ? null : JsonUtils.fromJson(c.message,
								MessageEntity.class);
						if (e != null) {
							e.timestamp = c.timestamp;
							e.type = c.type;
							adapter.getList().add(e);
						}
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				if (response != null && !TextUtils.isEmpty(response.Message)) {
					SchoolMessageListActivity.this.showToast(response.Message);
				}
			}
		}

		
	}
}
