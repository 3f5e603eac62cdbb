package com.elvelin.framework.weapon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.weapon.entity.WeaponEntity;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Outer list of themes; every row holds its own nested RecyclerView of arm entries.
 */
public class WeaponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        this.bindItemViewHolder((ItemViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        return this.createItemViewHolder(viewGroup, viewType);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<WeaponEntity> entities;

    /**
     * The list is held by reference, not copied; changes to it need a notify call to show.
     */
    public WeaponAdapter(Context context, List<WeaponEntity> entities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(inflater.inflate(R.layout.activity_cashier_weapon_item, viewGroup, false));
    }

    public void bindItemViewHolder(ItemViewHolder viewHolder, int i) {

        // Every bind rebuilds the nested list's layout manager and adapter, so recycled rows never
        // show stale children.
        final WeaponEntity weaponEntity = entities.get(i);

        viewHolder.theme_name.setText(StringUtil.nullToEmpty(weaponEntity.theme_name));

        viewHolder.mRecyclerView.setHasFixedSize(true);
        viewHolder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        viewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off so the inner list scrolls with the outer one instead of on its
        // own.
        viewHolder.mRecyclerView.setNestedScrollingEnabled(false);

        WeaponSubAdapter subAdapter = new WeaponSubAdapter(context, weaponEntity.armList);
        viewHolder.mRecyclerView.setAdapter(subAdapter);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.theme_name)
        TextView theme_name;

        @BindView(R.id.subList)
        RecyclerView mRecyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
