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
	public PlacesObserver(AreaRepository owner, int instanceCount)
	{
		this.kind = instanceCount;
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
				AreaRepository re = owner;
				MutableLiveData data = re.data;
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
					final PlaceItem mp = new PlaceItem();
					mp.areaId = id;
					mp.areaName = name;
					map.put(id, mp);
					// Parent id 0 marks a root. A child is attached only if its parent came
					// earlier in the list; an orphan whose parent comes later is silently dropped.
					if (p.parent_id == 0)
						tree.add(mp);
					PlaceItem pp = map.get(p.parent_id);
					if (pp != null)
					{
						if (pp.children == null)
							pp.children = new ArrayList<>();
						pp.children.add(mp);
					}
				}
				data.setValue(tree);
				break;
			}
			default:
			{
				PlacesVersionAndLinks versionAndLinks = (PlacesVersionAndLinks)value;
				AreaRepository re = owner;
				// No metadata means loading places straight from local storage; otherwise cached
				// metadata is loaded and observed together with the received value.
				if (versionAndLinks == null)
					new LoadLocalPlacesTask(re).execute();
				else
				{
					MediatorLiveData trigger = re.trigger;
					MediatorLiveData result = new MediatorLiveData();
					new LoadCachedPlacesTask(re, result).execute();
					trigger.addSource(result, new TaggedObserver(this, 3, versionAndLinks, false));
				}
				break;
			}
		}
	}
}
