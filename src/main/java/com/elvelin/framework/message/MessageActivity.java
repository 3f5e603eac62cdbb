package com.elvelin.framework.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.message.adapter.ConversationAdapter;
import com.elvelin.framework.message.entity.ConversationEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息首页
 */
public class MessageActivity extends SuperActivity implements OnClickListener {
	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLinearLayoutManager;
	private ConversationAdapter adapter;	
	UserEntity userEntity;
	IUserData iUserData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_message);
		
		userEntity = UserUtils.getCurrentUser();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_CHAT_MESSAGE");
		filter.addAction("com.selberix.asdsellerapk.ACTION_SYSTEM_MESSAGE");		
		filter.addAction("com.selberix.asdsellerapk.ACTION_MESSAGE_REFRESH");
		// Registered in onCreate and unregistered in onDestroy; the pair must stay matched or
		// unregister throws.
		registerReceiver(receiver, filter);
		
		initView();		
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent == null){
				return;
			}
			
			// getAction() is not null-checked; an intent with no action would throw here. Only the
			// three registered actions reach this point.
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_CHAT_MESSAGE")
					|| intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SYSTEM_MESSAGE")
					|| intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MESSAGE_REFRESH")){
				refreshList();
			}
		}
		
	};
	
	/**
	 * An empty or missing database list is replaced by the default conversations, which are also
	 * written to the database, so later refreshes read them back.
	 */
	private void refreshList(){
		List<ConversationEntity> list = AppDbManager.getReader().getConversations();
		
		if(list == null || list.size() == 0)
		{
			list = getInitList(); 
		}		
		// The adapter's own list is cleared and refilled in place rather than replaced, so the
		// adapter keeps the same list instance.
		adapter.getList().clear();
		if(list != null && list.size() > 0)
		{
			adapter.getList().addAll(list);
		}
		adapter.notifyDataSetChanged();		
	}
	
	/**
	 * Builds four placeholder conversations with types 5, 4, 2 and 0, all unread 0. They are saved
	 * in the order 5, 4, 2, 0 but shown in reverse, type 0 first.
	 */
	private List<ConversationEntity> getInitList(){
		List<ConversationEntity> list = new ArrayList<ConversationEntity>();
		
		ConversationEntity entity = new ConversationEntity();
		entity.title = "账户消息";
		entity.desc = "暂无消息";
		entity.type = 5;
		entity.unread = 0;
		
		ConversationEntity entity1 = new ConversationEntity();
		entity1.title = "订单消息";
		entity1.desc = "暂无消息";
		entity1.type = 4;
		entity1.unread = 0;
		
		ConversationEntity entity2 = new ConversationEntity();
		entity2.title = "系统消息";
		entity2.desc = "暂无消息";
		entity2.type = 2;
		entity2.unread = 0;
		
		ConversationEntity entity3 = new ConversationEntity();
		entity3.title = this.getString(R.string.custom_OpenIM);
		entity3.desc = "";
		entity3.type = 0;
		entity3.unread = 0;
		// Only the type 0 entry carries a chat id and a timestamp.
		entity3.chatId = "7";
		entity3.timeMillis = System.currentTimeMillis();
		
		AppDbManager.getWriter().saveConversation(entity);
		AppDbManager.getWriter().saveConversation(entity1);
		AppDbManager.getWriter().saveConversation(entity2);
		AppDbManager.getWriter().saveConversation(entity3);
		
		list.add(entity3);
		list.add(entity2);
		list.add(entity1);
		list.add(entity);	
		
		return list;
	}
	
	private void initView(){
		// 设置Toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		
		setSupportActionBar(toolbar);		
		getSupportActionBar().show();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(actionbar_view, layoutParams);
		// 16 is the flag that shows the custom view set above in place of the default title.
		getSupportActionBar().setDisplayOptions(16);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView)findViewById(R.id.actionbar_title)).setText(R.string.myself_message);
		
		mRecyclerView = (RecyclerView) findViewById(android.R.id.list);
		mRecyclerView.setHasFixedSize(true);
		// use a linear layout manager
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mLinearLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		adapter = new ConversationAdapter(this, userEntity);
		mRecyclerView.setAdapter(adapter);
		
		// Runs after the adapter is set, because refreshList writes into the adapter's list.
		refreshList();
		
	}

	@Override
	public void onDestroy(){
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		if(id == R.id.actionbar_back){
			finish();
		}
	}
}
