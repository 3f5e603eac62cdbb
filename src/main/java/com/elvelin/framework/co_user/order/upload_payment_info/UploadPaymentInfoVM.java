/*
 * Holds the form state for uploading payment info (payee, account and a list of images) and runs
 * the submit pipeline. uploadImgs takes each image that has no remote URL through compress, encode
 * and upload, one after another. The later stages start from LiveData observers attached to the
 * loading mediator, and when the last image is done the form is submitted. Progress is published
 * through one reused LoadingInfo. A null value means idle. Successful submission posts a success
 * event, and failures surface as toasts or message events.
 */
package com.elvelin.framework.co_user.order.upload_payment_info;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.AppSession;
import com.elvelin.framework.co_user.order.OrderRepo;
import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.evaluate.FileBase64Data;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadPaymentInfoVM extends BaseViewModel {

    /**
     * The origin fields are the baseline that hasChanges compares against.
     */
    private MutableLiveData<String> payee = new MutableLiveData<>();
    private MutableLiveData<String> originAccount = new MutableLiveData<>();
    private MutableLiveData<String> account = new MutableLiveData<>();
    private MutableLiveData<List<Img>> originImgs = new MutableLiveData<>();
    private MutableLiveData<List<Img>> imgs = new MutableLiveData<>();

    /**
     * Doubles as the host for each pipeline stage's source. MediatorLiveData only observes its
     * sources while it has an active observer, so the stages advance only while the loading value
     * is being observed.
     */
    private MediatorLiveData<LoadingInfo> loading = new MediatorLiveData<>();
    /**
     * One instance is reused and re-emitted for every progress update, so observers see the same
     * object with new fields.
     */
    private LoadingInfo loadingInfo = new LoadingInfo();

    private final UserEntity user;

    public UploadPaymentInfoVM(@NonNull Application application) {
        super(application);
        user = UserUtils.getUser();
        setLoading(null);
    }

    public MutableLiveData<String> getAccount() {
        return account;
    }

    public void setPayee(String payee) {
        this.payee.setValue(payee);
    }

    public void setAccount(String account) {
        this.account.setValue(account);
    }

    public MutableLiveData<List<Img>> getImgs() {
        return imgs;
    }

    public MediatorLiveData<LoadingInfo> getLoading() {
        return loading;
    }

    public void setLoading(LoadingInfo loading) {
        this.loading.setValue(loading);
    }

    public void updateLoading(int action, int which, int total) {
        this.loadingInfo.setData(action, which, total);
        this.loading.setValue(loadingInfo);
    }

    /**
     * Removes in place, then re-sets the same list so observers are notified.
     */
    public void removeImg(Img img) {
        List<Img> imgs = this.imgs.getValue();
        if (imgs != null && imgs.remove(img)) {
            this.imgs.setValue(imgs);
        }
    }

    /**
     * A null image list counts as zero local images and goes straight to submit.
     */
    protected void uploadImgs() {
        List<Img> localImgs = getLocalImgs();
        uploadImgAt(localImgs, localImgs == null ? 0 : localImgs.size(), 0);
    }

    // Compresses, encodes and uploads the local images one by one, then submits
    private void uploadImgAt(List<Img> localImgs, final int total, final int index) {
        // Reaching total ends the chain and submits. Images that failed compression or encoding
        // are skipped and stay local.
        if (total == 0 || index >= total) {
            submit();
        } else {
            final Img img = localImgs.get(index);
            final int next = index + 1;
            // which is 1-based: the first of three images reports 1 of 3.
            updateLoading(LoadingInfo.COMPRESS, next, total);
            final LiveData<? extends String> compressSource = com.elvelin.framework.co_user.image.ImageProcessor.compress(img.local);
            getLoading().addSource(compressSource, new Observer<String>() {
                @Override
                public void onChanged(String filePath) {
                    // Each source is detached on its first value, so every stage reacts exactly
                    // once.
                    getLoading().removeSource(compressSource);
                    if (filePath != null) {
                        updateLoading(LoadingInfo.ENCODE, next, total);
                        final LiveData<? extends FileBase64Data> encodeSource = com.elvelin.framework.co_user.image.ImageProcessor.encode(filePath);
                        getLoading().addSource(encodeSource, new Observer<FileBase64Data>() {
                            @Override
                            public void onChanged(final FileBase64Data base64Data) {
                                getLoading().removeSource(encodeSource);
                                if (base64Data != null) {
                                    updateLoading(LoadingInfo.UPLOAD, next, total);
                                    final LiveData<? extends StringResponse> uploadSource = OrderRepo.uploadOrderImage(user.getSeller_id(), payee.getValue(), base64Data);
                                    getLoading().addSource(uploadSource, new Observer<StringResponse>() {
                                        @Override
                                        public void onChanged(StringResponse response) {
                                            getLoading().removeSource(uploadSource);
                                            // The loading state is cleared after every upload and
                                            // the next stage sets it again.
                                            setLoading(null);
                                            // A null response or a failed upload stops the chain
                                            // here without submitting. Only a success continues.
                                            if (response == null) {
                                                ToastUtils.show(R.string.requesterror);
                                            } else if (response.isSuccess() && response.Data != null) {
                                                // Setting remote on the same Img object that the
                                                // main list holds makes getRemoteImgs include it
                                                // when submit runs.
                                                img.remote = response.Data;
                                                uploadImgAt(localImgs, total, index + 1);
                                            } else {
                                                postEvent(MessageEvent.of(response.Message));
                                            }
                                        }
                                    });
                                } else {
                                    uploadImgAt(localImgs, total, index + 1);
                                }
                            }
                        });
                    } else {
                        uploadImgAt(localImgs, total, index + 1);
                    }
                }
            });
        }
    }

    private void submit() {
        // The SUBMIT stage reports 0 of 0 because it is a single request, not a per-image step.
        updateLoading(LoadingInfo.SUBMIT, 0, 0);
        // Sends only images that have a remote URL. Local ones that were skipped are left out.
        final LiveData<? extends BaseResponse> submitSource = OrderRepo.submitRemark(user.getSeller_id(), payee.getValue(), account.getValue(), getRemoteImgs());
        getLoading().addSource(submitSource, new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse response) {
                getLoading().removeSource(submitSource);
                setLoading(null);
                if (response == null) {
                    ToastUtils.show(R.string.requesterror);
                } else {
                    ToastUtils.show(response.Message);
                    if (response.isSuccess()) {
                        // Flags shared session state as changed before the success event is
                        // posted.
                        AppSession.state.setChanged(true);
                        postEvent(MessageEvent.success());
                    }
                }
            }
        });
    }

    public void addLocalImg(String filePath) {
        // Creates the list on the first add, then re-sets it so observers (such as the grid)
        // refresh.
        List<Img> imgs = this.imgs.getValue();
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        imgs.add(Img.local(filePath));
        this.imgs.setValue(imgs);
    }

    /**
     * Returns null when no list exists yet, and otherwise a new list of remote URLs, which may be
     * empty.
     */
    public List<String> getRemoteImgs() {
        List<Img> imgs = this.imgs.getValue();
        if (imgs == null) {
            return null;
        }
        List<String> list = new ArrayList<>(imgs.size());
        for (Img img : imgs) {
            if (img.isRemote()) {
                list.add(img.remote);
            }
        }
        return list;
    }

    /**
     * Returns a new list holding the same Img objects, so updates made to them during upload reach
     * the main list.
     */
    public List<Img> getLocalImgs() {
        List<Img> imgs = this.imgs.getValue();
        if (imgs == null) {
            return null;
        }
        List<Img> list = new ArrayList<>(imgs.size());
        for (Img img : imgs) {
            if (img.isNotRemote()) {
                list.add(img);
            }
        }
        return list;
    }

    public boolean hasChanges() {
        return !StringUtils.isEqual(account.getValue(), originAccount.getValue()) ||
                !DensityUtils.isSameList(imgs.getValue(), originImgs.getValue());
    }

    /**
     * local is the picked file path. A non-empty remote marks the image as uploaded, and that is
     * the only test isRemote and isNotRemote use.
     */
    public static class Img implements Serializable {
        public String local;
        public String remote;

        public boolean isNotRemote() {
            return StringUtils.isEmpty(remote);
        }

        public boolean isRemote() {
            return StringUtils.isNotEmpty(remote);
        }

        public static Img local(String local) {
            Img img = new Img();
            img.local = local;
            return img;
        }
    }

    /**
     * Carries the current stage and the 1-based image counter. SUBMIT is 10, apart from the
     * per-image codes 0 to 2.
     */
    public static class LoadingInfo implements Serializable {
        public int action;
        public int which;
        public int total;

        public static final int COMPRESS = 0;
        public static final int ENCODE = 1;
        public static final int UPLOAD = 2;
        public static final int SUBMIT = 10;

        public void setData(int action, int which, int total) {
            this.action = action;
            this.which = which;
            this.total = total;
        }

        /**
         * Gives a display name only for the three per-image stages. For SUBMIT or any other code
         * it returns null.
         */
        public String getActionName() {
            if (action == 0) {
                return "压缩";
            }
            if (action == 1) {
                return "编码";
            }
            if (action == 2) {
                return "上传";
            }
            return null;
        }
    }
}
