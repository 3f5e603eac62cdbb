package com.elvelin.framework.pickshopping.ui.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.pickshopping.ui.v2.adapter.SelectStageAdapter;
import com.elvelin.framework.pickshopping.ui.v2.entity.StageEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.StageInfoEntity;
import com.selberix.asdsellerapk.R;

/**
 * Bottom-sheet dialog for picking an instalment plan; row 0 is always a synthetic "no instalments"
 * entry priced at cost_price, followed by the plans in entity.fsmst.
 */
public class SelectStageDialogFragment extends BaseDialogFragment2 {

    private StageEntity stageEntity;
    private TextView footerView;



    private OnSelectListener onSelectListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme supplies the bottom-enter animation.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomEnter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // A transparent window background lets the layout's own dimmed area and rounded panel show
        // instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View layoutView = inflater.inflate(R.layout.popup_select_list, null);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments holding a StageInfoEntity under "entity"; without them getArguments()
        // or entity.txt throws.
        final StageInfoEntity entity = (StageInfoEntity) getArguments().getSerializable("entity");
        double cost_price = getArguments().getDouble("cost_price");

        TextView title = (TextView) view.findViewById(butterknife.R.id.title);
        final ListView listView = (ListView) view.findViewById(android.R.id.list);

        title.setText(R.string.goods_detail_stage_title);

        view.findViewById(R.id.confirm).setVisibility(View.VISIBLE);

        view.findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // funshareid 0 marks the no-instalment row, so confirming it only closes the
                // dialog and the listener is never told.
                if (stageEntity.funshareid == 0) {
                    dismiss();
                } else {
                    if (onSelectListener != null) {
                        onSelectListener.onSelect(stageEntity);
                    }
                    dismiss();
                }
            }
        });

        footerView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.textview, null);

        footerView.setBackgroundColor(getActivity().getResources().getColor(R.color.home_bg));
        // Added before setAdapter so the footer is included; isSelectable false keeps taps on it
        // from reaching the item click listener.
        listView.addFooterView(footerView, null, false);


        footerView.setText(entity.txt.text_value);

        final SelectStageAdapter adapter = new SelectStageAdapter(getActivity());
        adapter.setOnItemSelectListener(new SelectStageAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // The list tag mirrors the selected position, starting at 0 for the synthetic row.
                listView.setTag(position);
                stageEntity = adapter.getList().get(position);
                // The button label tracks the selection: a plain confirm for the no-instalment
                // row, the instalment label otherwise.
                if (stageEntity.funshareid == 0) {
                    ((TextView) view.findViewById(R.id.confirm)).setText(R.string.confirm);
                } else {
                    ((TextView) view.findViewById(R.id.confirm)).setText(R.string.goods_detail_stage_btn);
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.check(position);
            }
        });


        // This default entry is preselected and is what confirm acts on until the user picks
        // another row; its funshareid stays at the field default, which the confirm handler treats
        // as "no plan".
        stageEntity = new StageEntity();
        stageEntity.stage_num = 0;
        stageEntity.amount = cost_price;
        stageEntity.checked = true;
        adapter.getList().add(stageEntity);

        listView.setTag(0);
        // Plans go after the default row, so adapter positions are shifted by one relative to
        // entity.fsmst.
        adapter.getList().addAll(entity.fsmst);
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public static interface OnSelectListener {
        void onSelect(StageEntity stageEntity);
    }
}
