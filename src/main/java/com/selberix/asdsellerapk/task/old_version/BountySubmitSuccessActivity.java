package com.selberix.asdsellerapk.task.old_version;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.KindObserver;
import androidx.lifecycle.LiveData;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.choose_pic.ImgViewActivity;
import com.selberix.asdsellerapk.common.Image;
import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.main.main.entity.ImgEntity;

import base.BaseActivity;
import network.NetworkClient;
import app.task.TaggedObserver;
import request.RewardTaskRequest;

import java.util.ArrayList;
import java.util.List;

public class BountySubmitSuccessActivity extends BaseActivity {

    /**
     * 默认类型
     */
    public static final int DEFAULT_TYPE = 0;

    public int activityType;

    public SellerTaskDetailEntity detailEntity;

    public ProgressDialog progressDialog;

    public LinearLayout guidView;
    public ImageView recordImage;
    public LinearLayout guidView2;
    public LinearLayout guidView2Content;
    public TextView submitDateText;

    public TextView submitButton;
    public TextView successText;

    private int selectedReviewIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bountytask_submit_sucess);

        // Unknown or missing "activity_type" falls back to DEFAULT_TYPE (0).
        activityType = getIntent().getIntExtra("activity_type", DEFAULT_TYPE);

        submitButton = findViewById(R.id.bountytask_success_but);
        successText = findViewById(R.id.bountytask_success);

        recordImage = findViewById(R.id.record_liucheng);
        guidView = findViewById(R.id.bountytask_guidview);

        guidView2 = findViewById(R.id.bountytask_guidview2);
        guidView2Content = findViewById(R.id.bountytask_guidview2_content);
        submitDateText = findViewById(R.id.submit_date2);

        // A missing "d_id" becomes 0, and the request is still sent with the string "0".
        int d_id = getIntent().getIntExtra("d_id", 0);

        // The loading dialog is shown before the request so it covers the whole round trip; the
        // callback is expected to dismiss it.
        showProgress(R.string.loading);
        LiveData data = NetworkClient.execute(new RewardTaskRequest("" + d_id, 10), true);
        KindObserver callback = new KindObserver(this, 8);
        // The observer is bound to this activity's lifecycle, so no callback arrives after the
        // activity is destroyed.
        data.observe(this, new TaggedObserver(data, callback, 0));
    }

    /**
     * 添加审核提交内容
     */
    public final void addReviewViews() {
        if (detailEntity != null) {
            // review_list must be non-null here; an empty list adds no views.
            for (int i = 0; i < detailEntity.review_list.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.bountytask_new_launth_partmx_cen, null);

                LinearLayout bh_parent = view.findViewById(R.id.bh_parent);
                TextView mxdetail_review_txt = view.findViewById(R.id.mxdetail_review_txt);
                TextView mx_review_content = view.findViewById(R.id.mx_review_content);

                // The rejection block shows only when the whole task is in state 4 and this entry
                // has a review date; otherwise it is hidden.
                if (detailEntity.state == 4 && !TextUtils.isEmpty(detailEntity.review_list.get(i).review_date)) {//被驳回并且有驳回日期
                    bh_parent.setVisibility(View.VISIBLE);
                    mxdetail_review_txt.setText(detailEntity.review_list.get(i).review_date + getString(R.string.reject));
                    mx_review_content.setText(detailEntity.review_list.get(i).review_content);
                }else {
                    bh_parent.setVisibility(View.GONE);
                }

                TextView mxdetail_submit_txt = view.findViewById(R.id.mxdetail_submit_txt);
                TextView mx_content = view.findViewById(R.id.mx_content);
                NoScrollGridView noScrollGridView = view.findViewById(R.id.noScrollgridview);
                // Each entry gets its own adapter, so images from different submissions never mix.
                ImageGridAdapter gridAdapter = new ImageGridAdapter(BountySubmitSuccessActivity.this);
                noScrollGridView.setAdapter(gridAdapter);

                mxdetail_submit_txt.setText(detailEntity.review_list.get(i).submit_date + getString(R.string.submit));
                mx_content.setText(detailEntity.review_list.get(i).submit_content);
                // A null or empty image list leaves the grid empty instead of failing.
                if (detailEntity.review_list.get(i).img_str != null && detailEntity.review_list.get(i).img_str.size() != 0) {
                    List<ImgEntity> imgEntities = detailEntity.review_list.get(i).img_str;
                    gridAdapter.items.addAll(imgEntities);
                    gridAdapter.notifyDataSetChanged();
                }

                // The item listener is created with this activity and 1.
                final ItemClickListener itemListener = new ItemClickListener(this, 1);
                final int reviewIndex = i;
                noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        selectedReviewIndex = reviewIndex;
                        itemListener.onItemClick(parent, v, position, id);
                    }
                });
                guidView.addView(view);
            }
        }
    }

    /**
     * Shows the brand stock rows parsed from submit_content as read-only fields. Unlike
     * addReviewViews, it clears guidView first.
     */
    public final void addBrandStockViews(){
        //品牌库存单独显示
        guidView.removeAllViews();
        String json = detailEntity.submit_content;
        // If the JSON yields null or an empty list, nothing is shown.
        List<SellerTaskEntity> entities = JsonUtil.fromJsonList(SellerTaskEntity.class, json);
        if (entities != null && entities.size() != 0) {
            for (int i = 0; i < entities.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.activity_seller_task_submit_item, null);//每个品牌的item
                TextView brand = view.findViewById(R.id.brand);
                LinearLayout childContent = view.findViewById(R.id.childContent);

                SellerTaskEntity entity = entities.get(i);

                brand.setText(entity.brand);

                for (int j = 0; j < entity.sorts.size(); j++) {
                    View subView = getLayoutInflater().inflate(R.layout.activity_seller_task_submit_subitem, null);//每个机型的item
                    TextView sortname = subView.findViewById(R.id.sortname);
                    EditText stock = subView.findViewById(R.id.stock);

                    SellerTaskSubEntity subEntity = entity.sorts.get(j);

                    sortname.setText(subEntity.sortname);
                    // Disabled so the submitted stock figures can only be viewed, not edited.
                    stock.setEnabled(false);
                    stock.setText(subEntity.stock);


                    childContent.addView(subView);
                }
                guidView.addView(view);
            }
        }
    }

    /**
     * 添加IMEI码
     */
    public final void addImeiViews(){
        guidView2.setVisibility(View.VISIBLE);
        guidView2Content.removeAllViews();
        String reviewDate = detailEntity.review_list.get(0).submit_date;
        submitDateText.setText(reviewDate + "提交");
        List<SellerTaskDetailEntity.TerminalStockImeiEntity> entities = detailEntity.TerminalStockImeiList;
        if (entities != null && entities.size() != 0) {
            for (int i = 0; i < entities.size(); i++) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.textview, null);
                SellerTaskDetailEntity.TerminalStockImeiEntity entity = entities.get(i);
                // Each IMEI row is the sid, imei and sortname joined by five spaces.
                textView.setText(entity.sid + "     " + entity.imei + "     " + entity.sortname);
                guidView2Content.addView(textView);
            }
        }
    }


    /**
     * Dismisses any open dialog first so only one is ever on screen. A value of 0 or less only
     * dismisses.
     */
    public final void showProgress(int msgStringId){
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        if (msgStringId > 0) {
            progressDialog = new ProgressDialog(this);
            String msg = getString(msgStringId);
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * Reads the images of the review entry whose grid was tapped last;
     * position indexes into that list.
     */
    public static void showImageViewer(final BountySubmitSuccessActivity context, int position) {
        List<ImgEntity> list = context.detailEntity.review_list.get(context.selectedReviewIndex).img_str;
        ArrayList<Image.LocalRemoteUrl> urls = new ArrayList<>(list.size());
        for (ImgEntity imgEntity : list) {
            urls.add(new Image.LocalRemoteUrl(imgEntity.img_url));
        }

        ImgViewActivity.start(context, urls, position);
    }

}
