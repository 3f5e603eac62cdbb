package app.store.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

/**
 * 店铺常用工具适配器
 */
public final class StoreToolsAdapter extends BaseAdapter {

    public final StoreToolsDialog dialog;

    public StoreToolsAdapter(StoreToolsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // One grid cell per string resource id in the dialog's tools array.
        return dialog.tools.length;
    }

    @Override
    public Object getItem(int position) {
        return dialog.tools[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since the tools array never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreToolsDialog dialog = this.dialog;

        if (null == convertView) {
            // The inflater is cached on the dialog and created only on first use, then reused for
            // later cells.
            LayoutInflater inflater = dialog.getLayoutInflater();
            // The root of item_store_tools is cast to TextView below, so the layout root must stay
            // a TextView.
            convertView = inflater.inflate(R.layout.item_store_tools, parent, false);
        }

        ((TextView) convertView).setText(dialog.tools[position]);
        return convertView;
    }
}
