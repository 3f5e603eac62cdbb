package app.places;

import android.os.AsyncTask;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.pca.AreaRepository;
import com.selberix.asdsellerapk.pca.PlacesVersionAndLinks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Posts parsed cache metadata, or a built-in version when the cache file is missing.
 */
public final class LoadCachedPlacesTask extends AsyncTask<Void, Object, Void>
{
	public final MediatorLiveData liveResult;
    public final AreaRepository repository;

	public LoadCachedPlacesTask(AreaRepository repository, MediatorLiveData result)
	{
		this.repository = repository;
		liveResult = result;
	}
	
    @Override
    public Void doInBackground(Void[] params)
	{
        MutableLiveData result = liveResult;
		try
		{
            repository.postMessage("获取本地区域版本链接数据（从缓存）...");
			File file = new File(repository.context.getCacheDir(), "places_meta.json");
			result.postValue(JsonUtil.fromJson(PlacesVersionAndLinks.class, AreaRepository.readStream(new FileInputStream(file))));
		}
		catch (FileNotFoundException e)
		{
			// Only a missing file falls back; other parse or read failures are not caught here.
			e.toString();
            repository.postMessage("获取本地区域版本数据（从资源）...");
			String ver = "20200429";
			result.postValue(new PlacesVersionAndLinks(ver));
		}
        // A null message clears the progress text shown while loading.
        repository.postMessage(null);
        return null;
    }
}
