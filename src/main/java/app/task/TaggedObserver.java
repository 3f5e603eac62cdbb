package app.task;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.MultiModeObserver;
import app.auth.AuthUploadCallback;
import app.auth.AuthViewModel;
import app.callback.FieldElement;
import app.common.AppExecutors;
import ui.LoadMoreAdapter;
import com.selberix.asdsellerapk.common.Image;
import app.compat.PathDataParser;
import app.compat2.CompatHelper;
import network.NetworkClient;
import app.places.LoadLocalPlacesTask;
import app.places.PlacesObserver;
import app.daltelio.upload.DalteLioViewModel;
import app.daltelio.upload.SerialImageResultObserver;
import app.daltelio.upload.SerialRecognitionObserver;
import settings.SettingViewModel;
import upload.CouponsRequest;
import app.ui.handlers.SwitchObserver;
import photo.chooser.PhotoPickerFragment;
import app.collections.CollectionUtils;

import authstate.AuthStateChecker;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.common.LoadState;
import com.selberix.asdsellerapk.task.record.detail.ImageUrlSource;
import com.selberix.asdsellerapk.global.LiveDataStores;
import com.selberix.asdsellerapk.message.list.MessageListViewModel;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;
import com.selberix.asdsellerapk.network.HtmlFormUploadImageResponse;
import com.selberix.asdsellerapk.network.HtmlFormUploadSerialImageResponse;
import com.selberix.asdsellerapk.pca.AreaRepository;
import com.selberix.asdsellerapk.pca.PlacesVersionAndLinks;
import com.selberix.asdsellerapk.sale_upload.SalesUploadViewModel;
import com.selberix.asdsellerapk.setting.UpdatePortraitReq;
import com.selberix.asdsellerapk.store.create.CompanySearchViewModel;
import com.selberix.asdsellerapk.store.create.CreateStoreViewModel;
import com.selberix.asdsellerapk.store.create.SearchCompanylRes;
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;
import com.selberix.asdsellerapk.store.list.StoreListAcitivity;
import com.selberix.asdsellerapk.task.record.list.TaskRecordListActivity;
import com.selberix.asdsellerapk.user.forget_psw.ForgetPswGetCodeReq;
import com.selberix.asdsellerapk.user.reg.RegGetCodeReq;
import com.selberix.asdsellerapk.v3.roast.add.AddRoastActivity;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;

import forgetpsw.ForgetPswViewModel;
import forgetpsw.SellerCodeHolder;

import java.io.File;
import java.util.List;

import network.FormUpload;

import register.RegViewModel;

// Observer whose reaction to a value is selected by kind.
public final class TaggedObserver implements Observer {

    /**
     * Selects the branch in onChanged; values 0 to 23 have their own case and any other value runs the
     * registration-code branch in default.
     */
    public final int kind;
    public final Object argument;
    public final Object owner;

    /**
     * The boolean is ignored; it only gives this constructor a signature distinct from the
     * three-argument one.
     */
    public TaggedObserver(Object owner, int kind, Object argument, boolean doNothing) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * The first parameter is stored in argument and the second in owner, the reverse of the other
     * constructors; callers must pass them in that order.
     */
    public TaggedObserver(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.argument = owner;
        this.owner = argument;
    }

    /**
     * The int i is ignored; owner is the picker and argument its list of picked items.
     */
    public TaggedObserver(PhotoPickerFragment photoPicker, List list, int i, int kind) {
        this.kind = kind;
        this.owner = photoPicker;
        this.argument = list;
    }

    @Override
    public final void onChanged(Object value) {
        // Every case casts value, argument and owner to the types of its kind, so a kind paired
        // with other types fails with ClassCastException.
        switch (this.kind) {
            // One-shot forwarding: this observer is removed from the source before the wrapped
            // observer runs, so it reacts to one value at most.
            case 0:
                ((ForwardingLiveData) this.argument).removeObserver(this);
                // Exceptions thrown by the wrapped observer are caught and dropped, so they never
                // reach the source.
                try {
                    ((Observer) this.owner).onChanged(value);
                    return;
                } catch (Exception e) {
                    e.toString();
                    return;
                }
            // Marks exactly one of two views as active: 0 activates argument, 1 activates owner,
            // any other value deactivates both.
            case 1: {
                Integer num = (Integer) value;
                ((View) this.argument).setActivated(num.intValue() == 0);
                ((View) this.owner).setActivated(num.intValue() == 1);
                return;
            }
            // The refresh flag is cleared before the result is checked, so it is reset on failure
            // and null too.
            case 2: {
                BaseResponse baseResponse = (BaseResponse) value;
                ((MessageListViewModel) this.owner).refreshLiveData.setValue(Boolean.FALSE);
                if (baseResponse != null && baseResponse.isSuccess()) {
                    LiveDataStores.resultStore.setAll(Boolean.TRUE);
                    // A non-null argument reloads the unread count from the server; a null
                    // argument sets it straight to 0.
                    if (((String) this.argument) != null) {
                        App.instance.loadUnreadMessageCount(false);
                        return;
                    } else {
                        App.instance.unreadMessageCount.setValue(0);
                        return;
                    }
                }
                return;
            }
            // Remote area data is fetched when nothing is saved or the saved version differs from
            // the latest; only an equal version loads the local copy.
            case 3: {
                PlacesVersionAndLinks savedLinks = (PlacesVersionAndLinks) value;
                PlacesVersionAndLinks latestLinks = (PlacesVersionAndLinks) this.argument;
                AreaRepository areaRepository = ((PlacesObserver) this.owner).owner;
                if (savedLinks == null) {
                    areaRepository.postMessage("获取远程区域数据...");
                    SoapClient.getRequest(latestLinks.apis.normal, new FieldElement(areaRepository, 21, latestLinks, false));
                    return;
                } else if (TextUtils.equals(latestLinks.version, savedLinks.version)) {
                    new LoadLocalPlacesTask(areaRepository).execute();
                    return;
                } else {
                    areaRepository.postMessage("获取远程区域数据...");
                    SoapClient.getRequest(latestLinks.apis.normal, new FieldElement(areaRepository, 21, latestLinks, false));
                    return;
                }
            }
            // Upload result for the auth image chain; the processed file is deleted first whatever
            // the outcome.
            case 4: {
                HtmlFormUploadImageResponse response = (HtmlFormUploadImageResponse) value;
                String path = (String) this.argument;
                PathDataParser.deleteFile(path);
                AuthUploadCallback callback = (AuthUploadCallback) ((TaggedObserver) this.owner).owner;
                MutableLiveData resultData = (MutableLiveData) callback.value;
                Image formField = callback.image;
                // Clears the progress message before the result is checked, so it is cleared on
                // every path.
                callback.liveData.setValue(null);
                // Success needs a non-empty Data list; only its first entry becomes the remote
                // URL.
                if (response != null && response.isSuccess() && !CollectionUtils.isEmpty(response.Data)) {
                    formField.setSource(response.Data.get(0));
                    resultData.setValue(Boolean.TRUE);
                    return;
                }
                // A toast is shown only for an explicit server failure; a null response fails
                // silently.
                if (response != null && !response.isSuccess()) {
                    CompatHelper.showToastText(response.Message);
                }
                formField.dirty = true;
                resultData.setValue(Boolean.FALSE);
                return;
            }
            // Processing result for the auth image: the original is deleted only when processing
            // produced a different file, and null means processing failed.
            case 5: {
                String processedPath = (String) value;
                AuthUploadCallback callback = (AuthUploadCallback) this.owner;
                MutableLiveData messageData = callback.liveData;
                String originalPath = (String) this.argument;
                // originalPath must not be null here; a null processedPath still deletes the
                // original because equals returns false.
                if (!originalPath.equals(processedPath)) {
                    PathDataParser.deleteFile(originalPath);
                }
                if (processedPath == null) {
                    messageData.setValue(null);
                    ((MutableLiveData) callback.value).setValue(Boolean.FALSE);
                    return;
                } else {
                    AuthViewModel authViewModel = (AuthViewModel) callback.viewModel;
                    messageData.setValue(authViewModel.getApplication().getString(R.string.uploading));
                    // The next step is kind 4 with this observer as owner, so kind 4 reaches the
                    // callback through owner.owner.
                    authViewModel.mediator.addSource(FormUpload.uploadImage(new SellerIdParam().seller_id, processedPath), new TaggedObserver(this, 4, processedPath, false));
                    return;
                }
            }
            // Processes a serial-code photo; isBox picks the label in messages and the upload
            // type, "box" or "phone".
            case 6: {
                String processedPath = (String) value;
                SerialRecognitionObserver serialRecognitionObserver = (SerialRecognitionObserver) this.owner;
                boolean isBox = serialRecognitionObserver.isBox;
                MutableLiveData statusData = serialRecognitionObserver.statusLiveData;
                String originalPath = (String) this.argument;
                if (!originalPath.equals(processedPath)) {
                    PathDataParser.deleteFile(originalPath);
                }
                if (processedPath == null) {
                    statusData.setValue("处理失败");
                    CompatHelper.showToastText("处理" + (isBox ? "机盒" : "设备") + "串码照失败");
                    return;
                } else {
                    statusData.setValue("上传中");
                    DalteLioViewModel dalteLioViewModel = serialRecognitionObserver.viewModel;
                    MediatorLiveData mediator = dalteLioViewModel.mediator;
                    String sellerId = new SellerIdParam().seller_id;
                    String type = isBox ? "box" : "phone";
                    ArrayMap params = new ArrayMap(0);
                    params.put("id", sellerId);
                    params.put("type", type);
                    // The timestamp gives each upload a distinct value for the same seller and
                    // type.
                    params.put("timestamp", System.currentTimeMillis());
                    params.put("file", new File(processedPath));
                    mediator.addSource(FormUpload.post("https://api.store.example/mprogram_uploadIMGWithOCR1.ashx", params, HtmlFormUploadSerialImageResponse.class), new SerialImageResultObserver(this, processedPath));
                    return;
                }
            }
            // Same rule as kind 4, but the progress text is on the sales-upload view model and the
            // result on callback.liveData.
            case 7: {
                HtmlFormUploadImageResponse response = (HtmlFormUploadImageResponse) value;
                String path = (String) this.argument;
                PathDataParser.deleteFile(path);
                AuthUploadCallback callback = (AuthUploadCallback) ((TaggedObserver) this.owner).owner;
                MutableLiveData resultData = callback.liveData;
                Image formField = callback.image;
                ((SalesUploadViewModel) callback.viewModel).messageData.setValue(null);
                if (response != null && response.isSuccess() && !CollectionUtils.isEmpty(response.Data)) {
                    formField.setSource(response.Data.get(0));
                    resultData.setValue(Boolean.TRUE);
                    return;
                }
                if (response != null && !response.isSuccess()) {
                    CompatHelper.showToastText(response.Message);
                }
                formField.dirty = true;
                resultData.setValue(Boolean.FALSE);
                return;
            }
            // Sales-upload processing step; callback.value holds the item name shown in the
            // uploading message.
            case 8: {
                String processedPath = (String) value;
                AuthUploadCallback callback = (AuthUploadCallback) this.owner;
                SalesUploadViewModel salesUploadViewModel = (SalesUploadViewModel) callback.viewModel;
                String originalPath = (String) this.argument;
                if (!originalPath.equals(processedPath)) {
                    PathDataParser.deleteFile(originalPath);
                }
                if (processedPath == null) {
                    salesUploadViewModel.messageData.setValue(null);
                    callback.liveData.setValue(Boolean.FALSE);
                    return;
                } else {
                    salesUploadViewModel.messageData.setValue("正在上传" + (String) callback.value);
                    salesUploadViewModel.mediator.addSource(FormUpload.uploadImage(new SellerIdParam().seller_id, processedPath), new TaggedObserver(this, 7, processedPath, false));
                    return;
                }
            }
            // Portrait chain: the file from the background task replaces the processed file, which
            // is deleted unconditionally.
            case 9: {
                String path = (String) value;
                String originalPath = (String) this.argument;
                PathDataParser.deleteFile(originalPath);
                androidx.fragment.app.KindObserver handler = (androidx.fragment.app.KindObserver) ((TaggedObserver) this.owner).owner;
                SettingViewModel settingViewModel = (SettingViewModel) handler.target;
                settingViewModel.progressText.setValue(settingViewModel.getApplication().getString(R.string.uploading));
                NetworkClient.execute(new CouponsRequest("https://api.store.example/UploadService.asmx", "UploadSellerFile", new UpdatePortraitReq.Param(path), UpdatePortraitReq.Param.class, BaseResponse.class), true).bindSource(((SettingViewModel) handler.target).mediator, new androidx.fragment.app.KindObserver(this, 18));
                return;
            }
            // Processing is followed by a background job whose result arrives through a new live
            // data bound to kind 9.
            case 10: {
                String processedPath = (String) value;
                SettingViewModel settingViewModel = (SettingViewModel) ((androidx.fragment.app.KindObserver) this.owner).target;
                String originalPath = (String) this.argument;
                if (!originalPath.equals(processedPath)) {
                    PathDataParser.deleteFile(originalPath);
                }
                if (processedPath == null) {
                    settingViewModel.progressText.setValue(null);
                    return;
                }
                settingViewModel.progressText.setValue(settingViewModel.getApplication().getString(R.string.progressing));
                MediatorLiveData mediator = settingViewModel.mediator;
                MutableLiveData resultData = new MutableLiveData();
                com.facebook.datasource.KindRunnable task = new com.facebook.datasource.KindRunnable(resultData, 10, processedPath, false);
                AppExecutors.background.submit(task);
                mediator.addSource(resultData, new TaggedObserver(this, 9, processedPath, false));
                return;
            }
            // Runs last in the pick, process and upload chain; the pick observer is two owner
            // levels up, its owner the activity and its argument the picked URIs.
            case 11: {
                HtmlFormUploadImageResponse response = (HtmlFormUploadImageResponse) value;
                TaggedObserver pickObserver = (TaggedObserver) ((TaggedObserver) this.owner).owner;
                ((AddRoastActivity) pickObserver.owner).hideLoading();
                String path = (String) this.argument;
                PathDataParser.deleteFile(path);
                if (response != null) {
                    if (response.isSuccess() && !CollectionUtils.isEmpty(response.Data)) {
                        // Only the first picked URI is used, so the chain handles one image at a
                        // time.
                        Image image = new Image((Uri) ((List) pickObserver.argument).get(0));
                        image.setSource(response.Data.get(0));
                        AddRoastActivity addRoastActivity = (AddRoastActivity) pickObserver.owner;
                        // The image is added only while the upload adapter exists.
                        if (addRoastActivity.uploadAdapter != null) {
                            addRoastActivity.selectedImages.add(image);
                            addRoastActivity.refreshImageGrid();
                            return;
                        }
                        return;
                    } else if (!response.isSuccess()) {
                        CompatHelper.showToastText(response.Message);
                    }
                }
                return;
            }
            // The progress shown by kind 13 is hidden first, then a new one is shown for the
            // upload.
            case 12: {
                String path = (String) value;
                AddRoastActivity addRoastActivity = (AddRoastActivity) ((TaggedObserver) this.owner).owner;
                addRoastActivity.hideLoading();
                String originalPath = (String) this.argument;
                if (!originalPath.equals(path)) {
                    PathDataParser.deleteFile(originalPath);
                }
                if (path == null) {
                    CompatHelper.showToastResource(R.string.img_error);
                    return;
                }
                addRoastActivity.showLoading(R.string.uploading);
                FormUpload.uploadImage(new SellerIdParam().seller_id, path).observe(addRoastActivity, new TaggedObserver(this, 11, path, false));
                return;
            }
            // Start of the add-roast chain 13, 12, 11; a null path means the image could not be
            // obtained.
            case 13: {
                String path = (String) value;
                AddRoastActivity addRoastActivity = (AddRoastActivity) this.owner;
                addRoastActivity.hideLoading();
                if (path == null) {
                    CompatHelper.showToastResource(R.string.img_error);
                    return;
                } else {
                    addRoastActivity.showLoading(R.string.progressing);
                    AuthStateChecker.processImage(addRoastActivity.getApplication(), path).observe(addRoastActivity, new TaggedObserver(this, 12, path, false));
                    return;
                }
            }
            // Store creation uses the MultiModeObserver fields: target is the result, extra the
            // form field and holder the view model.
            case 14: {
                HtmlFormUploadImageResponse response = (HtmlFormUploadImageResponse) value;
                String path = (String) this.argument;
                PathDataParser.deleteFile(path);
                MultiModeObserver multiModeObserver = (MultiModeObserver) ((TaggedObserver) this.owner).owner;
                MutableLiveData resultData = (MutableLiveData) multiModeObserver.target;
                Image formField = (Image) multiModeObserver.extra;
                ((CreateStoreViewModel) multiModeObserver.holder).messageData.setValue(null);
                if (response != null && response.isSuccess() && !CollectionUtils.isEmpty(response.Data)) {
                    formField.setSource(response.Data.get(0));
                    resultData.setValue(Boolean.TRUE);
                    return;
                }
                if (response != null && !response.isSuccess()) {
                    CompatHelper.showToastText(response.Message);
                }
                formField.dirty = true;
                resultData.setValue(Boolean.FALSE);
                return;
            }
            case 15: {
                String processedPath = (String) value;
                MultiModeObserver multiModeObserver = (MultiModeObserver) this.owner;
                CreateStoreViewModel createStoreViewModel = (CreateStoreViewModel) multiModeObserver.holder;
                String originalPath = (String) this.argument;
                if (!originalPath.equals(processedPath)) {
                    PathDataParser.deleteFile(originalPath);
                }
                if (processedPath == null) {
                    createStoreViewModel.messageData.setValue(null);
                    ((MutableLiveData) multiModeObserver.target).setValue(Boolean.FALSE);
                    return;
                } else {
                    createStoreViewModel.messageData.setValue(createStoreViewModel.getApplication().getString(R.string.uploading));
                    createStoreViewModel.mediator.addSource(FormUpload.uploadImage(new SellerIdParam().seller_id, processedPath), new TaggedObserver(this, 14, processedPath, false));
                    return;
                }
            }
            // Loading ends on every response; results are applied only when the keyword still
            // equals the current one, so a slower reply to an older search is dropped.
            case 16: {
                SearchCompanylRes searchCompanylRes = (SearchCompanylRes) value;
                CompanySearchViewModel companySearchViewModel = (CompanySearchViewModel) this.owner;
                companySearchViewModel.loading.setValue(Boolean.FALSE);
                if (searchCompanylRes != null && searchCompanylRes.isSuccess() && ((String) this.argument).equals(companySearchViewModel.keywordData.getValue())) {
                    companySearchViewModel.searchResultData.setValue(searchCompanylRes.Data);
                    return;
                }
                return;
            }
            // Refresh state and action button are opposites; null counts as not refreshing.
            case 17: {
                Boolean refreshing = (Boolean) value;
                boolean isRefreshing = Boolean.TRUE.equals(refreshing);
                ((SwipeRefreshLayout) this.argument).setRefreshing(isRefreshing);
                ((StoreDetailActivity) this.owner).action.setActivated(!isRefreshing);
                return;
            }
            // Same as kind 11 for the sales report screen.
            case 18: {
                HtmlFormUploadImageResponse response = (HtmlFormUploadImageResponse) value;
                TaggedObserver pickObserver = (TaggedObserver) ((TaggedObserver) this.owner).owner;
                ((ReportSalesActivity) pickObserver.owner).hideLoading();
                String path = (String) this.argument;
                PathDataParser.deleteFile(path);
                if (response != null) {
                    if (response.isSuccess() && !CollectionUtils.isEmpty(response.Data)) {
                        Image image = new Image((Uri) ((List) pickObserver.argument).get(0));
                        image.setSource(response.Data.get(0));
                        ReportSalesActivity reportSalesActivity = (ReportSalesActivity) pickObserver.owner;
                        if (reportSalesActivity.uploadAdapter != null) {
                            reportSalesActivity.selectedImages.add(image);
                            reportSalesActivity.refreshImageGrid();
                            return;
                        }
                        return;
                    } else if (!response.isSuccess()) {
                        CompatHelper.showToastText(response.Message);
                    }
                }
                return;
            }
            // Same as kind 12 for the sales report screen, passing on to kind 18.
            case 19: {
                String path = (String) value;
                ReportSalesActivity reportSalesActivity = (ReportSalesActivity) ((TaggedObserver) this.owner).owner;
                reportSalesActivity.hideLoading();
                String originalPath = (String) this.argument;
                if (!originalPath.equals(path)) {
                    PathDataParser.deleteFile(originalPath);
                }
                if (path == null) {
                    CompatHelper.showToastResource(R.string.img_error);
                    return;
                }
                reportSalesActivity.showLoading(R.string.uploading);
                FormUpload.uploadImage(new SellerIdParam().seller_id, path).observe(reportSalesActivity, new TaggedObserver(this, 18, path, false));
                return;
            }
            // Start of the report chain 20, 19, 18.
            case 20: {
                String path = (String) value;
                ReportSalesActivity reportSalesActivity = (ReportSalesActivity) this.owner;
                reportSalesActivity.hideLoading();
                if (path == null) {
                    CompatHelper.showToastResource(R.string.img_error);
                    return;
                } else {
                    reportSalesActivity.showLoading(R.string.progressing);
                    AuthStateChecker.processImage(reportSalesActivity.getApplication(), path).observe(reportSalesActivity, new TaggedObserver(this, 19, path, false));
                    return;
                }
            }
            // Only the first-load state shows the pull-to-refresh spinner; other states update
            // only the footer.
            case 21: {
                LoadState loadState = (LoadState) value;
                ((SwipeRefreshLayout) this.argument).setRefreshing(loadState == LoadState.LOADING_INIT);
                LoadMoreAdapter adapter = ((StoreListAcitivity) this.owner).adapter;
                adapter.loadState = loadState;
                // The footer sits right after the content items, so its position equals the
                // content count, e.g. 10 items give position 10.
                int footerPosition = adapter.innerAdapter.getItemCount();
                adapter.notifyItemRangeChanged(footerPosition, 1, null);
                return;
            }
            case 22: {
                LoadState loadState = (LoadState) value;
                ((SwipeRefreshLayout) this.argument).setRefreshing(loadState == LoadState.LOADING_INIT);
                LoadMoreAdapter adapter = ((TaskRecordListActivity) this.owner).adapter;
                adapter.loadState = loadState;
                int footerPosition = adapter.innerAdapter.getItemCount();
                adapter.notifyItemRangeChanged(footerPosition, 1, null);
                return;
            }
            // A successful first request sets loading again and sends the code request; any
            // failure sets codeResult to 0.
            case 23: {
                BaseResponse baseResponse = (BaseResponse) value;
                ForgetPswViewModel forgetPswViewModel = (ForgetPswViewModel) this.owner;
                MutableLiveData loading = forgetPswViewModel.loading;
                MediatorLiveData codeResult = forgetPswViewModel.codeResult;
                loading.setValue(Boolean.FALSE);
                if (baseResponse != null && baseResponse.isSuccess()) {
                    String account = (String) this.argument;
                    forgetPswViewModel.loading.setValue(Boolean.TRUE);
                    NetworkClient.execute(new CouponsRequest("https://api.store.example/LoginService.asmx", "getSellerPwdCode", new ForgetPswGetCodeReq.Param(account), ForgetPswGetCodeReq.Param.class, BaseResponse.class), true).bindSource(codeResult, new SellerCodeHolder(forgetPswViewModel, 1));
                    return;
                }
                codeResult.setValue(0);
                return;
            }
            // Every unlisted kind ends here and is treated as the registration-code step, the
            // counterpart of kind 23.
            default: {
                BaseResponse baseResponse = (BaseResponse) value;
                RegViewModel regViewModel = (RegViewModel) this.owner;
                MutableLiveData loading = regViewModel.loading;
                MediatorLiveData codeResult = regViewModel.codeSeconds;
                loading.setValue(Boolean.FALSE);
                if (baseResponse != null && baseResponse.isSuccess()) {
                    String account = (String) this.argument;
                    regViewModel.loading.setValue(Boolean.TRUE);
                    NetworkClient.execute(new CouponsRequest("https://api.store.example/LoginService.asmx", "getSellerAddCode", new RegGetCodeReq.Param(account), RegGetCodeReq.Param.class, BaseResponse.class), true).bindSource(codeResult, new SwitchObserver(regViewModel, 10));
                    return;
                }
                codeResult.setValue(0);
                return;
            }
        }
    }
}
