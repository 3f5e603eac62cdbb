package com.elvelin.framework.bountytask.launch.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bountytask.activity.newtask.entity.RewardTaskEntity;
import com.elvelin.framework.bountytask.adapter.BountyGuidViewAdapter;
import com.elvelin.framework.bountytask.photo.activity.NoScrollGridView;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;

/**
 * Shows one reward task. It draws nothing until a local broadcast delivers the task entity, so
 * every view stays at its layout defaults until then.
 */
public class LaunchItemDetailFragment extends BaseFragment {
    private ImageView iconImage;
    private ImageView detailImage;
    private TextView titleText;
    private TextView launchNumText;
    private RatingBar ratingBar;
    private TextView firstRewardText;
    private TextView thirdRewardText;
    private TextView bountyTaskText;
    private TextView allTaskText;
    private LinearLayout btnLayout;
    private LinearLayout singleNumLayout;

    private ContentLoadingProgressBar partProgress;
    private ContentLoadingProgressBar rewardProgress;
    private TextView newTaskText;
    private TextView alreadyPartText;


    private TextView allTotalText;
    private TextView amountNameText;
    private TextView bountyText;

    private TextView allBountyText;
    private TextView amountText;
    private TextView contentText;
    private TextView validityText;
    private TextView clientTypeText;
    private TextView launchTaskText;
    private TextView allAmountText;

    private TextView firstRewardAltText;
    private TextView thirdRewardAltText;

    private RewardTaskEntity taskEntity;
    private NoScrollGridView imageGrid;
    private BountyGuidViewAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bountytask_new_launch_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_LAUNCH_LOADING");
        // The receiver is registered before initViews, so a broadcast arriving in between would
        // hit null views. It is not exported, so only this app's broadcasts reach it. It is
        // unregistered in onDestroyView.
        ContextCompat.registerReceiver(this.getActivity(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        initViews(view);
    }

    private  void initViews(View itemView){
        iconImage = (ImageView) itemView.findViewById(R.id.hotimg);
        titleText = (TextView) itemView.findViewById(R.id.hottitle);
        launchNumText = (TextView) itemView.findViewById(R.id.launch_num);
        ratingBar = (RatingBar) itemView.findViewById(R.id.hot_rat);
        firstRewardText = (TextView) itemView.findViewById(R.id.hot_one);
        thirdRewardText = (TextView) itemView.findViewById(R.id.hot_three);
        firstRewardAltText = (TextView) itemView.findViewById(R.id.hot_one2);
        thirdRewardAltText = (TextView) itemView.findViewById(R.id.hot_three2);

        bountyTaskText = (TextView) itemView.findViewById(R.id.hot_bountytask);
        allTaskText = (TextView) itemView.findViewById(R.id.hot_alltask);
        btnLayout = (LinearLayout) itemView.findViewById(R.id.launch_btn_gone);
        // This detail page hides the list item's button row and detail image and shows the single
        // remaining-count row.
        btnLayout.setVisibility(View.GONE);

        singleNumLayout = (LinearLayout) itemView.findViewById(R.id.launch_num_single);
        singleNumLayout.setVisibility(View.VISIBLE);

        detailImage = (ImageView) itemView.findViewById(R.id.launch_detailimg_gone);
        detailImage.setVisibility(View.GONE);

        partProgress = (ContentLoadingProgressBar) itemView.findViewById(R.id.progresspart);
        rewardProgress = (ContentLoadingProgressBar) itemView.findViewById(R.id.progressreward);

        newTaskText = (TextView) itemView.findViewById(R.id.newtask);
        alreadyPartText = (TextView) itemView.findViewById(R.id.ycanyu);

        allTotalText = (TextView) itemView.findViewById(R.id.allfen);
        amountNameText = (TextView) itemView.findViewById(R.id.bounty_aomunt_name);
        bountyText = (TextView) itemView.findViewById(R.id.launch_bounty);
        allBountyText = (TextView) itemView.findViewById(R.id.all_bounty);
        amountText = (TextView) itemView.findViewById(R.id.bounty_aomunt);

        contentText = (TextView) itemView.findViewById(R.id.bounty_content);
        validityText = (TextView) itemView.findViewById(R.id.launch_yxq);
        clientTypeText = (TextView) itemView.findViewById(R.id.launch_pt);
        launchTaskText = (TextView) itemView.findViewById(R.id.launch_task);
        allAmountText = (TextView) itemView.findViewById(R.id.launch_all_amount);

        imageGrid = (NoScrollGridView) itemView.findViewById(R.id.noScrollgridview);
        // The adapter's list is cleared and refilled on each bind, so this one instance serves
        // every task received.
        adapter = new BountyGuidViewAdapter(this.getActivity());
        imageGrid.setAdapter(adapter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            // getAction() may return null on an intent with no action, and equals would then throw
            // here.
            if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_LAUNCH_LOADING")){
                // A later broadcast replaces the shown task completely; bindData reads only this
                // field.
                taskEntity = (RewardTaskEntity) intent.getSerializableExtra("RewardTaskEntity");
                bindData();
            }
        }
    };

    private void bindData(){
        ImageLoader2.display(this.getActivity(), taskEntity.icon, iconImage, R.drawable.ico_my_head,R.drawable.ico_my_head,R.drawable.ico_my_head, 1);
        titleText.setText(taskEntity.title);
        launchNumText.setText(getString(R.string.bountytask_item_left_times) + taskEntity.surplus_number);
        float hots = Float.valueOf(NetworkUtil.formatNumber(""+taskEntity.hots,1));
        ratingBar.setRating(hots);
        // The regex "<|>" splits on either angle bracket. Indexes 0, 1 and 2 must all exist:
        // "a<5>b" gives [a, 5, b]. Fewer parts throw ArrayIndexOutOfBoundsException, and index 1
        // must also parse as a number further down.
        final String[] reward_arr = taskEntity.reward_str.split("<|>");
        firstRewardText.setText("" + reward_arr[0]);
        thirdRewardText.setText("" + reward_arr[2]);
        bountyTaskText.setText(NetworkUtil.formatNumber(""+reward_arr[1],2));

        firstRewardAltText.setText("" + reward_arr[0]);
        thirdRewardAltText.setText("" + reward_arr[2]);
        bountyText.setText(NetworkUtil.formatNumber(""+reward_arr[1],2));

        // t_type "1" marks a multi-task and shows the per-person count badge. Any other value
        // hides it.
        if (taskEntity.t_type.equals("1")) {
            allTaskText.setBackgroundResource(R.drawable.bountytask_round_conner_orange);
            allTaskText.setText(getString(R.string.bountytask_item_multi_task) + "：" + taskEntity.p_count + getString(R.string.ci) + "/" + getString(R.string.person));
            allTaskText.setVisibility(View.VISIBLE);
        } else {
            allTaskText.setVisibility(View.GONE);
        }

        // The count never goes below zero. With task_number 10 and join_count 12 it shows 0, not
        // -2.
        final int newTaskNum = taskEntity.join_count < taskEntity.task_number ? taskEntity.task_number - taskEntity.join_count : 0;
        // amount is multiplied before truncating to int, so an amount of 2.5 with 3 joins gives 7.
        final int rewardAmount = (int)(taskEntity.join_count  * taskEntity.amount);
        newTaskText.setText(""+newTaskNum);
        partProgress.setMax((int)(taskEntity.task_number));
        partProgress.setProgress((int)(taskEntity.join_count));

        rewardProgress.setMax((int)taskEntity.task_amount);
        rewardProgress.setProgress(rewardAmount);

        alreadyPartText.setText(getString(R.string.bountytask_new_alreadypart) + taskEntity.join_count + getString(R.string.person));
        allTotalText.setText(getString(R.string.bountytask_new_alltotal) + String.format(getString(R.string.annualmeeting_meeting_rob_count),taskEntity.task_number));
        allBountyText.setText(getText(R.string.bountytask_new_allamount) + NetworkUtil.formatNumber(""+taskEntity.task_amount,2) + getString(R.string.bountytask_part_yuan));
        amountNameText.setText(taskEntity.reward_name + ":");
        // The remaining amount uses the parsed reward_arr[1], not amount, and is clamped at 0.
        // With task_amount 100, reward 30 and 4 joins it shows 0.
        double amountRemain = 0.0d;
        if(taskEntity.join_count != 0){
            double rewardSingle = Double.parseDouble(reward_arr[1]) ;
            double amount = taskEntity.task_amount - rewardSingle * taskEntity.join_count;
            amountRemain = amount <0? 0: amount;
        }else {
            amountRemain = taskEntity.task_amount;
        }
        amountText.setText(amountRemain+ getString(R.string.bountytask_part_yuan));

        // "\r\n" and lone carriage returns each become a single newline.
        contentText.setText(taskEntity.content.replace("\r\n", "\n").replace("\r", "\n"));
        adapter.getList().clear();
        // The list is cleared above even when there are no images, and each branch calls
        // notifyDataSetChanged so the grid redraws.
        if (taskEntity.img_str == null || taskEntity.img_str.size() == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.getList().addAll(taskEntity.img_str);
            adapter.notifyDataSetChanged();
        }

        validityText.setText( getString(R.string.coupon_use_scope_validity) + taskEntity.begin_time + getString(R.string.goods_detail_coupon_item_to)+ taskEntity.end_time);
        // Client types "0", "1" and "10" map to Android, iOS and both. Any other value leaves the
        // previous text in place.
        if (taskEntity.client_type.equals("0")) {
            clientTypeText.setText(String.format(getString(R.string.bountytask_new_commit_client_type), getString(R.string.android)));
        } else if (taskEntity.client_type.equals("1")) {
            clientTypeText.setText(String.format(getString(R.string.bountytask_new_commit_client_type),getString(R.string.ios)));
        } else if (taskEntity.client_type.equals("10")) {
            clientTypeText.setText(String.format(getString(R.string.bountytask_new_commit_client_type), getString(R.string.ios)+getString(R.string.and)+getString(R.string.android)));
        }
        launchTaskText.setText(taskEntity.reward_name + "：" + taskEntity.amount + getString(R.string.bountytask_part_yuan));
        allAmountText.setText(taskEntity.task_amount + getString(R.string.bountytask_part_yuan));

        //参考图大图浏览
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is cast to Serializable for the extra, so img_str's runtime type must
                // be serializable or putExtra fails.
                startActivity(new Intent(getActivity(), ImageDetailActivity.class).putExtra("list", (Serializable) taskEntity.img_str).putExtra("position", position));
            }
        });

    }



    @Override
    public void onDestroyView() {
        this.getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }
}
