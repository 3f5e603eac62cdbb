package com.elvelin.framework.pickshopping.ui.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.ui.v2.adapter.SelectAddressAdapter;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.List;

/**
 * Bottom sheet that lists saved addresses. Its "others" entry switches to a province, city and
 * county picker instead.
 */
public class SelectAddressDialogFragment extends BaseDialogFragment2 {

    private OnSelectListener selectListener;

    public static SelectAddressDialogFragment newInstance(List<AddressEntity> list, AddressEntity currentEntity) {
        SelectAddressDialogFragment fragment = new SelectAddressDialogFragment();
        Bundle bundle = new Bundle();
        // The list is cast to Serializable to fit in the arguments. This assumes the caller passes
        // a serializable List implementation such as ArrayList.
        bundle.putSerializable("list", (Serializable) list);
        bundle.putSerializable("currentEntity", currentEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomEnter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the layout's own shape show. The keyboard is kept
        // hidden because the sheet has no inputs.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return inflater.inflate(R.layout.fragment_dialog_select_address, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.others).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog closes first, and the region picker then opens on the activity. The
                // picked region is not returned through selectListener. It goes out as an app-wide
                // ACTION_STORE_ADDRESS broadcast with province, city and county. Street is
                // dropped.
                dismiss();
                final BottomDialog bottomDialog = new BottomDialog(getActivity());
                bottomDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(Province province, City city, County county, Street street) {
                        MaisidiApplication.getInstance().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_STORE_ADDRESS").putExtra("province", province).putExtra("city", city).putExtra("county", county));
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                    }
                });
                bottomDialog.setDialogDismisListener(new AddressSelector.OnDialogCloseListener() {
                    @Override
                    public void dialogclose() {
                        // Closing the picker with its own close control also dismisses the bottom
                        // dialog.
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                    }
                });
                bottomDialog.setTitleText(R.string.store_nearby_goods_detail_address_dialog_title);
                bottomDialog.setTextSize(14);
                bottomDialog.setIndicatorBackgroundColor(R.color.orange_red);
                bottomDialog.setTextSelectedColor(R.color.black_custom4);
                bottomDialog.setTextUnSelectedColor(R.color.orange_red);
                bottomDialog.show();
            }
        });

        // The positions in the list match the adapter's rows, so the position of a click indexes
        // straight into this list.
        final List<AddressEntity> addresses = (List<AddressEntity>) getArguments().getSerializable("list");
        AddressEntity currentEntity = (AddressEntity) getArguments().getSerializable("currentEntity");

        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap only dismisses the sheet.
                if (selectListener != null) {
                    selectListener.onSelect(addresses.get(position));
                }
                dismiss();
            }
        });
        // currentEntity is handed to the adapter along with the list.
        listView.setAdapter(new SelectAddressAdapter(getActivity(), addresses, currentEntity));

    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onSelect(AddressEntity entity);
    }
}
