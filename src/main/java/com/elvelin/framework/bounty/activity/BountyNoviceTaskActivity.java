package com.elvelin.framework.bounty.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.adapter.BountyTaskNewAdapter;
import com.elvelin.framework.bounty.entiy.BountyNewEntity;
import com.elvelin.framework.bounty.response.MyBountyNewEntityResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Lists the tasks of one bounty, taken from the "Bountyid" extra, and acts on a tapped task by its
 * type_id and is_finished flags.
 */
public class BountyNoviceTaskActivity extends SuperActivity implements View.OnClickListener
{

	private String Bountyid;
	private String Bountytask_name;
	UserEntity userEntity;
	ListView listView;
	BountyTaskNewAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novicetask);
		// The toolbar id comes from the picture library's R class, so the layout must use that
		// same id.
		Toolbar toolbar = (Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
		this.setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams layoutParam = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);

		final View customView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(customView, layoutParam);
		// DISPLAY_SHOW_CUSTOM alone hides the default title and home views, leaving only the
		// custom action bar view.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		findViewById(R.id.actionbar_back).setOnClickListener(this);

		// Both extras may be absent. A missing name leaves the title empty, and a missing id is
		// sent to the server as it stands.
		Bountyid = getIntent().getStringExtra("Bountyid");
		Bountytask_name = getIntent().getStringExtra("Bountytask_name");
		TextView Title = (TextView) findViewById(R.id.actionbar_title);
		Title.setText(Bountytask_name);

		userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
		initView();
		// The load starts before the progress dialog is shown. onPostExecute always runs later on
		// the main thread, so it still finds the dialog to hide.
		new TaskDetailLoader().execute();

		this.showProgressDialog(R.string.loading);

	}

	private void initView()
	{
		listView = (ListView) findViewById(R.id.reward_task_app_listView);
		adapter = new BountyTaskNewAdapter(this);
		listView.setAdapter(adapter);

		addlistener();

	}

	private void getData(String data)
	{
		// The dialog opened in onCreate is hidden first, on both the success path and the error
		// path.
		hideProgressDialog();
		MyBountyNewEntityResponse myTaskEntityresponse = JsonUtils.fromJson(data, MyBountyNewEntityResponse.class);
		// A null body, unparsable JSON or an empty Data list shows the error toast and leaves the
		// current list unchanged.
		if (myTaskEntityresponse == null || myTaskEntityresponse.Data == null || myTaskEntityresponse.Data.size() == 0)
		{
			showToast(R.string.data_error);
			adapter.notifyDataSetChanged();
			return;
		}
		else
		{
			// Rows are appended to the list rather than replacing it, so each load adds to what
			// the adapter already holds.
			adapter.getList().addAll(myTaskEntityresponse.Data);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * click listener
	 */
	private void addlistener()
	{
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				NewTask(position);

			}

			private void NewTask(final int position)
			{
				android.content.Intent intent;
				// A task that is both finished and closed is done, so a tap on it does nothing.
				if (adapter.getList().get(position).is_finished.equals("1") && adapter.getList().get(position).is_closed.equals("1"))
				{
					return;
				}

				if (adapter.getList().get(position).type_id.equals("1"))
				{

					if (adapter.getList().get(position).is_finished.equals("1"))
					{// 点击完成

						// A finished but still open task is closed on the server. The dialog shown
						// next is hidden in handleCloseResponse, which runs on the main thread
						// after this call returns, so the order is safe.
						new TaskCloser().execute(position);
						showProgressDialog(R.string.loading);

					}
					else if (adapter.getList().get(position).is_finished.equals("0"))
					{

						// Every "not finished" branch clears state before saving the new one, so
						// only the entries saved here remain. The saveState arguments differ per
						// type_id, so keep each branch's values as they are.
						AppDbManager.getInstance().clearState(-1, 2);
						AppDbManager.getInstance().saveState(2, 6, 0);

						intent = new android.content.Intent();
						intent.setClass(BountyNoviceTaskActivity.this, TabActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("UserEntity", userEntity);
						intent.putExtra("tabNum", 3);
						startActivity(intent);
						finish();
					}
				}
				else if (adapter.getList().get(position).type_id.equals("2"))
				{
					if (adapter.getList().get(position).is_finished.equals("1"))
					{// 点击完成

						new TaskCloser().execute(position);
						showProgressDialog(R.string.loading);

					}
					else if (adapter.getList().get(position).is_finished.equals("0"))
					{
						AppDbManager.getInstance().clearState(-1, 2);
						AppDbManager.getInstance().saveState(1, 4, 0);
						AppDbManager.getInstance().saveState(2, 2, 0);
						finish();
					}

				}
				else if (adapter.getList().get(position).type_id.equals("3"))
				{
					if (adapter.getList().get(position).is_finished.equals("1"))
					{// 点击完成

						new TaskCloser().execute(position);
						showProgressDialog(R.string.loading);

					}
					else if (adapter.getList().get(position).is_finished.equals("0"))
					{

						AppDbManager.getInstance().clearState(-1, 2);
						AppDbManager.getInstance().saveState(1, 2, 0);

						intent = new android.content.Intent();
						intent.setClass(BountyNoviceTaskActivity.this, TabActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("UserEntity", userEntity);
						intent.putExtra("tabNum", 0);
						startActivity(intent);
						finish();
					}

				}
				else if (adapter.getList().get(position).type_id.equals("4"))
				{
					if (adapter.getList().get(position).is_finished.equals("1"))
					{// 点击完成
						new TaskCloser().execute(position);
						showProgressDialog(R.string.loading);

					}
					else if (adapter.getList().get(position).is_finished.equals("0"))
					{

						AppDbManager.getInstance().clearState(-1, 2);
						AppDbManager.getInstance().saveState(1, 4, 0);
						AppDbManager.getInstance().saveState(2, 3, 0);
						finish();
					}

				}
				else if (adapter.getList().get(position).type_id.equals("5"))
				{
					if (adapter.getList().get(position).is_finished.equals("1"))
					{// 点击完成

						new TaskCloser().execute(position);
						showProgressDialog(R.string.loading);

					}
					else if (adapter.getList().get(position).is_finished.equals("0"))
					{
						AppDbManager.getInstance().clearState(-1, 2);
						AppDbManager.getInstance().saveState(1, 4, 0);
						AppDbManager.getInstance().saveState(2, 4, 0);
						finish();
					}
				}
				else if (adapter.getList().get(position).type_id.equals("6"))
				{
					if (adapter.getList().get(position).is_finished.equals("1"))
					{// 点击完成

						new TaskCloser().execute(position);
						showProgressDialog(R.string.loading);

					}
					else if (adapter.getList().get(position).is_finished.equals("0"))
					{
						AppDbManager.getInstance().clearState(-1, 2);
						AppDbManager.getInstance().saveState(2, 5, 0);
						
						String type_id = adapter.getList().get(position).type_id;
						// Only type 6 also stores its type_id in preferences before finishing.
						PrefsManager.getInstance().putString("bounty_typeid", type_id);

						finish();
					}
				}
				else if (adapter.getList().get(position).type_id.equals("7"))
				{
					if (adapter.getList().get(position).is_finished.equals("1"))
					{// 点击完成
						new TaskCloser().execute(position);
						showProgressDialog(R.string.loading);

					}
					else if (adapter.getList().get(position).is_finished.equals("0"))
					{
						AppDbManager.getInstance().clearState(-1, 2);
						AppDbManager.getInstance().saveState(2, 7, 0);
						// Unlike types 1 and 3, this branch uses no FLAG_ACTIVITY_CLEAR_TOP and
						// does not call finish(), so this screen stays on the back stack.
						Intent intent2 = new Intent(BountyNoviceTaskActivity.this, TabActivity.class);
						intent2.putExtra("UserEntity", userEntity);
						intent2.putExtra("tabNum", 3);
						BountyNoviceTaskActivity.this.startActivity(intent2);

					
					}
				}
			}

		});

	}

	/**
	 * Loads the task details
	 */
	public class TaskDetailLoader extends AsyncTask<String, Object, String>
	{

		@Override
		protected String doInBackground(String... params)
		{
			// 任务详情
			String result = null;
			try
			{
				// With no network, a message goes to the application handler and null is returned.
				// getData then treats that as a data error.
				if (NetworkUtil.isNetworkAvailable())
				{
					JSONObject json = new JSONObject();
					json.put("ActivityAction", "get_wealth_detail_task");
					// userEntity comes from the "UserEntity" extra and is read here off the main
					// thread.
					json.put("seller_id", userEntity.getSeller_id());
					json.put("wealthTask_id", Bountyid);

					String myTaskdata = json.toString();
					HttpClient2 client = new HttpClient2();
					result = client.post(myTaskdata, ApiConstants.ACTIVITY_ACTION_URL, ApiConstants.SERVER_HOST);
				}
				else
				{
					{
						// Posting to the application handler lets the error reach the UI from this
						// background thread.
						MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
					}
				}
			}
			catch (Exception e)
			{

				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			getData(result);
		}

	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.actionbar_back)
		{
			finish();
		}

	}

	/**
	 * A flag from 1 to 5 picks a pair of texts. Any other flag keeps the texts from the layout.
	 * taskId must not be null, because equals is called on it.
	 */
	private void showDialog_Layout(Context c, int flag, final String taskId)
	{

		View dialoglayout = LayoutInflater.from(this).inflate(R.layout.dialoglayout, null);
		final TextView txt1 = (TextView) dialoglayout.findViewById(R.id.dialogtxt1);
		final TextView txt2 = (TextView) dialoglayout.findViewById(R.id.dialogtxt2);
		
		if (1 == flag)
		{
			txt1.setText(R.string.task1);
			txt2.setText(R.string.task2);
		}
		else if (2 == flag)
		{
			txt1.setText(R.string.task3);
			txt2.setText(R.string.task4);
		}
		else if (3 == flag)
		{
			txt1.setText(R.string.task5);
			txt2.setText(R.string.task6);
		}
		else if (4 == flag)
		{
			txt1.setText(R.string.task7);
			txt2.setText(R.string.task8);
		}
		else if (5 == flag)
		{
			txt1.setText(R.string.task9);
			txt2.setText(R.string.task10);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		// The dialog cannot be dismissed with Back or by tapping outside it, so it closes only
		// through one of its buttons.
		builder.setCancelable(false);
		builder.setView(dialoglayout);
		builder.setPositiveButton("立即前往", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (taskId.equals("1"))
				{

				}
				else if (taskId.equals("2"))
				{

				}
				else if (taskId.equals("3"))
				{

				}
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		builder.show();

	}

	/**
	 * 关闭任务
	 */
	public class TaskCloser extends AsyncTask<Integer, Object, String>
	{
		/**
		 * This tag is not used by the shown code.
		 */
		private String tag = this.getClass().getSimpleName();
		private int position;

		@Override
		protected String doInBackground(Integer... params)
		{
			// The position is kept in a field because onPostExecute needs it to update the same
			// list row. It indexes the adapter list as it was at tap time.
			position = params[0];
			String result = null;
			try
			{
				if (NetworkUtil.isNetworkAvailable())
				{
					JSONObject json = new JSONObject();
					json.put("ActivityAction", "set_wealth_task_closed");
					json.put("seller_id", userEntity.getSeller_id());
					json.put("n_task_id", adapter.getList().get(position).Id);
					String dataString = json.toString();
					HttpClient2 client = new HttpClient2();
					result = client.post(dataString, ApiConstants.ACTIVITY_ACTION_URL, ApiConstants.SERVER_HOST);
				}
				else
				{
					MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				// An exception while handling the reply is only printed, so onPostExecute never
				// throws.
				handleCloseResponse(result, position);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		private void handleCloseResponse(String result, int pos)
		{
			hideProgressDialog();
			BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);

			// The row is marked closed only on code "0000". On any other code, a null body or
			// unparsable JSON, the list is still refreshed but the row stays open.
			if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000"))
			{
				adapter.getList().get(pos).is_closed = "1";
			}

			// The refresh runs on both success and failure so the row redraws with whatever state
			// it now holds.
			adapter.notifyDataSetChanged();

		}
	}

}
