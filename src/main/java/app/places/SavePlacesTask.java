package app.places;

import android.os.AsyncTask;

import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.pca.AreaRepository;
import com.selberix.asdsellerapk.pca.PlacesVersionAndLinks;

/**
 * Writes the metadata and the place list to the cache directory, in the order listed.
 */
public final class SavePlacesTask extends AsyncTask<Void, Object, Void>
{
	public final AreaRepository repository;
    public final PlacesVersionAndLinks links;
    public final String placesJson;

    public SavePlacesTask(AreaRepository repository, PlacesVersionAndLinks links, String placesJson)
	{
        this.repository = repository;
		this.links = links;
        this.placesJson = placesJson;
    }
	
    @Override
    public Void doInBackground(Void[] params)
	{
        String json = JsonUtil.toJson(PlacesVersionAndLinks.class, links);
        // Metadata is written first; if writing stops between the two files, the loader sees
        // places missing, deletes the metadata and falls back to assets.
        AreaRepository.saveToFile(repository, json, "places_meta.json");
        AreaRepository.saveToFile(repository, placesJson, "places.json");
        repository.postMessage(null);
        return null;
    }
}
