package com.elvelin.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.response.ClassifyResponse;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checkable category list. map and newMap are keyed by entity id, and only newMap tracks the
 * user's changes.
 */
public class ClassifyAdapter extends BaseAdapter {

	private List<ClassifyResponse.ClassifyEntity> list;
	private Map<Integer, Boolean> map;
	private Context context;
	private LayoutInflater inflater;
	private Map<Integer, Boolean> newMap;

	public Map<Integer, Boolean> getMap() {
		return map;
	}

	public Map<Integer, Boolean> getNewMap() {
		return newMap;
	}

	public List<ClassifyResponse.ClassifyEntity> getList() {
		return list;
	}

	public ClassifyAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = new ArrayList<>();
	}

	/**
	 * Items are appended to the list, but both maps are rebuilt from this batch alone, so ids from
	 * earlier batches are dropped from them.
	 */
	public void addAll(List<ClassifyResponse.ClassifyEntity> list) {
		this.list.addAll(list);
		map = new HashMap<>();
		newMap = new HashMap<>();
		for (int i = 0; i < list.size(); i++) {
			map.put(list.get(i).id, false);
			newMap.put(list.get(i).id, false);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ClassifyItemHolder holder;
		if (null == convertView) {
			holder = new ClassifyItemHolder();
			convertView = inflater.inflate(R.layout.list_item_classify, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.checkBox= (CheckBox) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (ClassifyItemHolder) convertView.getTag();
		}
		final ClassifyResponse.ClassifyEntity entity = list.get(position);
		holder.nameView.setText(entity.name);
		holder.nameView.setTextColor(entity.checked ? context.getResources().getColor(R.color.orange_red) : context.getResources().getColor(R.color.black_custom2));
		// The listener is set before setChecked so a recycled checkbox does not fire the previous
		// row's listener. This setChecked still fires the new one, which re-writes the same value
		// and calls notifyDataSetChanged again.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The checked state lives on the entity so it survives view recycling. The row is
				// redrawn so the name color follows it.
				list.get(position).checked=isChecked;
				newMap.put(entity.id, isChecked);
				notifyDataSetChanged();
			}
		});
		holder.checkBox.setChecked(entity.checked);

		return convertView;
	}

	public class ClassifyItemHolder {
		TextView nameView;
		public CheckBox checkBox;
	}
}
