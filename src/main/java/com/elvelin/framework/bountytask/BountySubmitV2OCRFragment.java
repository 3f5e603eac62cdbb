package com.elvelin.framework.bountytask;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.bountytask.presenter.BountySubmitPresenter;
import com.elvelin.framework.bountytask.activity.BountySubmitV2Activity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.bountytask.activity.newtask.entity.RewardTaskEntity;
import com.elvelin.framework.bountytask.contract.BountySubmitV2Contract;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.img.ImageUploader;
import com.elvelin.framework.http.img.OnLoadingListener;
import com.elvelin.framework.http.img.OnSuccessWithUrlListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.task.ImageConvertTask;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UrlUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.zxing.activity.CaptureActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.util.List;

/**
 * Form for submitting a bounty task. It takes a scanned code and three required photos. When the
 * gift box is checked it also needs a customer name, a phone number and a signature photo. Submit
 * is enabled only while updateSubmitState finds every required part present.
 */
public class BountySubmitV2OCRFragment extends BaseMvpFragment implements BountySubmitV2Contract.View {
    BountySubmitV2Contract.Presenter presenter;
    @BindView(R.id.actionbar_title) TextView actionbar_title;
    @BindView(R.id.record_liucheng) ImageView record_liucheng;
    @BindView(R.id.scan_input)EditText scan_input;
    @BindView(R.id.grid_layout)GridLayout grid_layout;
    @BindView(R.id.cb_gift)CheckBox cb_gift;
    @BindView(R.id.llyt_upload2)LinearLayout llyt_upload2;
    @BindView(R.id.llyt_upload3)LinearLayout llyt_upload3;
    @BindView(R.id.llyt_upload4)LinearLayout llyt_upload4;
    @BindView(R.id.llyt_upload6)LinearLayout llyt_upload6;
    @BindView(R.id.llyt_upload6_content)LinearLayout llyt_upload6_content;
    @BindView(R.id.consumername)EditText consumername;
    @BindView(R.id.consumerphone)EditText consumerphone;
    @BindView(R.id.submit)TextView submit;
    UserEntity user;
    private long taskId;
    private String detailId;
    private String submitType="0";
    private String stateType;
    /**
     * Fills scan_input from the scanner broadcast. It acts only when the "from" extra equals the
     * host activity's class name, so results meant for other screens are ignored.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SCANNER_SUCCESS")) {
                String pageFrom = intent.getStringExtra("from");
                if(TextUtils.isEmpty(pageFrom)||!pageFrom.equals(getActivity().getClass().getName()))
                    return;
                String result = intent.getStringExtra("result");
                if(TextUtils.isEmpty(result))
                    return;
                scan_input.setText(result);
            }
        }
    };

    @Override
    public Object getPresenter() {
        return currentPresenter();
    }

    @Override
    public void setPresenter(Object o) {
        bindPresenter((BountySubmitV2Contract.Presenter) o);
    }

    public static BountySubmitV2OCRFragment newInstance(Bundle args){
        BountySubmitV2OCRFragment fragment= new BountySubmitV2OCRFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void bindPresenter(BountySubmitV2Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    public BountySubmitV2Contract.Presenter currentPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.user = UserUtils.getCurrentUser();
        new BountySubmitPresenter(this, RepositoryProvider.provideRepository(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bountytask_submit_v2_ocr,container,false);
        Toolbar toolbar = (Toolbar) view.findViewById(com.luck.picture.lib.R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View rightview = getActivity().getLayoutInflater().inflate(R.layout.actionbar_view, null);
        rightview.setBackgroundResource(R.drawable.dot_line_bottom);
        // The custom title view fills the action bar with its content centred.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(rightview, layout);
        // Binding happens before the view is returned, because onViewCreated uses the bound fields
        // right away.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //扫描广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SCANNER_SUCCESS");
        getActivity().registerReceiver(scanReceiver, intentFilter);
        String title = getArguments().getString("title");
        stateType = getArguments().getString("stateType");
        actionbar_title.setText(title);
        TextView tv_title= (TextView) llyt_upload2.findViewById(R.id.item_desc);
        tv_title.setText("手机盒子（盒子带串码正面）");
        tv_title= (TextView) llyt_upload3.findViewById(R.id.item_desc);
        tv_title.setText("销售凭证（发票or销售小票+保卡）");
        tv_title= (TextView) llyt_upload4.findViewById(R.id.item_desc);
        tv_title.setText("串码照片（机头带串码*#06#照片）");
        tv_title= (TextView) llyt_upload6.findViewById(R.id.item_desc);
        tv_title.setText("顾客签收照片");
        scan_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        cb_gift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                consumername.setHint(isChecked ? "必选，按任务要求填写" : "可选，按任务要求填写");
                consumerphone.setHint(isChecked ? "必选，按任务要求填写" : "可选，按任务要求填写");
                llyt_upload6_content.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                updateSubmitState();

            }
        });
        // If the box is already unchecked, this call does not reach the listener. The starting
        // hints and the visibility of llyt_upload6_content then come from the layout.
        cb_gift.setChecked(false);

        consumername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Name and phone affect the submit state only while the gift box is checked.
                if (cb_gift.isChecked())
                    updateSubmitState();
            }
        });

        consumerphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cb_gift.isChecked())
                    updateSubmitState();
            }
        });
        //从Preference读取任务信息
        String detailDesc = PrefsManager.getInstance().getPreferences().getString("BountySubmitDesc", "");
        // The task is read from the JSON saved under "BountySubmitDesc", and its fields are used
        // without a null check. That preference must hold a parsable RewardTaskEntity before this
        // view is created.
        RewardTaskEntity bountyconfirmDetail = JsonUtils.fromJson(detailDesc, RewardTaskEntity.class);
        taskId = bountyconfirmDetail.id;
        detailId = bountyconfirmDetail.d_id;
        //记录liucheng
        if ("5".equals(stateType)) {
            record_liucheng.setImageResource(R.drawable.bountytask_kaishi);
        } else {
            if (bountyconfirmDetail.task_state == 5) {
                record_liucheng.setImageResource(R.drawable.bountytask_wancheng);
            }
            if (bountyconfirmDetail.task_state == 2) {
                record_liucheng.setImageResource(R.drawable.bountytask_shenhezhong);
            }
            if (bountyconfirmDetail.task_state == 4) {
                record_liucheng.setImageResource(R.drawable.bountytask_tijiao);
            }
            if (bountyconfirmDetail.task_state == 8) {
                record_liucheng.setImageResource(R.drawable.bountytask_kaishi);
            }
        }
        // submitType is sent as "type": "1" when state is 4, otherwise "0".
        if (bountyconfirmDetail.state==4)
            submitType="1";
        else
            submitType="0";
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(scanReceiver);
        super.onDestroyView();
    }

    @OnClick(R.id.actionbar_back)
    public void onBack(){
        getActivity().onBackPressed();
    }

    @OnClick(R.id.scan)
    public void onScan(){
        startActivity(new Intent(getActivity(), CaptureActivity.class).putExtra("from",BountySubmitV2Activity.class.getName()));
    }

    /**
     * Request codes 1, 2, 3 and 5 stand for slots upload2, upload3, upload4 and upload6.
     * onActivityResult uses the same mapping, so change both together.
     */
    @OnClick(R.id.llyt_upload2)
    public void onUpload2(){
        openImagePicker(1);
    }

    @OnClick(R.id.llyt_upload3)
    public void onUpload3(){
        openImagePicker(2);
    }

    @OnClick(R.id.llyt_upload4)
    public void onUpload4(){
        openImagePicker(3);
    }

    @OnClick(R.id.llyt_upload6)
    public void onUpload6(){
        openImagePicker(5);
    }

    private void openImagePicker(int requestCode){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(com.luck.helper.ImageEngineProvider.get())
                .selectionMode(1)
                .isPreviewImage(true)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode!=Activity.RESULT_OK)
            return;
        // An unknown request code leaves v null, and the result is ignored.
        View v = null;
        if(requestCode==1){
            v = llyt_upload2;
        }else if (requestCode == 2) {
            v = llyt_upload3;
        } else if (requestCode == 3) {
            v = llyt_upload4;
        }else if (requestCode == 5) {
            v = llyt_upload6;
        }
        if(v == null)
            return;
        View target = v;
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        // The picker runs in single selection mode, so only the first item is used. An empty or
        // missing result does nothing.
        if(result==null || result.size()==0 || result.get(0)==null)
            return;
        String path = com.luck.helper.LocalMediaPaths.getPath(result.get(0));
        ContentLoadingProgressBar progressBar = v.findViewById(R.id.progressbar);
        new ImageConvertTask(getActivity(),progressBar,true,new ImageConvertTask.OnResponseListener(){
            @Override
            public void onResponse(ImgEntity task) {
                // The fragment's view may be destroyed while the image converts. In that case
                // nothing is touched.
                if(task==null || TextUtils.isEmpty(task.imgPath) || getView()==null)
                    return;
                File file = new File(task.imgPath);
                if (!file.exists()) {
                    showToast(R.string.load_image_error);
                    return;
                }
                // The preview appears as soon as conversion finishes. The slot counts as filled
                // only after the upload succeeds and sets the tag.
                SimpleDraweeView itemIcon = target.findViewById(R.id.item_icon);
                itemIcon.setImageURI(FileUriUtil.fromFile(file));
                uploadImage(task,target);
            }
        }).execute(path,"1");
    }

    private void uploadImage(ImgEntity task,View itemView){
        ImageUploader.upload(user.seller_id, task.imgPath, new OnSuccessWithUrlListener() {
            @Override
            public void onSuccess(String iamgeUrl){
                // The upload can finish after the view is gone, so the tag and submit state are
                // updated only while the view exists.
                if(getView()==null)
                    return;
                SimpleDraweeView itemIcon = itemView.findViewById(R.id.item_icon);
                task.img_url = iamgeUrl;
                // The ImgEntity tag on item_icon marks a slot as uploaded. updateSubmitState and
                // addImageToList both read it.
                itemIcon.setTag(task);
                updateSubmitState();
            }
        }, new OnLoadingListener() {
            @Override
            public void onLoading(boolean visible) {
                if (visible)
                    showProgressDialog("上传图片...");
                else
                    hideProgressDialog();
            }
        });
    }

    /**
     * Submit requires non-blank scan text and tagged images in slots 2, 3 and 4. With the gift box
     * checked, it also needs a non-blank name, a non-blank phone and a tagged image in slot 6.
     */
    private void updateSubmitState(){
        //需要输入以下内容
        if (!Strings.isNullOrEmpty(scan_input.getText().toString().trim())&&
                llyt_upload2.findViewById(R.id.item_icon).getTag()!=null &&
                llyt_upload3.findViewById(R.id.item_icon).getTag()!=null &&
                llyt_upload4.findViewById(R.id.item_icon).getTag()!=null &&
                (!cb_gift.isChecked() ||
                        (!Strings.isNullOrEmpty(consumername.getText().toString().trim()) &&
                                !Strings.isNullOrEmpty(consumerphone.getText().toString().trim()) &&
                                llyt_upload6.findViewById(R.id.item_icon).getTag() != null))
                ) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }

    @OnClick(R.id.submit)
    public void onSubmit(){
        submitTask();
    }

    private void submitTask(){
        showProgressDialog(R.string.loading);
        JsonObject param = new JsonObject();
        param.addProperty("RewardTaskAction", "submit_task");
        param.addProperty("seller_id", user.seller_id);
        param.addProperty("t_id", taskId);
        param.addProperty("detail_id", "");
        // The scanned text is URL-encoded as UTF-8 before it goes into the JSON.
        param.addProperty("content", UrlUtils.encode(scan_input.getText().toString(), "utf-8"));
        param.addProperty("type", submitType);
        JsonArray imglist = new JsonArray();
        addImageToList(llyt_upload2.findViewById(R.id.item_icon), imglist);
        addImageToList(llyt_upload3.findViewById(R.id.item_icon), imglist);
        addImageToList(llyt_upload4.findViewById(R.id.item_icon), imglist);
        // isgift is 1 and the slot 6 image is added only when the box is checked. imglist order is
        // slots 2, 3, 4, then 6.
        if (cb_gift.isChecked()) {
            param.addProperty("isgift", 1);
            addImageToList(llyt_upload6.findViewById(R.id.item_icon), imglist);
        }else{
            param.addProperty("isgift", 0);
        }
        param.add("imglist", imglist);
        String consumername = this.consumername.getText().toString().trim();
        String consumerphone = this.consumerphone.getText().toString().trim();
        // Trimmed name and phone are sent even when the box is unchecked. Blank values are sent as
        // "".
        param.addProperty("consumername", Strings.isNullOrEmpty(consumername) ? "" : consumername);
        param.addProperty("consumerphone",Strings.isNullOrEmpty(consumerphone) ? "" : consumerphone);
        new AsyncHttpUtils().post(param.toString(), ApiConstants.REWARD_TASK_URL, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String response, Throwable error){
                try {
                    // The dialog is hidden before parsing, so a parse failure still closes it.
                    hideProgressDialog();
                    BaseResponse result = JsonUtils.fromJson(response, BaseResponse.class);
                    // Success needs a non-empty Code and isSuccess(). The refresh broadcast goes
                    // out before the activity finishes, so listeners get it while this screen is
                    // still alive.
                    if (result != null && !TextUtils.isEmpty(result.Code) && result.isSuccess()) {
                        getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASKDETAIL_REFRESH"));
                        getActivity().finish();
                    } else {
                        // The server's Message is shown when present; otherwise a generic request
                        // error is shown.
                        if (result != null && !TextUtils.isEmpty(result.Message)) {
                            showToast(result.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void addImageToList(View itemView, JsonArray imglist) {
        // A slot without an ImgEntity tag is skipped, so imglist holds only uploaded images.
        // create_time is added only when non-empty.
        if (itemView.getTag() == null || !(itemView.getTag() instanceof ImgEntity))
            return;
        JsonObject img = new JsonObject();
        ImgEntity itemImg = (ImgEntity) itemView.getTag();
        img.addProperty("imgname", itemImg.imgname);
        img.addProperty("imgstr", itemImg.img_url);
        if (!TextUtils.isEmpty(itemImg.create_time)) {
            img.addProperty("create_time", itemImg.create_time);
        }
        imglist.add(img);
    }



}
