package app.store.tools;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.widget.TitleBar4Dialog;

/**
 * 店铺常用工具Dialog
 */
public class StoreToolsDialog extends DialogFragment {

    /**
     * The order matters: the click handler maps position 0 to exiting the store.
     */
    public final int[] tools = new int[]{
            R.string.exit_store,
    };

    public StoreToolsListener listener;

    public StoreToolsDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.store_tools_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A transparent window background so the layout's own background and shape show through.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TitleBar4Dialog titleBar = view.findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.frequently_used_function);
        titleBar.setListner(() -> dismiss());

        GridView gridView = view.findViewById(R.id.grid);
        gridView.setAdapter(new StoreToolsAdapter(this));
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            switch (position) {
                case 0:
                    // The listener is optional; the dialog closes whether or not one is attached.
                    if (null != listener) listener.onExitStore();

                    dismiss();
                    break;

                default:
                    break;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host context that implements StoreToolsListener gets exit callbacks; otherwise
        // listener stays as set by hand.
        if (context instanceof StoreToolsListener) listener = (StoreToolsListener) context;
    }

}
