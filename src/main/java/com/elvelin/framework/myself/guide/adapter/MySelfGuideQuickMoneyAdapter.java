package com.elvelin.framework.myself.guide.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.myself.guide.entry.MyGuideQuickMoneySpinnerEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter whose items read as the name followed by the last 4 characters of the key id.
 */
public class MySelfGuideQuickMoneyAdapter extends BaseAdapter{
	
	List<MyGuideQuickMoneySpinnerEntity> list;
	Context context;
	String filePath;
	
	public MySelfGuideQuickMoneyAdapter(List<MyGuideQuickMoneySpinnerEntity> list, Context context) {
		this.context = context;
		setList(list);
	}

	/**
	 * A null list leaves the field null, the created list is unused, and getCount returns 0.
	 */
	private void setList(List<MyGuideQuickMoneySpinnerEntity> list) {
		if (list == null)
			new ArrayList<MyGuideQuickMoneySpinnerEntity>();
		else
			this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//初始化视图
		SpinnerViewHolder holder;
		if (null == convertView) {
			holder = new SpinnerViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_quickmoney_spinner, null);
			holder.spinnerText = (TextView) convertView.findViewById(R.id.spinnertxt);
			
			convertView.setTag(holder);
		} else {
			holder = (SpinnerViewHolder) convertView.getTag();
		}
		
		//关联值
		MyGuideQuickMoneySpinnerEntity entity = list.get(position);
		// Takes the last 4 characters of the key id, e.g. "ABC12345" gives "2345". A key id
		// shorter than 4 throws.
		String end = entity.getKeyid().substring(entity.getKeyid().length()-4, entity.getKeyid().length());
		holder.spinnerText.setText(entity.getName() + end);
		return convertView;
	}
	
	class SpinnerViewHolder {
		TextView spinnerText;
	}
}
