package com.elvelin.framework.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.message.adapter.ConversationAdapter;
import com.elvelin.framework.message.entity.ConversationEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This tab lists the message conversations stored in the database and reloads them whenever a
 * message broadcast arrives.
 */
public class MessageFragment extends BaseFragment {
    IUserData userDataSource;
    UserEntity userEntity;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ConversationAdapter adapter;

    // 广播接收器：监听聊天消息、系统消息和刷新请求
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The three actions handled here match the ones added to the filter in onCreate. Any
            // of them reloads the whole list from the database.
            if (intent == null) {
                return;
            }
            // 接收到新消息广播，刷新会话列表
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_CHAT_MESSAGE")
                    || intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SYSTEM_MESSAGE")
                    || intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MESSAGE_REFRESH")) {
                refreshConversations();
            }
        }
    };

    /**
     * 从数据库加载会话列表并刷新UI
     */
    private void refreshConversations() {
        if (adapter == null) {
            return;
        }
        List<ConversationEntity> list = AppDbManager.getReadInstance().getConversations();
        // 如果没有会话记录，创建默认会话
        if (list == null || list.size() == 0) {
            list = createDefaultConversations();
        }
        // The adapter's own list is cleared and refilled in place, so the adapter always shows
        // exactly the latest query result and never keeps stale or duplicate rows.
        adapter.getList().clear();
        if (list != null && list.size() > 0) {
            adapter.getList().addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 创建默认的会话列表并保存到数据库（数据库中无会话时使用）
     */
    private List<ConversationEntity> createDefaultConversations() {
        List<ConversationEntity> list = new ArrayList<>();

        // 账户消息会话
        ConversationEntity accountConv = new ConversationEntity();
        accountConv.title = "账户消息";
        accountConv.desc = "暂无消息";
        accountConv.type = 5;
        accountConv.unread = 0;

        // 订单消息会话
        ConversationEntity orderConv = new ConversationEntity();
        orderConv.title = "订单消息";
        orderConv.desc = "暂无消息";
        orderConv.type = 4;
        orderConv.unread = 0;

        // 系统消息会话
        ConversationEntity systemConv = new ConversationEntity();
        systemConv.title = "系统消息";
        systemConv.desc = "暂无消息";
        systemConv.type = 2;
        systemConv.unread = 0;

        // OpenIM 会话
        ConversationEntity customConv = new ConversationEntity();
        customConv.title = getString(R.string.custom_OpenIM);
        customConv.desc = "";
        customConv.type = 0;
        customConv.unread = 0;
        customConv.chatId = "7";
        // Only the OpenIM conversation gets a timestamp and a chat id. The other three keep the
        // entity's defaults for these fields.
        customConv.timeMillis = System.currentTimeMillis();

        // All four defaults are stored, so the next load finds rows in the database and does not
        // build the defaults again.
        AppDbManager.getWriteInstance().saveConversation(accountConv);
        AppDbManager.getWriteInstance().saveConversation(orderConv);
        AppDbManager.getWriteInstance().saveConversation(systemConv);
        AppDbManager.getWriteInstance().saveConversation(customConv);

        // The display order is the reverse of the save order: the OpenIM conversation comes first
        // and the account conversation comes last.
        list.add(customConv);
        list.add(systemConv);
        list.add(orderConv);
        list.add(accountConv);

        return list;
    }

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    	// The host activity must implement IUserData, or this cast throws ClassCastException when
    	// the fragment attaches.
    	userDataSource = (IUserData)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// The user data is read before initViews, because the adapter is built with this entity.
    	this.userEntity = userDataSource.getUserData();
        View view = inflater.inflate(R.layout.tabmessage, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播接收器，监听新消息
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_CHAT_MESSAGE");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SYSTEM_MESSAGE");
        filter.addAction("com.selberix.asdsellerapk.ACTION_MESSAGE_REFRESH");
        // The receiver is registered in onCreate and unregistered in onDestroy, so it stays active
        // for the fragment's whole lifetime, not just while the view exists.
        getActivity().registerReceiver(messageReceiver, filter);
    }

    private void initViews(View v) {
    	// 设置标题栏背景色
    	v.findViewById(R.id.actionbar_view).setBackgroundColor(getResources().getColor(R.color.material_deep_orange_A400));
    	
    	v.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        ((TextView)v.findViewById(R.id.actionbar_title)).setText(R.string.myself_message);
        recyclerView = (RecyclerView)v.findViewById(android.R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ConversationAdapter(getActivity(),this.userEntity);
        recyclerView.setAdapter(adapter);

        // 初始化加载会话列表
        refreshConversations();
    }

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws if the receiver is not currently registered. The exception is
		// caught so that super.onDestroy still runs.
		try {
			getActivity().unregisterReceiver(messageReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
