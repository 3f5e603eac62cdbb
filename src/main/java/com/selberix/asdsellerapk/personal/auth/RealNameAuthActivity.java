package com.selberix.asdsellerapk.personal.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.choose_pic.ImgViewActivity;
import com.selberix.asdsellerapk.common.Image;
import com.selberix.asdsellerapk.user.reward_account.RewardAccountActivity;

import java.util.ArrayList;
import java.util.List;

import app.auth.AuthAltClickListener;
import app.auth.AuthInputWatcher;
import app.auth.AuthNameJoiner;
import app.auth.AuthResponseHandler;
import app.auth.AuthSubmitClickListener;
import app.auth.AuthUploadCallback;
import app.auth.AuthViewModel;
import app.auth.IdCardUploadCallback;
import app.compat2.CompatHelper;
import app.share.LiveDataBinder;
import authstate.AuthStateChecker;
import binding.ObservableValue;
import network.NetworkClient;
import photo.chooser.PhotoPickerFragment;
import viewmodel.ActivityViewModelFactory;

/**
 * 实名认证: the seller's real name, ID number and the two ID photos (the front one is read back into
 * name and number), with the withdrawal account, sent through the auth service. What can be
 * edited and what the button says follow the stored record (App.rewardAccountData).
 */
public class RealNameAuthActivity extends PhotoPickerFragment {
    public AuthViewModel viewModel;
    public EditText nameInput;
    public EditText idNumberInput;
    public EditText accountInput;
    public SimpleDraweeView faceImage;
    public SimpleDraweeView backImage;
    public TextView faceErrorText;
    public TextView backErrorText;
    /** The submit button; its text is the progress text while a request runs, else submitText. */
    public TextView summaryText;
    public View accountRow;
    public View accountHint;
    public View accountArrow;
    public ObservableValue photoMarks;
    public final MutableLiveData<String> nameData = new MutableLiveData<>();
    public final MutableLiveData<String> idCardData = new MutableLiveData<>();
    public final MutableLiveData<String> submitText = new MutableLiveData<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_auth_activity);
        setupViews();
        nameInput = findViewById(R.id.name);
        idNumberInput = findViewById(R.id.id_number);
        accountInput = findViewById(R.id.account_input);
        faceImage = findViewById(R.id.face);
        backImage = findViewById(R.id.back);
        faceErrorText = findViewById(R.id.face_error);
        backErrorText = findViewById(R.id.back_error);
        summaryText = findViewById(R.id.submit);
        accountRow = findViewById(R.id.account_row);
        accountHint = findViewById(R.id.account_hint);
        accountArrow = findViewById(R.id.account_arrow);
        photoMarks = new ObservableValue(findViewById(R.id.face_mark), findViewById(R.id.back_mark));
        viewModel = new ViewModelProvider(this, new ActivityViewModelFactory(this, 7)).get(AuthViewModel.class);

        nameInput.addTextChangedListener(new AuthInputWatcher(this, 0));
        idNumberInput.addTextChangedListener(new AuthInputWatcher(this, 1));
        faceImage.setOnClickListener(new FrontPhotoClickListener(this));
        backImage.setOnClickListener(new BackPhotoClickListener(this));
        photoMarks.frontMark.setOnClickListener(new AuthSubmitClickListener(this));
        photoMarks.backMark.setOnClickListener(new AuthAltClickListener(this));
        summaryText.setOnClickListener(v -> submit());

        // While the front photo is read, both inputs are cleared and wait for its name and number.
        viewModel.uploadingState.observe(this, new app.auth.AuthViewUpdater(this, 0));
        viewModel.faceState.observe(this, new app.auth.AuthViewUpdater(this, 1));
        viewModel.errorState.observe(this, new app.auth.AuthViewUpdater(this, 2));
        viewModel.backState.observe(this, new app.auth.AuthViewUpdater(this, 3));
        viewModel.resultState.observe(this, new app.auth.AuthViewUpdater(this, 4));
        viewModel.commonEvent.observe(this, new AuthResultObserver(this));
        App.instance.rewardAccountData.observe(this, (Observer) new AuthViewUpdater(this));
        LiveDataBinder.observeBoth(App.instance.rewardAccountData, App.instance.guideAccountData, this, new AccountButtonUpdater(this));
        LiveDataBinder.observeBoth(App.instance.rewardAccountData, viewModel.uploadingState, this, new AuthButtonsUpdater(this));
        LiveDataBinder.observeBoth(submitText, viewModel.progressState, this, new AuthNameJoiner(this));
    }

    /** Lets the user take or choose the photo of one side (0 front, 1 back). */
    public final void pickPhoto(int side, String title) {
        showChooseDialog(side, title);
    }

    /** The chosen photo is shown at once, then prepared and uploaded; the front one is then read. */
    @Override
    public void onPhotosChosen(int side, List<Uri> uris) {
        if (uris == null || uris.isEmpty()) {
            return;
        }
        boolean front = side == 0;
        Image image = new Image(uris.get(0));
        (front ? viewModel.faceState : viewModel.backState).setValue(image);
        MutableLiveData uploaded = new MutableLiveData();
        viewModel.mediator.addSource(AuthStateChecker.loadImage(getApplication(), image.uri),
                new AuthUploadCallback(viewModel, front ? viewModel.errorState : viewModel.resultState, uploaded, image, 0));
        viewModel.mediator.addSource(uploaded, new IdCardUploadCallback(viewModel, front, image));
    }

    /** Shows one photo full screen; nothing without a photo. */
    public final void previewPhoto(Image image) {
        if (image == null) {
            return;
        }
        ArrayList<String> images = new ArrayList<>(1);
        images.add(image.getDisplayUrl());
        ImgViewActivity.start(this, images, 0);
    }

    /**
     * The withdrawal account row: with no Alipay account yet, or once the record is approved, it
     * opens the account screen; a bound account on a record still open stays as it is.
     */
    public static void openAccount(RealNameAuthActivity activity, boolean noAccount, boolean approved) {
        if (noAccount || approved) {
            activity.startActivity(new Intent(activity, RewardAccountActivity.class));
        }
    }

    /** Sends name, number, account and both uploaded photos; a pending record is not sent again. */
    final void submit() {
        if (viewModel.progressState.getValue() != null) {
            return;
        }
        UserAuthResponse.UserAuthEntity entity = (UserAuthResponse.UserAuthEntity) App.instance.rewardAccountData.getValue();
        if (entity != null && entity.Id != 0 && entity.State == 2) {
            return;
        }
        String name = nameData.getValue();
        String idNumber = idCardData.getValue();
        Image face = (Image) viewModel.faceState.getValue();
        Image back = (Image) viewModel.backState.getValue();
        if (TextUtils.isEmpty(name)) {
            CompatHelper.showToastResource(R.string.please_input_real_name);
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            CompatHelper.showToastResource(R.string.please_input_id_card_no);
            return;
        }
        if (face == null || face.source == null || back == null || back.source == null) {
            CompatHelper.showToastText("请上传证件照片");
            return;
        }
        viewModel.progressState.setValue("信息提交中...");
        NetworkClient.execute(new SubmitRealNameAuthReq(name, idNumber, accountInput.getText().toString().trim(),
                face.source.getUrl(), back.source.getUrl()), true)
                .bindSource(viewModel.mediator, new AuthResponseHandler(viewModel, 0));
    }
}
