package app.places;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.task.TaggedObserver;

import com.selberix.asdsellerapk.pca.AreaRepository;
import com.selberix.asdsellerapk.pca.PlacesVersionAndLinks;
import com.selberix.asdsellerapk.pca.PlatPlace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Kind 0 builds the place tree from a flat list; any other kind reacts to version metadata.
 */
public final class PlacesObserver implements Observer
{
	public final int kind;
	public final AreaRepository owner;
	public PlacesObserver(AreaRepository owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public void onChanged(Object value)
	{
		switch (kind)
		{
			case 0:
			{
				List<PlatPlace> platPlaces = (List<PlatPlace>)value;
				AreaRepository repository = owner;
				MutableLiveData data = repository.data;
				// A null list is published as null so observers can tell that loading failed.
				if (platPlaces == null)
				{
					data.setValue(null);
					return;
				}
				ArrayList<PlaceItem> tree = new ArrayList<>();
				HashMap<Integer, PlaceItem> map = new HashMap<>();
				for (PlatPlace p : platPlaces)
				{
					final int id = p.area_id;
					final String name = p.area_name;
					final PlaceItem item = new PlaceItem();
					item.areaId = id;
					item.areaName = name;
					map.put(id, item);
					// Parent id 0 marks a root. A child is attached only if its parent came
					// earlier in the list; an orphan whose parent comes later is silently dropped.
					if (p.parent_id == 0)
						tree.add(item);
					PlaceItem parent = map.get(p.parent_id);
					if (parent != null)
					{
						if (parent.children == null)
							parent.children = new ArrayList<>();
						parent.children.add(item);
					}
				}
				data.setValue(tree);
				break;
			}
			default:
			{
				PlacesVersionAndLinks versionAndLinks = (PlacesVersionAndLinks)value;
				AreaRepository repository = owner;
				// No metadata means loading places straight from local storage; otherwise cached
				// metadata is loaded and observed together with the received value.
				if (versionAndLinks == null)
					new LoadLocalPlacesTask(repository).execute();
				else
				{
					MediatorLiveData trigger = repository.trigger;
					MediatorLiveData result = new MediatorLiveData();
					new LoadCachedPlacesTask(repository, result).execute();
					trigger.addSource(result, new TaggedObserver(this, 3, versionAndLinks, false));
				}
				break;
			}
		}
	}
}
