package com.elvelin.framework.red_envelope;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.red_envelope.entity.ConfigEntity;
import com.elvelin.framework.util.CountFormatUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for choosing how many envelopes of each face value to send. Each row keeps its count in
 * the count TextView and copies it into the entity's count field on every step.
 */
public class ConfigAdapter extends RecyclerView.Adapter<ConfigAdapter.ItemViewHolder> {
    private Context context;
    private List<ConfigEntity> entities;
    private OnConfigListener configListener;
    private OnShowCountListener showCountListener;

    // 点击增加或减少
    class CountClickListener implements View.OnClickListener {
        ItemViewHolder holder;
        ImageView view;
        boolean isAdd;
        int position;

        CountClickListener(ItemViewHolder holder, ImageView view, boolean isAdd, int position) {
            this.holder = holder;
            this.view = view;
            this.isAdd = isAdd;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (isAdd)
                increment(holder, position);
            else
                decrement(holder, position);
        }
    }

    // 长按连续增加或减少
    class RepeatTouchListener implements View.OnTouchListener {
        ItemViewHolder holder;
        ImageView view;
        boolean isAdd;
        int action;
        int position;
        long pressTime = 0L;
        CountDownTimer initialTimer, repeatTimer;

        RepeatTouchListener(ItemViewHolder holder, ImageView view, boolean isAdd, int position) {
            this.holder = holder;
            this.view = view;
            this.isAdd = isAdd;
            this.position = position;
            // 延迟 0.5秒后，开始连续增减
            initialTimer = this.initialTimer == null ? new CountDownTimer(500, 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
                        repeatTimer.start();
                }
            } : this.initialTimer;
            // 每 0.1 秒增减一次
            repeatTimer = repeatTimer == null ? new CountDownTimer(Integer.MAX_VALUE, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The action is checked again on each tick, so a tick that arrives after
                    // release does not step.
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        if (isAdd)
                            increment(holder, position);
                        else
                            decrement(holder, position);
                        // The count is read back from the text after the step, so the shown number
                        // matches what increment or decrement wrote. At zero, decrement leaves the
                        // text at 0.
                        int count = CountFormatUtils.parseInt(holder.count.getText().toString().trim());
                        showCountListener.onShow(count);
                    }
                }

                @Override
                public void onFinish() {
                }
            } : this.repeatTimer;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 捕捉点击、移动事件
            action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // 开始按下
                pressTime = System.currentTimeMillis();
                initialTimer.start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // 抬起或取消
                long currentTime = System.currentTimeMillis();
                // Both timers are cancelled on release. Otherwise repeatTimer would keep stepping
                // after the finger lifts.
                initialTimer.cancel();
                repeatTimer.cancel();
                // Under 500 ms the repeat never ran, so performClick applies exactly one step
                // through the CountClickListener. A longer press has already stepped and adds no
                // extra click.
                if (currentTime - pressTime < 500) {
                    // 判定为点击事件
                    // 触发一次增减
                    this.view.performClick();
                }
                showCountListener.onHide();
            }
            // Returning true consumes the whole gesture, so a click fires only through the
            // performClick above.
            return true;
        }
    }

    public List<ConfigEntity> getEntities() {
        return entities;
    }

    /**
     * The list starts empty, and callers fill it through getEntities().
     */
    ConfigAdapter(Context context, OnConfigListener configListener, OnShowCountListener showCountListener) {
        this.context = context;
        entities = new ArrayList<>();

        this.configListener = configListener;
        this.showCountListener = showCountListener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_red_envelope_config_item, parent, false));
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        // The position passed in for this bind is used, and it is also what the listeners capture.
        int mPosition = position;
        ConfigEntity entity = entities.get(mPosition);
        // Only values 5, 10, 20, 50 and 100 set an icon. Any other value keeps the image left over
        // from a recycled row.
        switch (entity.value) {
            case 5:
                holder.icon.setImageResource(R.drawable.ico_5yuan_m);
                break;
            case 10:
                holder.icon.setImageResource(R.drawable.ico_10yuan_m);
                break;
            case 20:
                holder.icon.setImageResource(R.drawable.ico_20yuan_m);
                break;
            case 50:
                holder.icon.setImageResource(R.drawable.ico_50yuan_m);
                break;
            case 100:
                holder.icon.setImageResource(R.drawable.ico_100yuan_m);
                break;
        }

        // 已发份数：数量与总数不同时显示
        holder.already_title.setVisibility(entity.amount == entity.totalAmount ? View.GONE : View.VISIBLE);
        holder.already.setVisibility(entity.amount == entity.totalAmount ? View.GONE : View.VISIBLE);
        holder.already.setText(String.format(context.getString(R.string.red_envelope_v2_item_count), String.valueOf(entity.totalAmount - entity.amount)));

        // The text comes from count, the same field that later steps write to.
        holder.count.setText(String.valueOf(entity.count));

        // 减少
        holder.subtract.setOnClickListener(new CountClickListener(holder, holder.subtract, false, mPosition));
        // 增加
        holder.add.setOnClickListener(new CountClickListener(holder, holder.add, true, mPosition));

        // 长按自动递增或递减
        holder.subtract.setOnTouchListener(new RepeatTouchListener(holder, holder.subtract, false, mPosition));
        holder.add.setOnTouchListener(new RepeatTouchListener(holder, holder.add, true, mPosition));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.already_title)
        TextView already_title;
        @BindView(R.id.already)
        TextView already;
        @BindView(R.id.subtract)
        ImageView subtract;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.add)
        ImageView add;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 数量减一，同步到数据并通知配置状态
     */
    private void decrement(ItemViewHolder holder, int position) {
        // The on-screen text is the current value. Stepping down from 0 gives -1, and the method
        // returns before touching the text, the entity or the listener, so the count never goes
        // below zero.
        int count = CountFormatUtils.parseInt(holder.count.getText().toString().trim());
        count--;
        if (count < 0) return;
        holder.count.setText(String.valueOf(count));

        entities.get(position).count = count;

        // 调度全局按钮控制权属性 onConfig
        dispatchConfigState();
    }

    /**
     * There is no upper bound; every call adds one.
     */
    private void increment(ItemViewHolder holder, int position) {
        int count = CountFormatUtils.parseInt(holder.count.getText().toString().trim());
        count++;
        holder.count.setText(String.valueOf(count));

        entities.get(position).count = count;

        // 调度全局按钮控制权属性 onConfig
        dispatchConfigState();
    }

    /**
     * 决配置是否加载可点击事件：数量不为空时激活
     */
    public void dispatchConfigState() {
        boolean state = false;
        for (ConfigEntity entity : entities) {
            if (entity == null) continue;
            if (entity.count > 0) {
                state = true;
                break;
            }
        }
        configListener.onConfig(state);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return entities != null ? entities.size() : 0;
    }

    /**
     * 调整配置
     */
    public interface OnConfigListener {
        void onConfig(boolean config);
    }

    /**
     * 长按时显示或隐藏当前数量
     */
    public interface OnShowCountListener {
        void onShow(int count);

        void onHide();
    }
}
