package com.elvelin.framework.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.message.adapter.MessageListAdapter;
import com.elvelin.framework.message.entity.ConversationEntity;
import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends SuperActivity implements OnClickListener {
	private ListView mListView;
	private MessageListAdapter adapter;
	
	public String title;
	public int type;
	public UserEntity userEntity;
	
	private BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent == null){
				return;
			}
			
			// System message broadcasts without a type extra, or with a type other than this
			// screen's, are ignored.
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SYSTEM_MESSAGE")){	
				if(!intent.hasExtra("type")){
					return;
				}
				
				if(type != intent.getIntExtra("type", 0))
				{
					return;
				}
				
				refreshList();
			}
		}
		
	};
	
	/**
	 * Stores the shown type as setting 0 and broadcasts a refresh so the conversation list screen
	 * reloads.
	 */
	private void refreshList(){
		List<MessageEntity> list = AppDbManager.getReader().getMessages(type);		
		adapter.getList().clear();
		if(list != null && list.size() > 0)
		{
			adapter.getList().addAll(list);
		}
		adapter.notifyDataSetChanged();
		AppDbManager.getWriter().updateConversationField(0, "type", String.valueOf(type));
		this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MESSAGE_REFRESH"));
	}

	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		parseIntent(intent);
	}

	/**
	 * Missing extras give type 0 and a null title.
	 */
	private void parseIntent(Intent intent){
		userEntity = (UserEntity)intent.getSerializableExtra("UserEntity");
		type = intent.getIntExtra("type", 0);
		title = intent.getStringExtra("title");
		((TextView)findViewById(R.id.actionbar_title)).setText(title);
		refreshList();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list);

		// 设置Toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);		
		getSupportActionBar().show();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(actionbar_view, layoutParams);
		getSupportActionBar().setDisplayOptions(16);
		findViewById(R.id.actionbar_back).setOnClickListener(this);

		int screenWidth = NetworkUtil.getScreenSize()[0];
		
		mListView = (ListView) findViewById(android.R.id.list);
		
		adapter = new MessageListAdapter(this, screenWidth);
		
		mListView.setAdapter(adapter);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_SYSTEM_MESSAGE");		
		registerReceiver(receiver, filter);
		
		// Must follow adapter creation and receiver registration, since parseIntent calls
		// refreshList.
		parseIntent(getIntent());
		
		// 以下示例数据构造后未被使用
		int type = this.type;
		PrefsManager.getInstance().getPreferences().getInt("message_type", 0);
		MessageEntity entity = new MessageEntity();
		entity.id = "1234567890";
		entity.title = "营销学院消息标题";
		entity.content = "描述性内容";
		entity.imgurl = "http://www.baidu.com";
		entity.link = "http://www.baidu.com";
		entity.action = "阅读全文";
		entity.type = 1;
		String s = JsonUtils.toJson(entity);
		ConversationEntity entity1 = new ConversationEntity();
		entity1.type = 1;
		entity1.title = "营销学院";
		entity1.message = s;
		entity1.desc = "营销学院描述";
		entity1.icon = "";
		entity1.timestamp = "2015/04/13 15:27:00";
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if(id == R.id.actionbar_back){
			finish();
		}
	}
	
    @Override
    public void onDestroy(){
    	unregisterReceiver(receiver);
        super.onDestroy();
    }
}
