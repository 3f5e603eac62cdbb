/*
 * Feeds a list of roles into a RecyclerView, showing each role's client name and role name with a
 * check icon chosen by whether that role is the selected one. Tapping a row makes its role the
 * selected one and redraws all rows, so only that row shows the selected icon. setRoles supplies
 * the list and the starting selection together; until it is called the list shows no rows.
 */
package com.elvelin.framework.myself.change_role;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.selberix.asdsellerapk.R;

import java.util.List;

class ChangeRoleAdapter extends RecyclerView.Adapter<ChangeRoleAdapter.VH> {

    public static class VH extends RecyclerView.ViewHolder{

        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.check)
        ImageView check;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public final LayoutInflater inflater;

    public List<GetRoleInfoRes.Role> roles;
    public GetRoleInfoRes.Role selectedRole;

    public ChangeRoleAdapter(Context p) {
        this.inflater = LayoutInflater.from(p);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(inflater.inflate(R.layout.item_role,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final GetRoleInfoRes.Role role = this.roles.get(position);

        holder.title.setText(role.client_name);
        holder.subtitle.setText(role.role_name);
        // Selection is matched by object reference, so a role with equal content but a different
        // instance from selectedRole still shows the unselected icon.
        holder.check.setImageResource(this.selectedRole == role ? R.drawable.closehuabeid : R.drawable.closehuabeic);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedRole(role);
            }
        });
    }

    private void setSelectedRole(GetRoleInfoRes.Role role){
        this.selectedRole = role;
        // The whole list is refreshed because the previously selected row must also switch back to
        // the unselected icon.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setRoles supplies
        // data.
        return roles == null? 0 : roles.size();
    }

    public void setRoles(List<GetRoleInfoRes.Role> roles,GetRoleInfoRes.Role selected) {
        this.roles = roles;
        this.selectedRole = selected;
        notifyDataSetChanged();
    }
}
