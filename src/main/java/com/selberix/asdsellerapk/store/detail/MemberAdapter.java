package com.selberix.asdsellerapk.store.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import authstate.AuthStateChecker;
import recycler.RecyclerAdapter;
import recycler.BaseViewHolder;
import tools.StoreMemberAdapterPlaceholder;

import java.util.List;

/**
 * Shows store members; members is replaced by StoreDetailBinder before each diff dispatch.
 */
public final class MemberAdapter extends RecyclerAdapter {
    public List members;

    @Override
    public int getItemCount() {
        return AuthStateChecker.size(members);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_member, parent, false);
        StoreMemberAdapterPlaceholder holder = new StoreMemberAdapterPlaceholder(item);
        holder.icon = (SimpleDraweeView) item.findViewById(R.id.img);
        holder.label = (TextView) item.findViewById(R.id.name);
        holder.value = (TextView) item.findViewById(R.id.role);
        holder.hint = (TextView) item.findViewById(R.id.phone);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Assumes members is non-null whenever getItemCount is positive.
        StoreDetailRes.Dt.Member data = (StoreDetailRes.Dt.Member) members.get(position);
        StoreMemberAdapterPlaceholder viewHolder = (StoreMemberAdapterPlaceholder) holder;
        // The name view shows store_name and the role view shows salerName.
        viewHolder.label.setText(data.store_name);
        SimpleDraweeView icon = viewHolder.icon;
        icon.getLayoutParams();
        viewHolder.value.setText(data.salerName);
        viewHolder.hint.setText(AuthStateChecker.formatMobile(data.telephone));
    }
}
