package com.elvelin.framework.bountytask.launch.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.adapter.BountyGuidViewAdapter;
import com.elvelin.framework.bountytask.entity.LaunchPartMXEntity;
import com.elvelin.framework.bountytask.photo.activity.NoScrollGridView;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 商家发布完任务查看购买任务详情（审核）
 */
public class LaunchAuditTaskActivity extends SuperActivity implements View.OnClickListener {
    /**
     * Read from the "LaunchPartMXEntity" extra; every later step assumes it is present and
     * non-null.
     */
    private LaunchPartMXEntity mxEntity;
    private ImageView partuser_img;
    private TextView partuser_name;
    private TextView partuser_time;
    private ImageView partuser_state;
    private TextView partuser_num;
    private LinearLayout mx_parent;
    private TextView mx_detail_btn1;
    private TextView mx_detail_btn2;
    private LinearLayout linear_mxdetail_submit, linear_mxdetail_review;
    private BountyGuidViewAdapter guidViewAdapter;
    private UserEntity userEntity = new UserEntity();
    private LaunchMXPopupWindow launchMXPopupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bountytask_new_launth_partmx);
        // The toolbar id comes from the picture library's R class, so the layout must use that id.
        Toolbar mToolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(mToolbar);
        this.getSupportActionBar().show();
        ActionBar.LayoutParams p1 = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mViewActionBar = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        this.getSupportActionBar().setCustomView(mViewActionBar, p1);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View back = findViewById(R.id.actionbar_back);
        back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.actionbar_title);
        tv_title.setText(R.string.bountytask_launch_sh_task);

        initView();
        initEvent();
    }

    private void initEvent() {
        mx_detail_btn1.setOnClickListener(this);
        mx_detail_btn2.setOnClickListener(this);
    }

    /**
     * Fills the header from the entity, sets the action buttons by state, then adds one block per
     * review entry.
     */
    private void initView() {
        userEntity = UserUtils.getUserEntity();

        mxEntity = (LaunchPartMXEntity) getIntent().getSerializableExtra("LaunchPartMXEntity");
        partuser_img = (ImageView) findViewById(R.id.mximg);
        partuser_name = (TextView) findViewById(R.id.mx_name);
        partuser_time = (TextView) findViewById(R.id.mx_time);
        partuser_state = (ImageView) findViewById(R.id.mx_state);
        partuser_num = ( TextView) findViewById(R.id.mx_num);
        mx_parent = (LinearLayout) findViewById(R.id.mx_parent);
        mx_detail_btn1 = (TextView) findViewById(R.id.mx_detail_btn1);
        mx_detail_btn2 = (TextView) findViewById(R.id.mx_detail_btn2);

        ImageLoader3.loadImage(this, mxEntity.logo_url, partuser_img, 60, R.drawable.ico_my_head);
        partuser_name.setText(mxEntity.nick_name);
        partuser_time.setText(getString(R.string.bountytask_part_time) + mxEntity.open_date);
        // Unlike the list row, a join_count of 1 is shown here as "X1"; only 0 hides it.
        if(mxEntity.join_count!=0) {
            partuser_num.setText(getString(R.string.bountytask_launch_mx_task)+ "X" + mxEntity.join_count);
            partuser_num.setVisibility(View.VISIBLE);
        }else{
            partuser_num.setVisibility(View.GONE);
        }

        // Only state 2 shows the reject and approve buttons; states 4, 5 and 12 hide them, and any
        // other state leaves them as the layout sets them.
        if (mxEntity.state == 2) {
            partuser_state.setImageResource(R.drawable.pic_daishenhe);
            mx_detail_btn1.setVisibility(View.VISIBLE);
            mx_detail_btn2.setVisibility(View.VISIBLE);
            mx_detail_btn1.setText(getString(R.string.bountytask_new_bh_txt));
            mx_detail_btn1.setBackgroundResource(R.color.bountytask_single_bh);
            mx_detail_btn2.setText(getString(R.string.bountytask_record_submit_true));
            mx_detail_btn2.setBackgroundResource(R.color.bountytask_more);
        } else if (mxEntity.state == 4) {
            partuser_state.setImageResource(R.drawable.pic_bohui);
            mx_detail_btn1.setVisibility(View.GONE);
            mx_detail_btn2.setVisibility(View.GONE);
            mx_detail_btn1.setText(getString(R.string.bountytask_new_bh_txt));
            mx_detail_btn1.setBackgroundResource(R.color.bountytask_single_bh);
            mx_detail_btn2.setText(getString(R.string.bountytask_record_submit_true));
            mx_detail_btn2.setBackgroundResource(R.color.bountytask_more);
        } else if (mxEntity.state == 5) {
            partuser_state.setImageResource(R.drawable.pic_yiwancheng);
            mx_detail_btn1.setVisibility(View.GONE);
            mx_detail_btn2.setVisibility(View.GONE);
            mx_detail_btn1.setText(getString(R.string.bountytask_new_bh_txt));
            mx_detail_btn2.setText(getString(R.string.bountytask_record_submit_true));
        } else if (mxEntity.state == 12) {
            partuser_state.setImageResource(R.drawable.pic_yichang);
            mx_detail_btn1.setVisibility(View.GONE);
            mx_detail_btn2.setVisibility(View.GONE);
            mx_detail_btn1.setText(getString(R.string.bountytask_new_bh_txt));
            mx_detail_btn2.setText(getString(R.string.bountytask_record_submit_true));
        }


        linear_mxdetail_submit = (LinearLayout) findViewById(R.id.linear_mxdetail_submit);
        linear_mxdetail_review = (LinearLayout) findViewById(R.id.linear_mxdetail_review);

        // With no review entries the method returns here, leaving the submit container empty.
        if (mxEntity.review_list == null || mxEntity.review_list.size() == 0) {
            return;
        }
        for (int i = 0; i < mxEntity.review_list.size(); i++) {
            // Copied to a final local so the click listener below can use this loop's entry.
            final int index = i;
            View view = LayoutInflater.from(this).inflate(R.layout.bountytask_new_launth_partmx_cen, null);

            TextView mxdetail_submit_txt = (TextView) view.findViewById(R.id.mxdetail_submit_txt);
            TextView mx_content = (TextView) view.findViewById(R.id.mx_content);
            LinearLayout bh_parent = (LinearLayout) view.findViewById(R.id.bh_parent);
            if (!TextUtils.isEmpty(mxEntity.review_list.get(i).review_date)) {
                TextView mxdetail_review_txt = (TextView) view.findViewById(R.id.mxdetail_review_txt);
                TextView mx_review_content = (TextView) view.findViewById(R.id.mx_review_content);

                mxdetail_review_txt.setText(mxEntity.review_list.get(i).review_date + " " + getString(R.string.bountytask_new_shbh_txt));
                mx_review_content.setText(mxEntity.review_list.get(i).review_content);
                bh_parent.setVisibility(View.VISIBLE);
            } else {
                bh_parent.setVisibility(View.GONE);
            }
            NoScrollGridView gridview = (NoScrollGridView) view.findViewById(R.id.noScrollgridview);
            // A new adapter is made for each entry; the field keeps only the last one.
            guidViewAdapter = new BountyGuidViewAdapter(this);
            gridview.setAdapter(guidViewAdapter);
            mxdetail_submit_txt.setText(mxEntity.review_list.get(i).submit_date + " " + getString(R.string.advicesubmit));
            mx_content.setText(mxEntity.review_list.get(i).submit_content);
            if (mxEntity.review_list.get(i).img_str == null || mxEntity.review_list.get(i).img_str.size() == 0) {

            } else {
                // Images are added only when img_str has entries; otherwise the grid stays empty.
                guidViewAdapter.getList().addAll(mxEntity.review_list.get(i).img_str);
                guidViewAdapter.notifyDataSetChanged();
            }

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Opens the image viewer on this entry's images, starting at the tapped
                    // position.
                    startActivity(new Intent(LaunchAuditTaskActivity.this, ImageDetailActivity.class).putExtra("list", (Serializable) mxEntity.review_list.get(index).img_str).putExtra("position", position));
                }
            });

            // Blocks go into the submit container in the order of review_list.
            linear_mxdetail_submit.addView(view);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.mx_detail_btn1:
                //审核页面的驳回
                launchMXPopupWindow = new LaunchMXPopupWindow(LaunchAuditTaskActivity.this, itemsOnClick);
                // The popup is anchored to the bottom of the mxpart_parent view.
                launchMXPopupWindow.showAtLocation((View) findViewById(R.id.mxpart_parent),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Alpha 1 leaves the window fully opaque, so the screen is not dimmed.
                backgroundAlpha(1f);
                break;
            case R.id.mx_detail_btn2:
                //审核页面的审核通过
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The message joins reward_name and amount with no separator, e.g. a name then
                // "50.0" then the currency unit.
                builder.setMessage(getString(R.string.bountytask_launch_shenhe) + mxEntity.reward_name + mxEntity.amount + getString(R.string.bountytask_part_yuan));
                builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog(R.string.loading);
                        // Approval still sends the stored "launch_mx_txt" as the reason, which may
                        // hold leftover text from a reject draft.
                        UpdateTask(PrefsManager.getInstance().getSharedPreferences().getString("launch_mx_txt", ""), mxEntity.Id, "3");
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the reject popup: btn1 clears the saved reason and closes the popup, btn2 sends the
     * reject with the saved reason.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mx_popup_btn1:
                    // The reason is cleared when the popup is closed, so a later reject or
                    // approval does not send stale text.
                    PrefsManager.getInstance().put("launch_mx_txt", "");
                    launchMXPopupWindow.dismiss();
                    break;
                case R.id.mx_popup_btn2:
                    showProgressDialog(R.string.loading);
                    UpdateTask(PrefsManager.getInstance().getSharedPreferences().getString("launch_mx_txt", ""), mxEntity.Id, "4");
                    break;
            }

        }
    };

    /**
     * 提交驳回和审核通过
     *
     * @param reason    原因
     * @param reward_id 任务id
     * @param state     3 审核通过，4 驳回
     */
    private void UpdateTask(String reason, int reward_id, String state) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("RewardTaskAction", "review_task");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("state", state);
            jsonObject.put("d_id", reward_id);
            // The reason is URL-encoded as UTF-8 before it goes into the JSON; an empty reason is
            // sent as an empty string.
            jsonObject.put("review_content", URLEncoder.encode(reason, "utf-8"));
            // This result is thrown away; the request below builds the string again.
            jsonObject.toString();

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.REWARD_TASK_PATH, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int s, String content, Throwable error) {
                    try {
                        // Any parse error in the reply is printed and shows a generic data-error
                        // toast.
                        handleResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.dataerr);
                    }
                }

                private void handleResponse(String response) throws Exception {
                    // The progress dialog is hidden before checking, so it always closes once a
                    // reply arrives.
                    hideProgressDialog();
                    // A null body, such as after a network failure, shows a generic data-error
                    // toast.
                    if (response == null) {
                        showToast(R.string.dataerr);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    // Message and Code must both be in the reply or getString throws; this is
                    // caught and printed in onResponse.
                    String msg = jsonObject.getString("Message");
                    // Only code "0000" counts as success: the saved reason is cleared and the
                    // screen closes.
                    if (jsonObject.getString("Code").equals("0000")) {
                        PrefsManager.getInstance().put("launch_mx_txt", "");
                        finish();
                    }
                    // The server message is shown on success and on failure alike.
                    showToast(msg);
                }
            });
        } catch (Exception e) {
            // A failure while building the request only prints the error; the progress dialog
            // stays open.
            e.printStackTrace();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's whole window; 1 is opaque, lower values make it
        // more see-through.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
         lp.alpha = bgAlpha;
         getWindow().setAttributes(lp);
    }

}
