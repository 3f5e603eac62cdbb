package com.elvelin.framework.myself.custom.info.info_modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.util.ImageLoader;
import com.elvelin.framework.util.UserUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Screen for changing a portrait image. The tag on img holds an ImageBean that records whether the
 * shown image still needs uploading.
 */
public class ModifyCustomerPortraitFragment extends BaseMvpFragment implements ModifyCustomerInfoContract.View {
  @BindView(R.id.img)    PhotoView img;
  @BindView(R.id.action) View      action;
  ModifyCustomerInfoContract.Presenter presenter;
  UserEntity userEntity;

  @Override
  public Object getPresenter() {
    return getTypedPresenter();
  }

  @Override
  public void setPresenter(Object presenter) {
    setTypedPresenter((ModifyCustomerInfoContract.Presenter) presenter);
  }

  public void setTypedPresenter(ModifyCustomerInfoContract.Presenter presenter) {
    this.presenter = presenter;
  }

  public ModifyCustomerInfoContract.Presenter getTypedPresenter() {
    return presenter;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // As in the other modify screens, this relies on the presenter constructor calling
    // setPresenter.
    new ModifyCustomerInfoPresenter(this, RepositoryProvider.provide(getContext()));
    userEntity = UserUtils.getUser();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.modify_portrait, container, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
    // This runs on every view creation, so a recreated view goes back to the argument URL and
    // drops any unsaved pick.
    showInitialImage();
  }

  public void initViews() {

  }

  public void showInitialImage() {
    String url = getArguments().getString("data");
    showImage(url, false);
  }

  public void showImage(String path, boolean isLocalPath) {
    // A local file has not been uploaded yet
    img.setTag(new ImageBean(path, !isLocalPath));

    // An empty path clears the image; resource id 0 means no drawable.
    if (TextUtils.isEmpty(path)) {
      img.setImageResource(0);
    } else {
      ImageLoader.getInstance().load(getContext(), (isLocalPath ? "file://" : "") + path, img, R.drawable.transparent);
    }
  }

  @OnClick(R.id.more)
  public void more() {
    // Single-image pick with a 1:1 crop. The result comes back through onActivityResult with
    // CHOOSE_REQUEST.
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .imageEngine(com.luck.helper.ImageEngineProvider.get())
        .selectionMode(PictureConfig.SINGLE)
        .isPreviewImage(true)
        .isEnableCrop(true)
        .withAspectRatio(1, 1)
        .forResult(PictureConfig.CHOOSE_REQUEST);
  }

  @OnClick(R.id.confirm)
  public void confirm() {
    ImageBean bean = ((ImageBean) img.getTag());
    // Nothing new to upload means there is nothing to save, so the screen just closes. A tag that
    // is not an ImageBean would throw on the cast.
    if (bean == null || bean.uploadSuccess) {
      onFinish();
    } else {
      presenter.savePortrait(userEntity.getSeller_id(), bean.path);
    }
    // This runs even after onFinish has started finishing the activity, and the action bar
    // animates out either way.
    slideOutAction();
  }

  @OnClick(R.id.cancel)
  public void cancel() {
    // Cancel reverts to the original URL, marked as already uploaded, so a later confirm just
    // closes.
    showInitialImage();
    slideOutAction();
  }

  @OnClick(R.id.close)
  public void onFinish() {
    getActivity().finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed pick leaves the current image and the action bar untouched.
    if (resultCode != Activity.RESULT_OK) return;
    if (requestCode == PictureConfig.CHOOSE_REQUEST) {
      List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
      // An empty or null selection is ignored.
      if (selectList == null || selectList.size() == 0 || selectList.get(0) == null) return;
      showImage(com.luck.helper.LocalMediaPaths.getPath(selectList.get(0)), true);
      slideInAction();
    }
  }

  @Override
  public void showLoading(int type) {
    showProgressDialog(getString(R.string.loading));
  }

  @Override
  public void stopLoading(int type) {
    hideProgressDialog();
  }

  public void slideInAction() {
    // Posting defers this until after layout, so getHeight() gives a real height for the slide
    // distance.
    action.post(new Runnable() {
      @Override
      public void run() {
        // This guard stops a repeated pick from replaying the slide-in while the bar is already
        // visible.
        if (action.getVisibility() != View.VISIBLE) {
          action.setVisibility(View.VISIBLE);
          Animation a = new TranslateAnimation(0, 0, action.getHeight(), 0);
          a.setDuration(200);
          action.startAnimation(a);
        }
      }
    });
  }

  public void slideOutAction() {
    if (action.getVisibility() != View.GONE) {
      // The bar slides down by its own height. GONE is set only once the animation ends, so a
      // second call during the slide starts it again.
      Animation a = new TranslateAnimation(0, 0, 0, action.getHeight());
      a.setDuration(200);
      a.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          action.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
      action.startAnimation(a);
    }
  }

  public static ModifyCustomerPortraitFragment newInstance(String address) {

    Bundle args = new Bundle();
    args.putString("data", address);
    ModifyCustomerPortraitFragment fragment = new ModifyCustomerPortraitFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onSaved() {
    getActivity().setResult(Activity.RESULT_OK);
    onFinish();
  }

  /**
   * path is the image location. uploadSuccess is true when path already refers to the stored
   * image, and false for a local pick that has not been saved yet.
   */
  public static class ImageBean implements Serializable {
    public boolean uploadSuccess;
    public String path;

    public ImageBean(String path, boolean upload) {
      this.path = path;
      this.uploadSuccess = upload;
    }

    /**
     * This constructor leaves uploadSuccess false, so the image counts as still needing an upload.
     */
    public ImageBean(String path) {
      this.path = path;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
      this.uploadSuccess = uploadSuccess;
    }
  }
}
