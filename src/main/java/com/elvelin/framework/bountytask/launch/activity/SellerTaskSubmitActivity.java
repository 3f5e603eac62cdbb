package com.elvelin.framework.bountytask.launch.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.entity.SellerTaskEntity;
import com.elvelin.framework.bountytask.entity.SellerTaskSubEntity;
import com.elvelin.framework.bountytask.response.SellerTaskDetailResponse;
import com.elvelin.framework.bountytask.response.SellerTaskInfoResponse;
import com.elvelin.framework.bountytask.response.SellerTaskResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myred.activity.MyRedActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬赏任务详情（提交记录）
 */
public class SellerTaskSubmitActivity extends SuperActivity implements View.OnClickListener {
    private String taskid;
    private UserEntity userEntity;
    private String d_id;
    private ImageView state;
    private LinearLayout content;
    private List<SellerTaskEntity> list=new ArrayList<>();
    private TextView submit;
    private int stateType;  //0:详情 1:提交记录 2:获取任务（多品牌）
    private boolean stockEnabled;   //是否可以输入库存数量
    private int t_type; //0:单品牌提交记录 1:多品牌提交记录
    private int task_state; //任务提交记录状态 单品牌：0:可提交 2：审核中 3：待上架 5：已上架 6：撤回待审核 7：被撤回 8：撤回无需审核 多品牌：7：中奖未上架 8：领取任务后 9：提交记录 10：任务结束
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_task_submit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);//带下划线
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);//居中
        getSupportActionBar().setCustomView(view, params);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.seller_task_submit_title);
        state=(ImageView)findViewById(R.id.state);
        content=(LinearLayout)findViewById(R.id.content);
        submit=(TextView)findViewById(R.id.submit);
        userEntity= UserUtils.getUserEntity();
        taskid=getIntent().hasExtra("taskid")?getIntent().getStringExtra("taskid"):"";
        d_id=getIntent().hasExtra("d_id")?getIntent().getStringExtra("d_id"):"";
        stateType=getIntent().getIntExtra("stateType",0);
        t_type=getIntent().getIntExtra("t_type",0);
        task_state=getIntent().getIntExtra("task_state",0);
        initSubmitBtn();
        // Which request runs depends on stockEnabled, so initSubmitBtn must run first. An editable
        // state loads the task template to fill in; a read-only state loads the stored submission
        // through d_id.
        if(stockEnabled){
            reviewTaskCover();
        }else {
            getTaskDetailInfo();
        }
    }

    private void initSubmitBtn(){
        // The branches are tested in order and the first match wins. For stateType 1 with t_type
        // 1, states 0 and 7 to 10 are caught by their own branches, and every other state falls
        // through to the multi-brand "can submit" branch further down. If nothing matches, the
        // button keeps its layout defaults and stockEnabled stays false.
        if(stateType==1&&t_type==0&&task_state==0||stateType==1&&t_type==1&&task_state==0||stateType!=1&&task_state==0){//可提交
            state.setImageResource(R.drawable.bountytask_tijiao);
            // This flag decides both which request onCreate makes and whether the stock fields
            // accept input. The button starts disabled and checkInput turns it on once every stock
            // is filled in.
            stockEnabled=true;
            submit.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submit.setEnabled(false);
            submit.setText(R.string.bountytask_record_submit);
        }else if(stateType==1&&t_type==0&&task_state==2||stateType!=1&&task_state==2) {//审核中
            state.setImageResource(R.drawable.bountytask_shenhezhong);
            stockEnabled=false;
            submit.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submit.setEnabled(false);
            submit.setText(R.string.bountytask_record_shenhe);
        }else if(stateType==1&&t_type==0&&task_state==3) {//待上架
            state.setImageResource(R.drawable.bountytask_wancheng);
            stockEnabled=false;
            submit.setBackgroundColor(getResources().getColor(R.color.orange_red));
            // Enabled in a finished state, so a tap goes to the reward dialog instead of
            // submitting, because stockEnabled is false here.
            submit.setEnabled(true);
            submit.setText(R.string.bountytask_record_success_get);
        }else if(stateType==1&&t_type==0&&task_state==5||stateType!=1&&task_state==5) {//已上架
            state.setImageResource(R.drawable.bountytask_wancheng);
            stockEnabled=false;
            submit.setBackgroundColor(getResources().getColor(R.color.orange_red));
            submit.setEnabled(true);
            submit.setText(R.string.bountytask_record_success);
        }else if(stateType==1&&t_type==1&&task_state!=7&&task_state!=9&&task_state!=10) {//可提交
            state.setImageResource(R.drawable.bountytask_tijiao);
            stockEnabled=true;
            submit.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submit.setEnabled(false);
            submit.setText(R.string.bountytask_record_submit);
        }else if(stateType==1&&t_type==0&&task_state==6||stateType!=1&&task_state==6) {//撤回待审核
            state.setImageResource(R.drawable.bountytask_shenhezhong);
            stockEnabled=false;
            submit.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submit.setEnabled(false);
            submit.setText(R.string.bountytask_record_shenhe);
        }else if(stateType==1&&t_type==0&&task_state==7||stateType==1&&t_type==1&&task_state==7||stateType!=1&&task_state==7) {//被撤回
            state.setImageResource(R.drawable.bountytask_wancheng);
            stockEnabled=false;
            submit.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submit.setEnabled(false);
            submit.setText(R.string.bountytask_record_end);
        }else if(stateType==1&&t_type==0&&task_state==8||stateType!=1&&task_state==8) {//撤回无需审核
            state.setImageResource(R.drawable.bountytask_tijiao);
            // A withdrawal that needs no review puts the record back into an editable state, the
            // same as state 0.
            stockEnabled=true;
            submit.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submit.setEnabled(false);
            submit.setText(R.string.bountytask_record_submit);
        }else if(stateType==1&&t_type==1&&task_state==9) {//提交记录
            state.setImageResource(R.drawable.bountytask_wancheng);
            stockEnabled=false;
            submit.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submit.setEnabled(false);
            submit.setText(R.string.bountytask_more);
        }else if(stateType==1&&t_type==0&&task_state==10||stateType==1&&t_type==1&&task_state==10||
                stateType!=1&&task_state==10) {//任务结束
            state.setImageResource(R.drawable.bountytask_wancheng);
            stockEnabled=false;
            submit.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submit.setEnabled(false);
            submit.setText(R.string.bountytask_new_end);
        }else if(stateType==2&&t_type==1&&task_state==3) {//多品牌任务审核中
            state.setImageResource(R.drawable.bountytask_shenhezhong);
            stockEnabled=false;
            submit.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submit.setEnabled(false);
            submit.setText(R.string.bountytask_record_fuhezhong);
        }

    }

    //查看任务提交详情
    private void reviewTaskCover(){
        showProgressDialog(R.string.loading);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "review_task_cover");
        jsonObject.addProperty("seller_id",userEntity.seller_id);
        jsonObject.addProperty("taskid",taskid);
        jsonObject.addProperty("mobile",userEntity.mobile);
        AsyncHttpUtils utils = new AsyncHttpUtils();
        utils.request2(jsonObject.toString(), ApiConstants.REWARD_TASK_SERVICE, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, Throwable error) {
                try{
                    hideProgressDialog();
                    // The old rows and views are cleared before parsing, so even a failed or empty
                    // response leaves an empty form rather than a stale one.
                    list.clear();
                    content.removeAllViews();
                    SellerTaskResponse info= JsonUtils.fromJson(result,SellerTaskResponse.class);
                    // A success needs a non-null response and the code "0000". Any exception
                    // thrown while parsing or building rows is swallowed, and the progress dialog
                    // has already been hidden by then.
                    if(info!=null&&!TextUtils.isEmpty(info.Code)&&info.Code.equals("0000")){
                        // When the response is empty, no rows are built and the submit button
                        // stays disabled.
                        if(info.Data!=null&&info.Data.size()!=0){
                            list.addAll(info.Data);
                            initList();
                        }
                    }else{
                        if (info != null && !TextUtils.isEmpty(info.Message)) {
                            showToast(info.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    }
                }catch (Exception e){

                }
            }

        });

    }

    /**
     * Builds one block per brand, and inside it one editable row per sort. It assumes that sorts
     * is non-null for every entity.
     */
    private void initList(){
        for(int i=0;i<list.size();i++){
            View view = getLayoutInflater().inflate(R.layout.activity_seller_task_submit_item, null);
            final TextView brand=(TextView) view.findViewById(R.id.brand);
            final LinearLayout childContent=(LinearLayout)view.findViewById(R.id.childContent);
            SellerTaskEntity entity=list.get(i);
            brand.setText(entity.brand);
            for(int j=0;j<entity.sorts.size();j++) {
                View childView = getLayoutInflater().inflate(R.layout.activity_seller_task_submit_subitem, null);
                final TextView sortname = (TextView) childView.findViewById(R.id.sortname);
                final EditText stock = (EditText) childView.findViewById(R.id.stock);
                // The loop indexes are copied into final locals so the watcher writes back into
                // the exact SellerTaskSubEntity this row shows. list is what later gets sent as
                // the submission content.
                final int itemIndex=i;
                final int sortIndex=j;
                SellerTaskSubEntity entity1 = entity.sorts.get(j);
                sortname.setText(entity1.sortname);
                stock.setEnabled(stockEnabled);
                // Setting the text happens before the watcher is attached, so filling in the
                // initial value does not trigger checkInput.
                stock.setText(entity1.stock);
                stock.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The trimmed text is stored, so input made only of spaces counts as empty
                        // in checkInput.
                        String content=s.toString().trim();
                        list.get(itemIndex).sorts.get(sortIndex).stock=content;
                        checkInput();
                    }
                });
                childContent.addView(childView);
            }
            content.addView(view);
        }
    }

    /**
     * The button is enabled only when every stock value in every brand is non-empty. With an empty
     * list it stays enabled. The break only leaves the inner loop, but once check is false nothing
     * sets it back to true.
     */
    private void checkInput(){
        boolean check=true;
        for(int i=0;i<list.size();i++){
            for(int j=0;j<list.get(i).sorts.size();j++){
                if(TextUtils.isEmpty(list.get(i).sorts.get(j).stock)){
                    check=false;
                    break;
                }
            }
        }
        submit.setEnabled(check);
        submit.setBackgroundColor(getResources().getColor(check?R.color.orange_red:R.color.gray_custom));
    }

    //查看提交详情
    private void getTaskDetailInfo(){
        showProgressDialog(R.string.loading);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "get_task_detail_Info");
        jsonObject.addProperty("seller_id",userEntity.seller_id);
        jsonObject.addProperty("detail_id",d_id);
        AsyncHttpUtils utils = new AsyncHttpUtils();
        utils.request2(jsonObject.toString(), ApiConstants.REWARD_TASK_SERVICE, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, Throwable error) {
                try{
                    hideProgressDialog();
                    list.clear();
                    content.removeAllViews();
                    SellerTaskDetailResponse info= JsonUtils.fromJson(result,SellerTaskDetailResponse.class);
                    if(info!=null&&!TextUtils.isEmpty(info.Code)&&info.Code.equals("0000")){
                        // submit_content is a JSON string nested inside Data and is parsed a
                        // second time into a list of entities. If Data is null, this throws and
                        // an error message is shown.
                        final List<SellerTaskEntity> data=JsonUtils.fromJson(info.Data.submit_content,new TypeToken<List<SellerTaskEntity>>(){}.getType());
                        if(data!=null&&data.size()!=0) {
                            list.addAll(data);
                            initList();
                        }
                    }else{
                        if (info != null && !TextUtils.isEmpty(info.Message)) {
                            showToast(info.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    }
                }catch (Exception e){
                    showToast(R.string.requesterror);
                }
            }

        });

    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * In the record view (stateType 1), leaving asks for confirmation first, because any stock
     * values typed in would be lost. Other views close straight away.
     */
    private void back(){
        if(stateType==1){
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.bountytask_submit_back))
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.bountytask_new_dialog_negative), null)
                    .show();
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                back();
                break;
            case R.id.submit:
                // The same button does two things. In an editable state it submits after a
                // confirmation; in a finished state it opens the reward dialog.
                if(stockEnabled){
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.bountytask_submit_is))
                            .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitTask();
                                }
                            })
                            .setNegativeButton(getString(R.string.bountytask_new_dialog_negative), null)
                            .show();
                }else {
                    showDialog();
                }
                break;
            default:
                break;
        }
    }

    //提交
    private void submitTask(){
        showProgressDialog(R.string.loading);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "submit_task");
        jsonObject.addProperty("seller_id",userEntity.seller_id);
        jsonObject.addProperty("t_id",taskid);
        jsonObject.addProperty("detail_id","");
        // list holds the values the user typed, because each row's watcher writes its stock back
        // into it.
        jsonObject.addProperty("content",JsonUtils.toJson(list));
        jsonObject.addProperty("type",2);
        jsonObject.add("imglist",new JsonArray());
        jsonObject.addProperty("activity_type","3");
        AsyncHttpUtils utils = new AsyncHttpUtils();
        utils.request2(jsonObject.toString(), ApiConstants.REWARD_TASK_SERVICE, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, Throwable error) {
                try{
                    hideProgressDialog();
                    StringResponse info=JsonUtils.fromJson(result,StringResponse.class);
                    if(info!=null&&!TextUtils.isEmpty(info.Code)&&info.Code.equals("0000")){
                        // On success, other screens listening for the refresh broadcast reload the
                        // task detail, and this screen closes.
                        stockEnabled=false;
                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASKDETAIL_REFRESH"));
                        finish();
                    }else{
                        if(info!=null&&!TextUtils.isEmpty(info.Message)){
                            showToast(info.Message);
                        }else{
                            showToast(R.string.requesterror);
                        }
                    }
                }catch (Exception e){

                }
            }

        });

    }

    //判断当前任务提交记录的任务状态
    private void getTaskInfo(){
        showProgressDialog(R.string.loading);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "get_task_Info");
        jsonObject.addProperty("seller_id",userEntity.seller_id);
        if(TextUtils.isEmpty(d_id)){
            jsonObject.addProperty("t_id",taskid);
            jsonObject.addProperty("detail_id","");
        }else{
            jsonObject.addProperty("t_id","");
            jsonObject.addProperty("detail_id",d_id);
        }
        AsyncHttpUtils utils = new AsyncHttpUtils();
        utils.request2(jsonObject.toString(), ApiConstants.REWARD_TASK_SERVICE, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, Throwable error) {
                try{
                    hideProgressDialog();
                    SellerTaskInfoResponse info= JsonUtils.fromJson(result,SellerTaskInfoResponse.class);
                    if(info!=null&&!TextUtils.isEmpty(info.Code)&&info.Code.equals("0000")){
                        d_id=info.Data.d_id;
                        t_type=info.Data.t_type;
                        task_state=info.Data.task_state;
                        // This does not reload the list, so stock fields that are already built
                        // keep the enabled state they had before.
                        initSubmitBtn();
                    }else{
                        if (info != null && !TextUtils.isEmpty(info.Message)) {
                            showToast(info.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    }
                }catch (Exception e){

                }
            }

        });

    }

    private void showDialog(){
        RewardDialogFragment dialog=RewardDialogFragment.newInstance();
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Passes "unRemoved" set to 1 to the reward list screen and then closes this one,
                // so pressing back from there skips this record.
                startActivity(new Intent(SellerTaskSubmitActivity.this, MyRedActivity.class).putExtra("UserEntity", userEntity).putExtra("unRemoved", 1));
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(),RewardDialogFragment.class.getName());
    }
}
