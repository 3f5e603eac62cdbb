package com.elvelin.framework.pickshopping.ui.v2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.ui.v2.adapter.SelectStageAdapter;
import com.elvelin.framework.pickshopping.ui.v2.entity.StageEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.StageInfoEntity;
import com.selberix.asdsellerapk.R;

/**
 * PopupWindow form of the instalment picker, with the same row layout: a synthetic no-instalment
 * row at position 0, then the plans in entity.fsmst.
 */
public class SelectStagePopupWindow extends PopupWindow {

    private StageEntity stageEntity ;
    private TextView footerView ;


    private OnSelectListener onSelectListener ;

    public SelectStagePopupWindow(final Context context , StageInfoEntity entity , double cost_price) {
        super(context);
        final View layoutView = LayoutInflater.from(context).inflate(R.layout.popup_select_list, null);
        setContentView(layoutView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimBottomTranslateAlpha);
        // A non-null background is what lets the popup close on outside touches and the back key.
        setBackgroundDrawable(new BitmapDrawable());

        TextView title = (TextView) layoutView.findViewById(butterknife.R.id.title);
        final ListView listView = (ListView) layoutView.findViewById(android.R.id.list);

        title.setText(R.string.goods_detail_stage_title);

        layoutView.findViewById(R.id.confirm).setVisibility(View.VISIBLE);

        layoutView.findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layoutView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layoutView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // funshareid 0 marks the no-instalment row, so confirming it only dismisses and
                // the listener is not called.
                if(stageEntity.funshareid == 0){
                    dismiss();
                }else{
                    if(onSelectListener!=null){
                        onSelectListener.onSelect(stageEntity);
                    }
                    dismiss();
                }
            }
        });

        footerView = (TextView) LayoutInflater.from(context).inflate(R.layout.textview, null);

        footerView.setBackgroundColor(context.getResources().getColor(R.color.home_bg));
        // Added before setAdapter; isSelectable false keeps footer taps out of the item click
        // handling.
        listView.addFooterView(footerView, null, false);


        footerView.setText(entity.txt.text_value);

        final SelectStageAdapter adapter = new SelectStageAdapter(context);
        adapter.setOnItemSelectListener(new SelectStageAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                listView.setTag(position);
                // Stores the chosen row so confirm reports it; the button text is switched to
                // match it.
                stageEntity = adapter.getList().get(position);
                if(stageEntity.funshareid == 0){
                    ((TextView) layoutView.findViewById(R.id.confirm)).setText(R.string.confirm);
                }else{
                    ((TextView) layoutView.findViewById(R.id.confirm)).setText(R.string.goods_detail_stage_btn);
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


        // The default row is created checked and is the confirm target until another row is
        // picked.
        stageEntity = new StageEntity() ;
        stageEntity.stage_num = 0 ;
        stageEntity.amount = cost_price;
        stageEntity.checked = true;
        adapter.getList().add(stageEntity);

        listView.setTag(0);
        // Plans follow the default row, so adapter position n maps to fsmst index n-1.
        adapter.getList().addAll(entity.fsmst);
        adapter.notifyDataSetChanged();
    }

    public static interface OnSelectListener {
        void onSelect(StageEntity stageEntity);
    }

    /**
     * Set this before the user can press confirm; a null listener makes confirm just dismiss.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
