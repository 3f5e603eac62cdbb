package com.elvelin.framework.moments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.moments.adapter.MyMomentsListAdapter;
import com.elvelin.framework.moments.entity.MomentsEntity;
import com.elvelin.framework.moments.response.LogoResponse;
import com.elvelin.framework.moments.response.MomentsResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.config.ApiConstants;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MyMomentsActivity extends SuperActivity implements View.OnClickListener {

    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private PtrClassicFrameLayout mPtrFrame;
    private int lastVisibleItem;
    private MyMomentsListAdapter adapter;
    private boolean isLoading;

    private UserEntity userEntity;
    private long search_userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moments_my);

        // actionBar
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionBarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(actionBarView, layoutParams);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.moments_my_title);

        // 刷新控件
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        // RecyclerView
        mRecyclerView = (RecyclerView) findViewById(android.R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount()) {
                    loadListData(2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        // When no extra is passed, search_userid keeps its default of 0. It then matches no
        // seller_id unless that id is also 0, and getMomentUser omits it from the request.
        search_userid = getIntent().getLongExtra("search_userid", search_userid);

        userEntity = UserUtils.getUser();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_MYMOMENTS_REFRESH");
        registerReceiver(receiver, filter);
        // The last constructor argument marks the page as the current user's own, which decides
        // how the adapter treats the header.
        adapter = new MyMomentsListAdapter(this, userEntity, search_userid == userEntity.seller_id, new MyMomentsListAdapter.ImgAdapterListener() {
            @Override
            public void pickImage(int position, boolean isAddBanner) {
                PictureSelector.create(MyMomentsActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(com.luck.helper.ImageEngineProvider.get())
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .forResult(188);
            }
        });
        mRecyclerView.setAdapter(adapter);

        loadListData(0);

    }

    // refreshType: 0 first load, 1 pull to refresh, 2 load more
    public void loadListData(int refreshType) {
        if (isLoading) {
            return;
        }

        isLoading = true;
        switch (refreshType) {
            case 2:
                int countTmp = adapter.getMoments().size();
                long mainid = 0;
                if (countTmp > 0) {
                    MomentsEntity tmp = adapter.getMoments().get(countTmp - 1);
                    mainid = tmp.main.Id;

                    adapter.setFooterState(1);
                    adapter.notifyItemChanged(countTmp + 1);
                }
                getMomentUser(refreshType, mainid);

                break;
            case 0:
            case 1:
                // The background is fetched only when viewing another user's moments. When the
                // page is the user's own, the header comes from the user data passed to the
                // adapter.
                if (search_userid != userEntity.seller_id) {
                    getMomentBg();
                }
                getMomentUser(refreshType, 0);

                break;
            default:
                getMomentUser(refreshType, 0);

                break;
        }
    }

    private void getMomentBg() {
        JsonObject obj = new JsonObject();
        obj.addProperty("MomentsAction", "get_moment_bg");
        obj.addProperty("seller_id", userEntity.seller_id);
        obj.addProperty("search_userid", search_userid);

        AsyncHttpUtils utils = new AsyncHttpUtils();
        utils.request2(obj.toString(), ApiConstants.MOMENTS_ACTION, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String response, Throwable error) {
                try {
                    // Only the list request clears isLoading, so new loads wait for the list
                    // reply.
                    LogoResponse bgResponse = JsonUtils.fromJson(response, LogoResponse.class);
                    if (bgResponse == null || TextUtils.isEmpty(bgResponse.Code) || !bgResponse.isSuccess()) {
                        if (bgResponse != null && !TextUtils.isEmpty(bgResponse.Message)) {
                            showToast(bgResponse.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }

                        return;
                    } else {
                        // A successful response with no data leaves the header as it was.
                        if (bgResponse.Data == null)
                            return;

                        adapter.setLogoEntity(bgResponse.Data);
                        adapter.notifyItemChanged(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getMomentUser(final int type, final long mainid) {
        JsonObject obj = new JsonObject();
        obj.addProperty("MomentsAction", "get_moment_user");
        obj.addProperty("seller_id", userEntity.seller_id);
        // search_userid is sent only when positive, so a missing extra asks the server for the
        // default user set.
        if (search_userid > 0)
            obj.addProperty("search_userid", search_userid);
        obj.addProperty("mainid", mainid);

        AsyncHttpUtils utils = new AsyncHttpUtils();
        utils.request2(obj.toString(), ApiConstants.MOMENTS_ACTION, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String response, Throwable error) {
                try {
                    // The flag is cleared before parsing, as in the fragment's list request. A
                    // failure still falls through but leaves the shown list as it was.
                    isLoading = false;
                    mPtrFrame.refreshComplete();
                    MomentsResponse momentsResponse = JsonUtils.fromJson(response, MomentsResponse.class);
                    boolean failed = momentsResponse == null || TextUtils.isEmpty(momentsResponse.Code) || !momentsResponse.isSuccess();
                    if (failed) {
                        if (momentsResponse != null && !TextUtils.isEmpty(momentsResponse.Message)) {
                            showToast(momentsResponse.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    }

                    if (!failed && (type == 0 || type == 1)) {
                        adapter.getMoments().clear();
                    }

                    if (momentsResponse != null && momentsResponse.Data != null && momentsResponse.Data.size() > 0) {
                        adapter.getMoments().addAll(momentsResponse.Data);
                    }

                    // The footer rules match the fragment: state 0 for an empty list, state 2
                    // after any load.
                    if (adapter.getMoments().size() == 0) {
                        adapter.setFooterState(0);
                    } else {
                        adapter.setFooterState(2);
                    }

                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate is removed here, before the activity goes away.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // A missing or empty selection is ignored quietly, with no toast.
            if (result == null || result.size() == 0 || result.get(0) == null)
                return;
            String realPath = com.luck.helper.LocalMediaPaths.getPath(result.get(0));
            ImgEntity imgEntity = new ImgEntity();
            imgEntity.imgPath = realPath;
            // Encoding the image runs off the main thread in ImgEncodeTask, and the upload starts
            // only after it succeeds.
            new ImgEncodeTask().execute(imgEntity);
        }
    }

    private void uploadShopLogo(final ImgEntity imgEntity) {
        JsonObject obj = new JsonObject();
        obj.addProperty("seller_id", userEntity.seller_id);
        // The file name is generated fresh each time with a .jpg suffix, whatever format the
        // picked image has.
        obj.addProperty("logoname", NetworkUtil.createFileName() + ".jpg");
        obj.addProperty("logodata", imgEntity.imgstr);

        AsyncHttpUtils utils = new AsyncHttpUtils();
        utils.request2(obj.toString(), ApiConstants.SHOP_LOGO_ACTION, ApiConstants.SHOP_LOGO_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String response, Throwable error) {
                try {
                    // This closes the dialog opened in ImgEncodeTask.onPreExecute, which stays up
                    // through both encoding and upload.
                    hideProgressDialog();
                    LogoResponse logoResponse = JsonUtils.fromJson(response, LogoResponse.class);
                    if (logoResponse == null || TextUtils.isEmpty(logoResponse.Code) || !logoResponse.isSuccess()) {
                        if (logoResponse != null && !TextUtils.isEmpty(logoResponse.Message)) {
                            showToast(logoResponse.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }

                        return;
                    } else {
                        // The new logo is written to prefs before the user is reread, so getUser
                        // picks up the new shop_logo. The broadcast then tells the moments list to
                        // redraw its banner row.
                        PrefsManager.getInstance().putString("shop_logo", logoResponse.Data.shoplogo);
                        userEntity = UserUtils.getUser();
                        adapter.setUser(userEntity);
                        adapter.notifyItemChanged(0);
                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MOMENTS_BANNER_REFRESH"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Only the my-moments refresh action is registered, and it reloads the list the way a
            // pull-to-refresh does.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MYMOMENTS_REFRESH")) {
                loadListData(1);
            }
        }
    };

    /**
     * This task holds the entity between doInBackground and onPostExecute, so each instance
     * handles one image.
     */
    private class ImgEncodeTask extends AsyncTask<ImgEntity, Void, Boolean> {
        private ImgEntity imgEntity;

        @Override
        protected Boolean doInBackground(ImgEntity... params) {
            // Error is caught as well as Exception, so a failure while encoding a large image
            // still reports false and the dialog is closed.
            boolean taskResult = true;
            imgEntity = params[0];
            try {
                imgEntity.imgstr = NetworkUtil.encodeImage(imgEntity.imgPath);
            } catch (Exception e) {
                e.printStackTrace();
                taskResult = false;
            } catch (Error e) {
                e.printStackTrace();
                taskResult = false;
            }

            return taskResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(R.string.loading);
        }

        @Override
        protected void onPostExecute(Boolean taskResult) {
            super.onPostExecute(taskResult);
            // On failure the dialog is closed here. On success it stays open until
            // uploadShopLogo's callback runs.
            if (!taskResult) {
                hideProgressDialog();
                showToast(R.string.moments_publish_img_error);
                return;
            }

            uploadShopLogo(imgEntity);
        }
    }

}
