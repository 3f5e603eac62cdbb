package com.elvelin.framework.cashier;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.cashier.response.entity.StageEntity;
import com.elvelin.framework.base.BaseDialogFragment2;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.List;

/**
 * 分期弹窗
 */
public class StageBottomDialogFragment extends BaseDialogFragment2 {

    private RecyclerView stageList;
    private TextView confirmButton;
    private OnSelectListener selectListener;
    private OnBackListener backListener;

    /**
     * The list must be Serializable at runtime, because the cast only checks this when the bundle
     * is written.
     */
    public static StageBottomDialogFragment newInstance(List<StageEntity> list) {
        StageBottomDialogFragment fragment = new StageBottomDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialogStyle();

        // Along with the key listener, this leaves the dialog closing only through the confirm
        // button or the back listener's own code.
        getDialog().setCanceledOnTouchOutside(false);

        // back key only notifies the listener instead of dismissing
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one back press calls onBack once; returning true
                // for all back events stops the default dismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (backListener != null) {
                        backListener.onBack();
                    }
                    return true;
                }
                return false;
            }
        });
        return inflater.inflate(R.layout.fragment_dialog_bottom_stage, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        stageList = (RecyclerView) view.findViewById(android.R.id.list);
        stageList.setHasFixedSize(true);
        stageList.setItemAnimator(new DefaultItemAnimator());
        stageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        stageList.setNestedScrollingEnabled(false);

        confirmButton = (TextView) view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected stage is kept as the list's tag; with nothing picked, onSelect gets
                // null.
                StageEntity entity = null;
                if (stageList.getTag() != null && stageList.getTag() instanceof StageEntity) {
                    entity = (StageEntity) stageList.getTag();
                }
                if (selectListener != null) {
                    selectListener.onSelect(entity);
                }
                // The dialog closes after notifying the listener whether or not a stage was
                // chosen.
                dismiss();
            }
        });

        List<StageEntity> list = (List<StageEntity>) getArguments().getSerializable("list");
        // With a null or empty list no adapter is set, so the dialog shows an empty list and
        // confirm sends null.
        if (list == null || list.size() == 0)
            return;

        StageAdapter adapter = new StageAdapter(getActivity(), list);
        stageList.setAdapter(adapter);
    }

    public void setOnBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(StageEntity stage);
    }

    public interface OnBackListener {
        void onBack();
    }

    /**
     * Single-choice list: the checked flags on the shared StageEntity objects hold the selection,
     * so they also change in the caller's list.
     */
    class StageAdapter extends RecyclerView.Adapter<StageAdapter.StageViewHolder> {

        private Context context;
        private LayoutInflater inflater;
        private List<StageEntity> stages;

        public StageAdapter(Context context, List<StageEntity> stages) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.stages = stages;
        }

        @Override
        public StageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final StageViewHolder holder, final int position) {
            bindItem(holder, position);
        }

        public StageViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.fragment_dialog_bottom_stage_item, null);
            return new StageViewHolder(view);
        }

        public void bindItem(final StageViewHolder holder, final int position) {
            // Both the row and the checkbox select the item, so a tap on either leaves the same
            // single choice.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is the one at bind time; the list never changes here,
                    // so it stays valid.
                    selectItem(position);
                }
            });
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                }
            });

            holder.stageNumText.setText(stages.get(position).num + "期");
            holder.checkBox.setChecked(stages.get(position).checked);
        }

        private void selectItem(int position) {
            // Clearing every flag before setting one keeps at most one stage checked;
            // notifyDataSetChanged then redraws all rows.
            for (int i = 0; i < stages.size(); i++) {
                stages.get(i).checked = false;
            }
            stages.get(position).checked = true;
            StageAdapter.this.notifyDataSetChanged();

            stageList.setTag(stages.get(position));
            // Confirm is enabled on the first selection, and nothing here disables it again.
            confirmButton.setEnabled(true);
        }

        @Override
        public int getItemCount() {
            return stages.size();
        }

        class StageViewHolder extends RecyclerView.ViewHolder {
            LinearLayout itemLayout;
            TextView stageNumText;
            CheckBox checkBox;

            public StageViewHolder(View itemView) {
                super(itemView);
                // The item is inflated without a parent, so its width is set here to fill the
                // list.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
                stageNumText = (TextView) itemView.findViewById(R.id.stage_num);
                checkBox = (CheckBox) itemView.findViewById(R.id.check);
            }
        }
    }
}
