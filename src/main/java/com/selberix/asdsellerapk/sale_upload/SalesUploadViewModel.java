/*
 * Drives the sales upload flow. uploadImageAt walks the image list from a given index, uploads
 * each image that has no remote URL yet and steps over those that do. When the last index is
 * reached, submitImages builds the sale request from the images' URLs and sends it. Uploads run
 * one at a time: each is wired to the shared mediator, and ImageUploadCallback receives the index
 * and all the arguments so it can resume the walk. The LiveData fields carry busy flags, the
 * looked-up product and progress messages for the screen.
 */
package com.selberix.asdsellerapk.sale_upload;

import android.app.Application;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import app.auth.AuthUploadCallback;
import base.BaseViewModel;
import network.NetworkClient;
import debounce.Debouncer;
import com.selberix.asdsellerapk.common.Image;
import util.StringUtils;
import authstate.AuthStateChecker;

import upload.ImageUploadCallback;
import upload.UploadResultCallback;

import java.util.ArrayList;
import java.util.List;

public final class SalesUploadViewModel extends BaseViewModel
{
    /**
     * Busy flag for the IMEI lookup; ImeiQueryObserver sets it to FALSE when a reply arrives.
     */
    public MutableLiveData uploadingData;
    public MutableLiveData loadingData;

    /**
     * Holds the queried IMEI paired with its product data; ImeiQueryObserver sets it only on a
     * successful lookup.
     */
    public MediatorLiveData<Pair<String,QueryProductByImeiRes.Data>> productData;

    public MediatorLiveData detailData;
    public Debouncer dialog;

    /**
     * Progress text, such as the label of the image being processed or the loading string before
     * the submit.
     */
    public MediatorLiveData<String> messageData;

    public SalesUploadViewModel(Application instance) {
        super(instance);
    }

    // Uploads the images one after another, then submits them all
    public final void uploadImageAt(int index, List<Image> imageItems, String imei1, String quantity, String remark, String desc, TaskDetailRes.Data detailData)
    {
        Image image = (Image) AuthStateChecker.getOrNull(index, imageItems);
        // A null image ends the walk without submitting anything.
        if (image == null) {
            return;
        }

        // An image counts as uploaded once its source has a non-empty URL, and only images without
        // one are uploaded here.
        if (image.source == null || TextUtils.isEmpty(image.source.getUrl())) {
            final MutableLiveData uploadResult = new MutableLiveData();

            // The label counts from 1, so index 0 is labelled as the first photo.
            String remoteFilename = "第"  + (index + 1) + "张照片";

            messageData.setValue("正在处理" + remoteFilename);

            MediatorLiveData input = AuthStateChecker.loadImage(getApplication(), image.uri);



            final AuthUploadCallback uploadCallback = new AuthUploadCallback(SalesUploadViewModel.this, uploadResult, remoteFilename, image, 1);
            // Both sources hang on the shared mediator. uploadResult feeds ImageUploadCallback, which
            // gets the index and every argument needed to carry on.
            mediator.addSource(input, uploadCallback);
            mediator.addSource(uploadResult, new ImageUploadCallback(SalesUploadViewModel.this, index, imageItems, imei1, quantity, remark, desc, detailData));
        }
                else if (index < imageItems.size() -1) {
                    // The image is already uploaded and is not the last one, so the walk moves
                    // straight on; for example, index 0 of three images recurses with index 1.
                    uploadImageAt(index + 1, imageItems, imei1, quantity, remark, desc, detailData);
                }
                else {
                    // The last index has been reached with its image already uploaded, so the
                    // whole list is submitted.
                    submitImages(imageItems, imei1, quantity, remark, desc, detailData);
                }
    }

    public final void submitImages(List<Image> images, String imei, String quantity, String remark, String desc, TaskDetailRes.Data detailData)
    {
        ArrayList<SalesUploadReq.ImgParam> list = new ArrayList<>(images.size());

        for (Image img : images)
        {
            String src = img.source.getUrl();
            String filename = "";
            if (StringUtils.isNotEmpty(src)) {
                // The file name is the text after the last slash, so ".../a/b.jpg" gives "b.jpg".
                // An empty URL, or one with no slash, leaves the name empty.
                int i = src.lastIndexOf("/");
                if (i >= 0) {
                    filename = src.substring(i + 1);
                }
            }

            list.add(new SalesUploadReq.ImgParam(filename, src));
        }

        messageData.setValue(getApplication().getString(R.string.loading));

        final int activity_type = detailData.activity_type;
        // The system type flag is 1 only when the task type is 4 and 0 otherwise. IMEI-type
        // activities send the IMEI in the value slot; all others send the quantity.
        SalesUploadReq request = new SalesUploadReq(detailData.id, activity_type, detailData.type == 4 ? 1 : 0,
                AuthStateChecker.isImeiType(activity_type) ? imei : quantity, list, remark,desc);
        // The reply is observed through the shared mediator by UploadResultCallback.
        NetworkClient.execute(request, true).bindSource(mediator, new UploadResultCallback(this));
    }


}
