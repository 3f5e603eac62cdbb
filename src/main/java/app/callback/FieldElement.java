package app.callback;

import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.lifecycle.MediatorLiveData;

import com.facebook.imagepipeline.cache.KindCallback;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.pca.AreaRepository;
import com.selberix.asdsellerapk.pca.PlacesVersionAndLinks;
import com.selberix.asdsellerapk.pca.PlatPlace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.places.LoadLocalPlacesTask;
import app.places.SavePlacesTask;
import app.task.FailureListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import viewmodel.UploadViewModel;

/**
 * Replies of the app's plain GET calls, by kind. target is the object reported to.
 * Kind 20 (AreaRepository): the area data's version and links; argument is the live data they go
 * to (null when the fetch or the parse failed, which loads the local copy).
 * Kind 21 (AreaRepository): the area list itself; argument is the version and links it belongs
 * to. A parsed list is saved with them and feeds the place tree, otherwise the local copy loads.
 * Kind 7 (an OkHttp callback): the update download; target is the callback holding the update
 * dialog's view model, argument the URL. The file goes to the app's download folder while state
 * is 1 and progress counts the bytes (taskId the total); state 2 with imageUri the file when it
 * is complete, state 0 when it failed.
 */
public final class FieldElement implements FailureListener, Callback {
    public final Object target;
    public final int kind;
    public final Object argument;

    public FieldElement(Object target, int kind, Object argument, boolean unused) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    public FieldElement(Object target, String url, int kind) {
        this(target, kind, url, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(String text, Throwable error) {
        AreaRepository repository = (AreaRepository) target;
        if (kind == 20) {
            PlacesVersionAndLinks links = null;
            if (text != null) {
                try {
                    links = (PlacesVersionAndLinks) JsonUtil.fromJson(PlacesVersionAndLinks.class, text);
                } catch (Exception e) {
                    e.toString();
                }
            }
            ((MediatorLiveData) argument).setValue(links == null || links.apis == null ? null : links);
            return;
        }
        List<PlatPlace> places = null;
        if (text != null) {
            try {
                places = JsonUtil.fromJsonList(PlatPlace.class, text);
            } catch (Exception e) {
                e.toString();
            }
        }
        if (places == null) {
            new LoadLocalPlacesTask(repository).execute();
            return;
        }
        repository.postMessage("保存区域数据...");
        new SavePlacesTask(repository, (PlacesVersionAndLinks) argument, text).execute();
        repository.trigger.setValue(places);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel().state.postValue(0);
    }

    @Override
    public void onResponse(Call call, Response response) {
        UploadViewModel viewModel = viewModel();
        String url = (String) argument;
        String name = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(App.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name.isEmpty() ? "update.apk" : name);
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                viewModel.state.postValue(0);
                return;
            }
            viewModel.taskId = body.contentLength();
            viewModel.state.postValue(1);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                int total = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    viewModel.progress.postValue(total);
                }
            }
            Uri uri = FileProvider.getUriForFile(App.instance, App.instance.getPackageName() + ".fileprovider", file);
            viewModel.imageUri = uri;
            viewModel.state.postValue(2);
        } catch (Exception e) {
            e.toString();
            viewModel.state.postValue(0);
        }
    }

    private UploadViewModel viewModel() {
        return (UploadViewModel) ((KindCallback) target).target;
    }
}
