package com.elvelin.framework.annualmeeting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

public class CommentActivity extends SuperActivity implements View.OnClickListener {

    UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annualmeeting_comment);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionbarView, p);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText("写留言");

        // The user entity must be loaded before the task runs, since doInBackground reads the
        // seller id from it.
        userEntity = UserUtils.getUserEntity();
        findViewById(R.id.annualmeeting_comment_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.annualmeeting_comment_send:
                new SubmitCommentTask().execute(((EditText) findViewById(R.id.annualmeeting_comment_edit)).getText().toString());
                break;
        }
    }

    //提交留言
    private class SubmitCommentTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("AnnualMeetingAction", "set_meeting_message");
                jsonObject.put("seller_id", userEntity.getSeller_id());
                jsonObject.put("mark_message", params[0]);
                String data = jsonObject.toString();
                result = new HttpClient2().post(data, ApiConstants.ANNUAL_MEETING_SERVICE, ApiConstants.ANNUAL_MEETING_URL);
            } catch (Exception e) {//不做处理
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
            try {
                onSubmitResponse(result);
            } catch (Exception e) {//不做处理
                e.printStackTrace();
            }
        }

        //服务端响应，暂不处理
        private void onSubmitResponse(String response) {

        }
    }
}
