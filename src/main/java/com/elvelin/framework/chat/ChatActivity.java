package com.elvelin.framework.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.message.adapter.MessageAdapter;
import com.elvelin.framework.message.entity.ConversationEntity;
import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.widget.ChatInputView;
import com.elvelin.framework.widget.SimpleInputView;
import com.elvelin.push.http.entity.SellerInfoEntity;
import com.elvelin.push.http.response.SellerInfoResponse;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat screen for one conversation, keyed by chatId from the launching intent. Local messages are
 * shown only after the seller info request succeeds, so titles and avatars can be filled from
 * sellerInfos.
 */
public class ChatActivity extends SuperActivity implements View.OnClickListener, SimpleInputView.OnOperationListener {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private PtrClassicFrameLayout mPtrFrame;
    private MessageAdapter adapter;
    private ChatInputView chatInputView;
    private String seller_id;

    private int lastVisibleItem;

    private String chatId;

    /**
     * Keyed by String.valueOf(sellerid) from the server reply. It holds both our own seller_id and
     * the contact chatId, because both are sent as contact_id.
     */
    private Map<String, SellerInfoEntity> sellerInfos = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER
        );
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mActionBarView, lp);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM
        );
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        //头部
        mPtrFrame = findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new LoadHistoryTask().execute(new String[0]);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        mRecyclerView = findViewById(android.R.id.list);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        //底部
        chatInputView = findViewById(R.id.chatInputView);
        chatInputView.setOnOperationListener(this);

        //列表
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest message at the bottom and in view when the list
        // is shorter than the screen.
        mLinearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // A missing preference gives "0". That value is still used as the sender id and for the
        // seller info lookup.
        seller_id = String.valueOf(PrefsManager.getInstance().getPrefs().getInt("seller_id", 0));
        adapter = new MessageAdapter(this, seller_id);
        mRecyclerView.setAdapter(adapter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_CHAT_MESSAGE");

        // Not exported, so only broadcasts from this app reach the receiver. It is unregistered in
        // onDestroy, so each registration here needs that matching call.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // This runs after the adapter and input view exist, because parseIntent disables the input
        // and later refreshList uses the adapter.
        parseIntent(getIntent());
    }
    @Override
    public void onResume() {
        super.onResume();
        // Records which chat is in the foreground; onPause clears it to "". If onNewIntent
        // switches the chat while the activity is resumed, this value keeps the old chatId until
        // the next resume.
        PrefsManager.getInstance().setString("message_current_chat", this.chatId);
    }
    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    private void  parseIntent(Intent intent){
        this.chatId = intent.getStringExtra("chatId");
        if (PrefsManager.getInstance().getPrefs().getString("message_chat", "").equals(this.chatId)) {

        }

        // Sending stays off until parseSellerInfo turns the send button and text field back on. On
        // failure they stay disabled.
        chatInputView.setEnabled(false);

        this.showProgressDialog(R.string.loading);
        // The id array is wrapped in String[][] because the task casts its varargs to String[][]
        // and reads only params[0]. For example, seller_id "12" and chatId "34" become contact_id
        // ["12","34"].
        new SellerInfoTask().execute(new String[][]{
                new String[]{ seller_id, this.chatId }
        });
    }

    /**
     * Replaces the whole adapter list with every stored message for chatId. It then marks the
     * conversation read through updateConversationField and tells other screens to refresh.
     */
    private void refreshList() {
        //加载历史纪录
        List<MessageEntity> messageEntities = AppDbManager.getReader()
                .queryMessages(this.chatId, 0, 0, 0);
        adapter.getMessages().clear();
        adapter.getMessages().addAll(messageEntities);
        adapter.notifyDataSetChanged();

        AppDbManager.getInstance().updateConversationField(0, "chatId", this.chatId);
        this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MESSAGE_REFRESH"));
    }
    @Override
    public void onPause() {
        super.onPause();
        PrefsManager.getInstance().setString("message_current_chat", "");
    }

    @Override
    public void onDestroy() {
        this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Shows live messages only when the sender is the open chat. Others are dropped here, and only
     * the list and conversation state are updated.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // getAction() is dereferenced without a null check. Only the registered action reaches
            // here, so equals acts as a guard.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_CHAT_MESSAGE")) {
                    if(!intent.hasExtra("message")){
                    return;
                }
                MessageEntity message = (MessageEntity) intent.getSerializableExtra("message");
                if(message == null){
                    return;
                }
                //判断聊天
                if (!message.sender.equals(chatId)) {
                    return;
                }
                //带回云商信息
                message.title = sellerInfos.containsKey(ChatActivity.this.chatId) ? String.valueOf(sellerInfos.get(ChatActivity.this.chatId).nick_name) : ChatActivity.this.chatId;
                message.imgurl = sellerInfos.containsKey(ChatActivity.this.chatId) ? sellerInfos.get(chatId).zlogo_url : null;

                adapter.getMessages().add(message);
                adapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(adapter.getMessages().size() - 1);

                AppDbManager.getInstance().updateConversationField(0, "chatId", ChatActivity.this.chatId);
                ChatActivity.this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MESSAGE_REFRESH"));
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onSendContent(String content) {
        // The same timestamp is used for the conversation and the message, so their ordering stays
        // consistent.
        final long currentTime = System.currentTimeMillis();

        ConversationEntity conversation = new ConversationEntity();
        conversation.type = 0;
        conversation.title = chatId;
        conversation.desc = content;
        conversation.timeMillis = currentTime;
        conversation.chatId = chatId;
        conversation.unread = 0;

        // The message is stored and shown only if the conversation save returns true. Otherwise
        // the typed content is dropped without notice.
        if (AppDbManager.getInstance().saveConversation(conversation, false)) {
            MessageEntity msg = new MessageEntity();
            msg.type = conversation.type;
            // Outgoing messages use our own seller info, looked up by seller_id, not the
            // contact's.
            msg.title = sellerInfos.containsKey(seller_id) ?  String.valueOf(sellerInfos.get(seller_id).nick_name) : seller_id;
            msg.imgurl = sellerInfos.containsKey(seller_id) ? sellerInfos.get(seller_id).zlogo_url : null;
            msg.content = content;
            msg.receiver = chatId;
            msg.sender = seller_id;
            msg.timeMillis = currentTime;
            msg.status = 0;
            AppDbManager.getInstance().saveMessage(msg, msg.type);

            adapter.getMessages().add(msg);
            adapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(adapter.getMessages().size() - 1);
            this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MESSAGE_REFRESH"));
        }
    }

    /**
     * Pull-to-refresh loader for older messages, added to the top of the list. It runs the
     * database query off the UI thread and updates the adapter in onPostExecute.
     */
    class LoadHistoryTask extends AsyncTask {
        long lastTime;
        long oldestTime;
        List<MessageEntity> messages;

        @Override
        protected void onPreExecute() {
            messages = new ArrayList<>(adapter.getMessages());
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return loadHistory((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object entities) {
            showHistory((List<MessageEntity>) entities);
        }

        /**
         * This reads a copy of the adapter list taken on the UI thread. With an empty list, oldestTime keeps
         * its default of 0 when passed to the query.
         */
        protected List<MessageEntity> loadHistory(String... params) {
            int s = messages.size();
            if (s > 0) {
                lastTime = messages.get(s - 1).timeMillis;
                oldestTime = messages.get(0).timeMillis;
            }
            //加载消息
            return AppDbManager.getReader()
                    .queryMessages(chatId, 0, oldestTime, 2);
        }

        protected void showHistory(List<MessageEntity> entities) {
            super.onPostExecute(entities);

            mPtrFrame.refreshComplete();

            adapter.getMessages().addAll(0, entities);
            adapter.notifyDataSetChanged();
            // This tries to keep the previously visible row in place after the prepend. For
            // example, 20 older rows and lastVisibleItem 5 scroll to position 24.
            mRecyclerView.scrollToPosition(entities.size() + lastVisibleItem - 1);
        }
    }

    class SellerInfoTask extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] objects) {
            return requestSellerInfo((String[][]) objects);
        }

        @Override
        protected void onPostExecute(Object str) {
            onSellerInfoReceived((String)str);
        }

        /**
         * Any exception, network or JSON, is printed and gives null. parseSellerInfo then treats
         * null as a failed reply.
         */
        protected String requestSellerInfo(String[]... params){
            try {
                String[] ids = params[0];

                JSONObject requestJsonObject = new JSONObject();
                requestJsonObject.put("sellerAction", "get_seller_chatinfo");
                requestJsonObject.put("seller_id", ChatActivity.this.seller_id);
                JSONArray contactIdArray = new JSONArray();
                for ( int i = 0; i < ids.length; i++) {
                    contactIdArray.put(ids[i]);
                }
                requestJsonObject.put("contact_id", contactIdArray);

                HttpClient2 httpClient2 = new HttpClient2();
                return httpClient2.post(requestJsonObject.toString(),
                        ApiConstants.CHAT_INFO_URL, ApiConstants.CHAT_INFO_APP_KEY);

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            return null;
        }

        protected void onSellerInfoReceived(String response) {
            super.onPostExecute(response);
            try {
                parseSellerInfo(response);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        /**
         * Hides the progress dialog before validating, so it closes on both success and failure.
         * Success needs Code "0000" after trimming.
         */
        private void    parseSellerInfo(String response) {
            ChatActivity.this.hideProgressDialog();

            SellerInfoResponse res = JsonUtils.fromJson(response, SellerInfoResponse.class);
            if(res == null || TextUtils.isEmpty(res.Code) || !res.Code.trim().equals("0000")){
                ChatActivity.this.showToast(R.string.platform_customer_fail);
                chatInputView.sendButton.setEnabled(false);
                chatInputView.messageEditText.setEnabled(false);
                return;
            }
            if (res.Data != null) {
                // The map is rebuilt only when Data is present. A success reply with null Data
                // keeps the earlier entries but still enables input and loads the list.
                sellerInfos.clear();
                for(int i = 0; i < res.Data.size(); i++){
                    SellerInfoEntity info = res.Data.get(i);
                    sellerInfos.put(String.valueOf(info.sellerid), info);
                }
                if(sellerInfos.containsKey(chatId)) {
                    ((TextView)findViewById(R.id.actionbar_title)).setText(sellerInfos.get(chatId).nick_name);
                }

                AppDbManager.getInstance().saveSellerInfos(res.Data);
            }
            chatInputView.sendButton.setEnabled(true);
            chatInputView.messageEditText.setEnabled(true);

            // The list loads only on success, so a failed lookup leaves the chat empty.
            ChatActivity.this.refreshList();
        }
    }
}
