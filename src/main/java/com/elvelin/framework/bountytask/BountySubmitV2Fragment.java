package com.elvelin.framework.bountytask;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import com.elvelin.framework.bountytask.activity.BountySubmitV2Activity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.bountytask.activity.newtask.entity.RewardTaskEntity;
import com.elvelin.framework.bountytask.contract.BountySubmitV2Contract;
import com.elvelin.framework.bountytask.presenter.BountySubmitPresenter;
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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.util.List;

/**
 * Submit screen for a bounty task: a scanned code, up to six photo slots and an optional customer
 * gift sign-off, sent in a single submit_task request.
 */
public class BountySubmitV2Fragment extends BaseMvpFragment implements BountySubmitV2Contract.View {
    BountySubmitV2Contract.Presenter presenter;
    @Override
    public Object getPresenter() {
        return getPresenterContract();
    }
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((BountySubmitV2Contract.Presenter) presenter);
    }
    public static BountySubmitV2Fragment newInstance(Bundle args) {
        BountySubmitV2Fragment fragment = new BountySubmitV2Fragment();
        fragment.setArguments(args);
        return fragment;
    }
    public void bindPresenter(BountySubmitV2Contract.Presenter presenter) {
        this.presenter = presenter;
    }
    public BountySubmitV2Contract.Presenter getPresenterContract() {
        return presenter;
    }

    @BindView(R.id.actionbar_title)
    TextView actionbar_title;
    @BindView(R.id.scan_input)
    EditText scan_input;
    @BindView(R.id.llyt_upload1)
    LinearLayout llyt_upload1;
    @BindView(R.id.llyt_upload2)
    LinearLayout llyt_upload2;
    @BindView(R.id.llyt_upload3)
    LinearLayout llyt_upload3;
    @BindView(R.id.llyt_upload4)
    LinearLayout llyt_upload4;
    @BindView(R.id.llyt_upload5)
    LinearLayout llyt_upload5;
    @BindView(R.id.llyt_upload6)
    LinearLayout llyt_upload6;
    @BindView(R.id.llyt_upload6_content)
    LinearLayout llyt_upload6_content;
    @BindView(R.id.cb_gift)
    CheckBox cb_gift;
    @BindView(R.id.consumername)
    EditText consumername;
    @BindView(R.id.consumerphone)
    EditText consumerphone;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.record_liucheng)
    ImageView record_liucheng;
    @BindView(R.id.grid_layout)
    GridLayout grid_layout;

    private long taskId;
    private String stateType;
    private String detailId;
    private String giftType="0";
    UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userEntity = UserUtils.getCurrentUser();
        // The presenter instance is not stored here; the presenter field is filled only through
        // setPresenter or bindPresenter.
        new BountySubmitPresenter(this, RepositoryProvider.getRepository(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_bountytask_submit_v2, container, false);
        // The toolbar id comes from the picture library's R class, so the layout must declare a
        // view with that id.
        Toolbar toolbar = root.findViewById(com.luck.picture.lib.R.id.toolbar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getActivity().getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_line_bottom);

        // The custom action bar view fills the whole bar and replaces the default title, because
        // DISPLAY_SHOW_CUSTOM was set alone.
        final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(view, params);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_SCANNER_SUCCESS");
        // The receiver is registered on the activity, so scan results arrive here while the
        // fragment's view exists.
        getActivity().registerReceiver(scanResultReceiver, filter);

        String title = getArguments().getString("title");
        stateType = getArguments().getString("stateType");

        actionbar_title.setText(title);
        ((TextView) llyt_upload1.findViewById(R.id.item_desc)).setText("全部（发票+保卡+手机显示百度时间+盒子）");
        ((TextView) llyt_upload2.findViewById(R.id.item_desc)).setText("机头盒子（机头带串码照片+盒子串码）");
        ((TextView) llyt_upload3.findViewById(R.id.item_desc)).setText("保卡发票（发票or销售小票+保卡）");
        ((TextView) llyt_upload4.findViewById(R.id.item_desc)).setText("手机百度时间盒子（手机百度时间+盒子）");
        ((TextView) llyt_upload5.findViewById(R.id.item_desc)).setText("其他");
        ((TextView) llyt_upload6.findViewById(R.id.item_desc)).setText("顾客签收照片");

        scan_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        cb_gift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With the box checked the hints mark the fields as required; unchecked, as
                // optional. Slot 6 is shown only while checked.
                consumername.setHint(isChecked ? "必选，按任务要求填写" : "可选，按任务要求填写");
                consumerphone.setHint(isChecked ? "必选，按任务要求填写" : "可选，按任务要求填写");
                llyt_upload6_content.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                updateSubmitButton();
            }
        });
        // The listener is attached first so that, if this call changes the state, the hints, the
        // slot 6 visibility and the button are updated with it.
        cb_gift.setChecked(false);
        consumername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Name and phone matter for the button only when the gift box is checked; unchecking
            // it refreshes the button through the checkbox listener.
            @Override
            public void afterTextChanged(Editable s) {
                if (cb_gift.isChecked()) {
                    updateSubmitButton();
                }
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
                if (cb_gift.isChecked()) {
                    updateSubmitButton();
                }
            }
        });

        // The task being submitted is read from the JSON stored under BountySubmitDesc; its id
        // becomes t_id in the request.
        SharedPreferences prefs = PrefsManager.getInstance().getPreferences();
        String desc = prefs.getString("BountySubmitDesc", "");
        RewardTaskEntity taskEntity = JsonUtils.fromJson(desc, RewardTaskEntity.class);
        taskId = taskEntity.id;
        detailId = taskEntity.d_id;
        // stateType "5" always shows the start image, whatever task_state is. Otherwise task_state
        // 5, 2, 4 and 8 each pick an image, and any other value keeps the one from the layout.
        if ("5".equals(stateType)) {
            record_liucheng.setImageResource(R.drawable.bountytask_kaishi);
        } else {
            if (taskEntity.task_state == 5) {
                record_liucheng.setImageResource(R.drawable.bountytask_wancheng);
            }
            if (taskEntity.task_state == 2) {
                record_liucheng.setImageResource(R.drawable.bountytask_shenhezhong);
            }
            if (taskEntity.task_state == 4) {
                record_liucheng.setImageResource(R.drawable.bountytask_tijiao);
            }
            if (taskEntity.task_state == 8) {
                record_liucheng.setImageResource(R.drawable.bountytask_kaishi);
            }
        }
        // type is sent as "1" only when the task's state is 4, otherwise "0".
        if (taskEntity.state == 4) {
            giftType = "1";
        } else {
            giftType = "0";
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(scanResultReceiver);
        super.onDestroyView();
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.iv_scan)
    public void onScan() {
        startActivity(new Intent(getActivity(), CaptureActivity.class).putExtra("from", BountySubmitV2Activity.class.getName()));
    }

    @OnClick(R.id.iv_upload1)
    public void onUpload1() {
        this.openImagePicker(0);
    }

    @OnClick(R.id.iv_upload2)
    public void onUpload2() {
        this.openImagePicker(1);
    }

    @OnClick(R.id.iv_upload3)
    public void onUpload3() {
        this.openImagePicker(2);
    }

    @OnClick(R.id.iv_upload4)
    public void onUpload4() {
        this.openImagePicker(3);
    }

    @OnClick(R.id.iv_upload5)
    public void onUpload5() {
        this.openImagePicker(4);
    }

    @OnClick(R.id.iv_upload6)
    public void onUpload6() {
        this.openImagePicker(5);
    }

    /**
     * The request code doubles as the slot index (0 to 5 for upload slots 1 to 6), and
     * onActivityResult maps it back to the slot. Single selection means only the first picked item
     * is ever used.
     */
    private void openImagePicker(int requestCode) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(com.luck.helper.ImageEngineProvider.get())
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request codes outside 0 to 5 leave itemView null and the result is ignored.
        View itemView = null;
        if (requestCode == 0) {
            itemView = llyt_upload1;
        } else if (requestCode == 1) {
            itemView = llyt_upload2;
        } else if (requestCode == 2) {
            itemView = llyt_upload3;
        } else if (requestCode == 3) {
            itemView = llyt_upload4;
        } else if (requestCode == 4) {
            itemView = llyt_upload5;
        } else if (requestCode == 5) {
            itemView = llyt_upload6;
        }
        if (itemView != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The picker can return OK with nothing selected; no slot is changed then.
            if (selectList == null || selectList.size() == 0) {
                return;
            }
            if (selectList.get(0) == null) {
                return;
            }
            String path = com.luck.helper.LocalMediaPaths.getPath(selectList.get(0));
            final View targetView = itemView;
            SimpleDraweeView iconView = targetView.findViewById(R.id.item_icon);
            ContentLoadingProgressBar progressBar = targetView.findViewById(R.id.progressbar);
            new ImageConvertTask(getActivity(), progressBar, true, new ImageConvertTask.OnResponseListener() {
                @Override
                public void onResponse(ImgEntity entity) {
                    // The conversion runs in the background, so the fragment's view may be gone by
                    // the time it answers; in that case the result is dropped.
                    if (entity == null || TextUtils.isEmpty(entity.imgPath) || getView() == null) {
                        return;
                    }
                    File file = new File(entity.imgPath);
                    if (!file.exists()) {
                        showToast(R.string.load_image_error);
                        return;
                    }
                    // The preview is shown before the upload starts, but the slot stays "not
                    // ready" until uploadImage's success callback tags it.
                    iconView.setImageURI(FileUriUtil.toUri(file));
                    uploadImage(entity, targetView);
                }
            }).execute(path);
        }
    }

    private void uploadImage(ImgEntity entity, View itemView) {
        ImageUploader.upload(userEntity.seller_id, entity.imgPath,
                new OnSuccessWithUrlListener() {
                    @Override
                    public void onSuccess(String url) {
                        // The upload finishes asynchronously; the view may already be destroyed,
                        // and touching views or the button then would fail.
                        if (getView() == null) {
                            return;
                        }
                        // The tag is set only here, after the URL is stored in the entity, so
                        // addImageToArray and updateSubmitButton never see an entity without
                        // img_url.
                        SimpleDraweeView iconView = itemView.findViewById(R.id.item_icon);
                        entity.img_url = url;
                        iconView.setTag(entity);
                        updateSubmitButton();
                    }
                },
                new OnLoadingListener() {
                    @Override
                    public void onLoading(boolean isLoading) {
                        if (isLoading) {
                            showProgressDialog("上传图片...");
                        } else {
                            hideProgressDialog();
                        }
                    }
                });
    }

    /**
     * A slot counts as uploaded only once its item_icon carries an ImgEntity tag, and that tag is
     * set only after the server returns a URL. A preview alone, or a failed upload, leaves the tag
     * null. Submit needs a non-blank scan code and slot 1 uploaded. With the gift box checked it
     * also needs a name, a phone number and slot 6 uploaded.
     */
    private void updateSubmitButton() {
        if (Strings.isNullOrEmpty(scan_input.getText().toString().trim())
                || llyt_upload1.findViewById(R.id.item_icon).getTag() == null) {
            submit.setEnabled(false);
            return;
        }
        if (cb_gift.isChecked()) {//顾客领礼签收
            if (Strings.isNullOrEmpty(consumername.getText().toString().trim())
                    || Strings.isNullOrEmpty(consumerphone.getText().toString().trim())) {
                submit.setEnabled(false);
                return;
            }
            if (llyt_upload6.findViewById(R.id.item_icon).getTag() == null) {
                submit.setEnabled(false);
                return;
            }
        }
        submit.setEnabled(true);
    }

    private BroadcastReceiver scanResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Results are accepted only when "from" matches the host activity's class name. onScan
            // passes BountySubmitV2Activity's name, so scans land here only when this fragment
            // runs inside that activity.
            if (action.equals("com.selberix.asdsellerapk.ACTION_SCANNER_SUCCESS")) {
                String from = intent.getStringExtra("from");
                if (TextUtils.isEmpty(from) || !from.equals(getActivity().getClass().getName())) {
                    return;
                }
                String result = intent.getStringExtra("result");
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // Setting the text fires scan_input's watcher, which re-evaluates the submit
                // button.
                scan_input.setText(result);
            }
        }
    };

    @OnClick(R.id.submit)
    public void onSubmit() {
        submitTask();
    }

    /**
     * Slots 1 to 5 always go in this order, each only if uploaded. Slot 6 is added only while the
     * gift box is checked, so a sign-off photo uploaded and then unchecked is left out. The isgift
     * flag follows the same check.
     */
    private void submitTask() {
        showProgressDialog(R.string.loading);
        JsonObject param = new JsonObject();
        param.addProperty("RewardTaskAction", "submit_task");
        param.addProperty("seller_id", userEntity.seller_id);
        param.addProperty("t_id", taskId);
        param.addProperty("detail_id", "");
        // The scanned code is URL-encoded as UTF-8 before it goes into the JSON body.
        param.addProperty("content", UrlUtils.encode(scan_input.getText().toString(), "utf-8"));
        param.addProperty("type", giftType);
        JsonArray imglist = new JsonArray();
        this.addImageToArray(llyt_upload1.findViewById(R.id.item_icon), imglist);
        this.addImageToArray(llyt_upload2.findViewById(R.id.item_icon), imglist);
        this.addImageToArray(llyt_upload3.findViewById(R.id.item_icon), imglist);
        this.addImageToArray(llyt_upload4.findViewById(R.id.item_icon), imglist);
        this.addImageToArray(llyt_upload5.findViewById(R.id.item_icon), imglist);
        if (cb_gift.isChecked()) {
            param.addProperty("isgift", 1);
            this.addImageToArray(llyt_upload6.findViewById(R.id.item_icon), imglist);
        } else {
            param.addProperty("isgift", 0);
        }
        param.add("imglist", imglist);
        String name = consumername.getText().toString().trim();
        String phone = consumerphone.getText().toString().trim();
        // Blank or whitespace-only entries are sent as empty strings, because the fields are
        // optional without the gift box.
        param.addProperty("consumername", Strings.isNullOrEmpty(name) ? "" : name);
        param.addProperty("consumerphone", Strings.isNullOrEmpty(phone) ? "" : phone);
        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
        asyncHttpUtils.request2(param.toString(), ApiConstants.REWARD_TASK_URL, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, Throwable error) {
                // Exceptions from parsing or UI work are only logged; the dialog has already been
                // hidden by then.
                try {
                    handleResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The dialog is hidden first so that every outcome, success or error, dismisses it. A
            // null body, an empty Code or a non-success response shows the server Message if there
            // is one, otherwise a generic error.
            private void handleResponse(String result) throws Exception {
                hideProgressDialog();
                BaseResponse baseResponse = JsonUtils.fromJson(result, BaseResponse.class);
                if (baseResponse == null || TextUtils.isEmpty(baseResponse.Code) || !baseResponse.isSuccess()) {
                    if (baseResponse != null && !TextUtils.isEmpty(baseResponse.Message)) {
                        showToast(baseResponse.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }
                // The refresh broadcast is sent before finishing, so the task detail screen can
                // reload with the new state.
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASKDETAIL_REFRESH"));
                getActivity().finish();
            }
        });
    }

    //将上传成功的图片添加到列表中
    private void addImageToArray(View view, JsonArray imglist) {
        // Slots without an ImgEntity tag, meaning not picked or not uploaded, add nothing, so
        // imglist may hold fewer than six entries.
        if (view.getTag() == null
                || (view.getTag() instanceof ImgEntity) == false) {
            return;
        }
        JsonObject imgJson = new JsonObject();
        ImgEntity imgEntity = (ImgEntity) view.getTag();
        imgJson.addProperty("imgname", imgEntity.imgname);
        imgJson.addProperty("imgstr", imgEntity.img_url);
        imglist.add(imgJson);
    }
}
