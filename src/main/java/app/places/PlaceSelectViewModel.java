package app.places;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import app.share.ArgsObserver;
import app.share.HandlerQuadCallback;
import app.share.IndexedObserver;
import app.share.LiveDataBinder;

import com.selberix.asdsellerapk.pca.AreaRepository;

public class PlaceSelectViewModel extends AndroidViewModel 
{
	public final MediatorLiveData provinces = new MediatorLiveData();
	public final MediatorLiveData cities = new MediatorLiveData();
	public final MediatorLiveData districts = new MediatorLiveData();
	public final MediatorLiveData selectedPlaces = new MediatorLiveData();

	public PlaceSelectViewModel(Application application)
	{
		super(application);
		// Creates the shared repository on first use; later view models reuse it.
		if (AreaRepository.instance == null)
			AreaRepository.instance = new AreaRepository(application);
		AreaRepository repository = AreaRepository.instance;

		// Starts all three levels as null so the click listener begins with the province.
		provinces.setValue(null);
		cities.setValue(null);
		districts.setValue(null);
		Handler handler = LiveDataBinder.handler;
		MediatorLiveData data = repository.data;
		com.facebook.imagepipeline.cache.KindCallback selectionBuilder = new com.facebook.imagepipeline.cache.KindCallback(this, 25);
		// 把区域数据和三级选择合并为一个源
		MediatorLiveData combined = new MediatorLiveData();
		// One slot each for the area data and the three levels, filled by each source's observer.
		Object[] values = new Object[4];
		combined.addSource(data, new IndexedObserver(values, combined, 24));
		combined.addSource(provinces, new IndexedObserver(values, combined, 25));
		combined.addSource(cities, new IndexedObserver(values, combined, 22));
		combined.addSource(districts, new IndexedObserver(values, combined, 23));
		HandlerQuadCallback callback = new HandlerQuadCallback(LiveDataBinder.handler, selectionBuilder);
		selectedPlaces.addSource(combined, new ArgsObserver(callback, 1));
	}
}
