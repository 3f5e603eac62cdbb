package app.places;

import android.content.Context;
import android.os.AsyncTask;

import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.pca.AreaRepository;
import com.selberix.asdsellerapk.pca.PlatPlace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public final class LoadLocalPlacesTask extends AsyncTask<Void, Object, Void>
{
	public final AreaRepository repository;

	public LoadLocalPlacesTask(AreaRepository repository)
	{
		this.repository = repository;
	}
	
    @Override
    public Void doInBackground(Void[] params)
	{
		repository.postMessage("加载本地区域数据（从缓存）...");
        Context context = repository.context;
		List<PlatPlace> platPlaces;
		try
		{
			platPlaces = JsonUtil.fromJsonList(PlatPlace.class, AreaRepository.readStream(new FileInputStream(new File(context.getCacheDir(), "places.json"))));
		}
		catch (FileNotFoundException e)
		{
			platPlaces = null;
			e.toString();
		}
		// An unreadable cache also drops the metadata so it cannot point at data that is gone.
		if (platPlaces == null)
		{
			repository.postMessage("本地区域数据（从缓存）==null，删除本地缓存区域元数据...");
			File file = new File(context.getCacheDir(), "places_meta.json");
			try
			{
				org.apache.commons.io.FileUtils.deleteQuietly(file); //删除文件
			}
			catch (Exception e) 
			{
                e.toString();
			}

            repository.postMessage("加载本地区域数据（从资源）...");
			try
			{
				// Reads the bundled asset copy; if that fails too, null is posted and the tree
				// observer publishes null.
				platPlaces = JsonUtil.fromJsonList(PlatPlace.class, AreaRepository.readStream(context.getResources().getAssets().open("places.json")));
			}
			catch (IOException e)
			{
				platPlaces = null;
                e.toString();
			}
		}	
		repository.trigger.postValue(platPlaces);
        repository.postMessage(null);
        return null;
    }
}
