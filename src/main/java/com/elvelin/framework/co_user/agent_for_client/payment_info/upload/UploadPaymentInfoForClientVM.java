/*
 * State lives in LiveData fields that the screen reads and writes. selectClient must run before
 * startUpload, since both requests take the client id from selectedClient. The upload is a chain
 * of callbacks: uploadAt observes compress, then encode, then the upload request, and on success
 * stores the URL and calls itself for the next index. Past the last index it calls submit. Any
 * failure calls fail, which clears loading and posts a message. Uploaded URLs stay on their Img,
 * so a later startUpload resumes with the pictures still lacking one.
 */
package com.elvelin.framework.co_user.agent_for_client.payment_info.upload;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;
import com.elvelin.framework.co_user.agent_for_client.AgentForClientRequests;
import com.elvelin.framework.co_user.image.ImageProcessor;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.evaluate.FileBase64Data;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The payment proof an agent uploads for one of its clients: the client, pictures and a remark.
 * startUpload compresses, encodes and uploads the pictures not uploaded yet one by one, then sends
 * the proof; loading tells the step (null when nothing runs). Events: type 2 a text, 5 done.
 */
public class UploadPaymentInfoForClientVM extends AndroidViewModel {

    /**
     * Set only by selectClient; clientId() reads it for every upload and for the submit.
     */
    private final MutableLiveData<GetProvidePriceAgentableClientRes.Client> selectedClient = new MutableLiveData<>();
    private final MutableLiveData<String> remark = new MutableLiveData<>();
    /**
     * Always the same list object once created: it is changed in place and set again so observers
     * are notified.
     */
    private final MutableLiveData<List<Img>> images = new MutableLiveData<>();
    private final MutableLiveData<LoadingInfo> loading = new MutableLiveData<>();
    private final MutableLiveData<MessageEvent> events = new MutableLiveData<>();

    public UploadPaymentInfoForClientVM(@NonNull Application application) {
        super(application);
    }

    /** The client of the role's clients with this id (null when the role has none such). */
    public void selectClient(String clientId) {
        RoleData role = ShopSession.getRoleData().getValue();
        GetProvidePriceAgentableClientRes.Client selected = null;
        if (role != null && role.clients != null) {
            for (GetProvidePriceAgentableClientRes.Client client : role.clients) {
                if (client != null && StringUtils.isSame(client.client_id, clientId)) {
                    selected = client;
                }
            }
        }
        selectedClient.setValue(selected);
    }

    public LiveData<GetProvidePriceAgentableClientRes.Client> getSelectedClient() {
        return selectedClient;
    }

    public LiveData<String> getRemark() {
        return remark;
    }

    public void setRemark(String text) {
        remark.setValue(text);
    }

    public LiveData<List<Img>> getImages() {
        return images;
    }

    public void addLocalImage(String path) {
        // The first picture creates the list; later ones are added to the current list, which is
        // then set again to notify observers.
        List<Img> list = images.getValue() == null ? new ArrayList<Img>() : images.getValue();
        Img img = new Img();
        img.local = path;
        list.add(img);
        images.setValue(list);
    }

    /**
     * Img does not override equals, so only the same instance is removed; nothing is notified when
     * it isn't in the list.
     */
    public void removeImage(Img img) {
        List<Img> list = images.getValue();
        if (list != null && list.remove(img)) {
            images.setValue(list);
        }
    }

    public LiveData<LoadingInfo> getLoading() {
        return loading;
    }

    public LiveData<MessageEvent> getEvents() {
        return events;
    }

    /**
     * Counts pictures whether uploaded or not, and any non-empty remark.
     */
    public boolean hasChanges() {
        return StringUtils.isNotEmpty(remark.getValue()) || (images.getValue() != null && !images.getValue().isEmpty());
    }

    /**
     * Only pictures without a remote URL are sent. Example: three pictures with the first uploaded
     * in an earlier run gives two waiting, shown as 1 of 2 and 2 of 2. With no pictures waiting it
     * goes straight to submit.
     */
    public void startUpload() {
        List<Img> waiting = new ArrayList<>();
        if (images.getValue() != null) {
            for (Img img : images.getValue()) {
                if (StringUtils.isEmpty(img.remote)) {
                    waiting.add(img);
                }
            }
        }
        uploadAt(waiting, 0);
    }

    /**
     * Recursion by index: each call handles one picture across three asynchronous steps, and the
     * next picture only starts after this one's URL is stored.
     */
    private void uploadAt(final List<Img> waiting, final int index) {
        if (index >= waiting.size()) {
            submit();
            return;
        }
        final Img img = waiting.get(index);
        // One-based for display: index 0 shows as 1 of the total.
        final int which = index + 1;
        setLoading(LoadingInfo.COMPRESS, which, waiting.size());
        ImageProcessor.compress(img.local).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String path) {
                // A null path means compression failed; the chain stops and the remaining pictures
                // are left for a later startUpload.
                if (path == null) {
                    fail("图片压缩失败");
                    return;
                }
                setLoading(LoadingInfo.ENCODE, which, waiting.size());
                ImageProcessor.encode(path).observeForever(new Observer<FileBase64Data>() {
                    @Override
                    public void onChanged(FileBase64Data data) {
                        if (data == null) {
                            fail("图片编码失败");
                            return;
                        }
                        setLoading(LoadingInfo.UPLOAD, which, waiting.size());
                        AgentForClientRequests.uploadPaymentImage(UserUtils.getUser().getSeller_id(), clientId(), data)
                                .observeForever(new Observer<StringResponse>() {
                                    @Override
                                    public void onChanged(StringResponse response) {
                                        // An answer without a URL counts as a failure, even when
                                        // it reports success.
                                        if (response == null || !response.isSuccess() || StringUtils.isEmpty(response.Data)) {
                                            fail(response == null ? null : response.Message);
                                            return;
                                        }
                                        // Stored before moving on, so a failure later in the chain
                                        // does not resend this picture.
                                        img.remote = response.Data;
                                        uploadAt(waiting, index + 1);
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Sends the URL of every picture in images, not only those uploaded in this run; by now each
     * has one.
     */
    private void submit() {
        // SUBMIT carries 0 of 0 because it is not a per-picture step, and getActionName gives no
        // label for it.
        setLoading(LoadingInfo.SUBMIT, 0, 0);
        List<String> urls = new ArrayList<>();
        for (Img img : images.getValue()) {
            urls.add(img.remote);
        }
        AgentForClientRequests.submitPaymentInfo(UserUtils.getUser().getSeller_id(), clientId(), remark.getValue(), urls)
                .observeForever(new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse response) {
                        if (response == null || !response.isSuccess()) {
                            fail(response == null ? null : response.Message);
                            return;
                        }
                        // setValue delivers each value at once to active observers, so an active
                        // observer gets both the server's message and the success event; an
                        // inactive one later sees only the success event.
                        loading.setValue(null);
                        events.setValue(MessageEvent.of(response.Message));
                        events.setValue(MessageEvent.success());
                    }
                });
    }

    /**
     * Null when no client is selected; the requests then send a null client id.
     */
    private String clientId() {
        return selectedClient.getValue() == null ? null : selectedClient.getValue().client_id;
    }

    private void setLoading(int action, int which, int total) {
        LoadingInfo info = new LoadingInfo();
        info.action = action;
        info.which = which;
        info.total = total;
        loading.setValue(info);
    }

    /** Stops the upload; the pictures uploaded so far are not sent again. */
    private void fail(String message) {
        loading.setValue(null);
        // A null message, as from a missing answer or a server answer without Message, shows the
        // generic request error instead.
        events.setValue(message == null ? MessageEvent.of(R.string.requesterror) : MessageEvent.of(message));
    }

    /**
     * local is the picked file path. remote is the URL the server returned, empty until this
     * picture is uploaded.
     */
    public static class Img implements Serializable {
        public String local;
        public String remote;
    }

    /**
     * which and total count pictures from 1 for the three picture steps; SUBMIT uses 0 for both.
     */
    public static class LoadingInfo implements Serializable {
        public static final int COMPRESS = 0;
        public static final int ENCODE = 1;
        public static final int UPLOAD = 2;
        public static final int SUBMIT = 10;

        public int action;
        public int which;
        public int total;

        /**
         * A label for each of the three picture steps; SUBMIT and any other action give null.
         */
        public String getActionName() {
            return action == COMPRESS ? "压缩" : action == ENCODE ? "编码" : action == UPLOAD ? "上传" : null;
        }
    }
}
