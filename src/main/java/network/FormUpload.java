package network;

import androidx.lifecycle.MediatorLiveData;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.network.Backend;
import com.selberix.asdsellerapk.network.HtmlFormUploadImageResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.task.SoapClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's form uploads: a multipart POST of the fields (a File value is sent as a file), whose
 * JSON reply, read into the given class, arrives in the returned live data on the main thread
 * (null when the upload failed). The callers name it kotlin.reflect.v_2 (z, i); a class in the
 * kotlin package is left to the JVM's class loader by Robolectric, where it can't reach the
 * app's androidx classes, so it stands here.
 */
public final class FormUpload {
    /** The seller's photo upload: the seller id and the file. */
    public static final String IMAGE_UPLOAD_URL = "https://api.store.example/mprogram_uploadIMG.ashx";

    private FormUpload() {
    }

    public static MediatorLiveData uploadImage(String sellerId, String path) {
        Map<String, Object> params = new java.util.LinkedHashMap<>();
        params.put("id", sellerId);
        params.put("timestamp", System.currentTimeMillis());
        params.put("file", new File(path));
        return post(IMAGE_UPLOAD_URL, params, HtmlFormUploadImageResponse.class);
    }

    public static MediatorLiveData post(String url, Map params, Class responseClass) {
        MediatorLiveData result = new MediatorLiveData();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object entry : params.entrySet()) {
            Map.Entry field = (Map.Entry) entry;
            String name = String.valueOf(field.getKey());
            if (field.getValue() instanceof File) {
                File file = (File) field.getValue();
                body.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            } else {
                body.addFormDataPart(name, String.valueOf(field.getValue()));
            }
        }
        Request request = new Request.Builder().url(Backend.url(url)).post(body.build()).build();
        App.sharedConfig.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SoapClient.mainHandler.post(() -> result.setValue(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                Object parsed = text == null ? null : JsonUtil.fromJson(responseClass, text);
                SoapClient.mainHandler.post(() -> result.setValue(parsed));
            }
        });
        return result;
    }
}
