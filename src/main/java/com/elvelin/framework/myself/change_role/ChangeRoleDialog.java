/*
 * Shows a dialog listing the shop session's roles, lets the user pick one, and on confirm starts a
 * role switch only when the pick differs from the current role. onViewCreated binds the views,
 * then setupViews creates the adapter before loadRoles starts observing, because the observer
 * writes into that adapter. onResume sets the window width each time the dialog resumes.
 */
package com.elvelin.framework.myself.change_role;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.LD;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;
import com.selberix.asdsellerapk.role.RoleWithMoreDataBuilder;

import java.util.List;

public class ChangeRoleDialog extends AppCompatDialogFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    ChangeRoleAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_change_role,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        setupViews();
        loadRoles();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The width is taken from DensityUtils.dip2px with 270 and written back into the window
        // attributes, leaving the height as it was.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.dip2px(getContext(),270f);
        window.setAttributes(params);
    }

    private void setupViews(){
        // A transparent window background leaves only the inflated layout visible instead of the
        // default dialog background color.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.adapter = new ChangeRoleAdapter(getContext());
        this.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        this.rv.setAdapter(this.adapter);
    }

    private void loadRoles(){
        // The roles list and the current role data from ShopSession are delivered together to one
        // callback, with this fragment passed as the owner.
        LD.observeBoth(ShopSession.getRoles(), ShopSession.getRoleData(), this, new LD.OnChanged2<List<GetRoleInfoRes.Role>, RoleData>() {
            @Override
            public void onChanged(List<GetRoleInfoRes.Role> x, RoleData y) {
                updateRoles(x,y);
            }

            void updateRoles(List<GetRoleInfoRes.Role> roles,RoleData currentRole){
                // Null role data gives no starting selection; otherwise the current RoleData's
                // role object is pre-selected, and the adapter later matches it by reference.
                adapter.setRoles(roles,currentRole == null? null : currentRole.role);
            }
        });
    }

    @OnClick(R.id.cancel)
    public void close(){
        this  .dismiss();
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        // With nothing selected, confirm does nothing and the dialog stays open.
        if(this.adapter.selectedRole == null)
            return;

        RoleData currentRole = ShopSession.getRoleData().getValue();
        // The switch starts only when current role data exists and the pick is a different object;
        // with no current role data nothing starts, but the dialog is still dismissed.
        if(currentRole != null && (currentRole.role != this.adapter.selectedRole))
            RoleWithMoreDataBuilder.start(this.adapter.selectedRole);

        dismiss();
    }
}
