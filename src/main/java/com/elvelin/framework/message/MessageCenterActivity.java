package com.elvelin.framework.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.message.viewmodel.MessageViewModel;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

/**
 * Message centre screen: binds the title through ButterKnife and asks the view model for the
 * message centre data on creation.
 */
public class MessageCenterActivity extends SuperActivity {

    @BindView(R.id.actionbar_title)
    TextView actionbar_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // 设置Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The params are read and set back unchanged.
        AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(p);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(16);
        View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbar_view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(actionbar_view, layoutParams);
        // Bind after setCustomView so actionbar_title, which lives in the inflated custom view, is
        // in the hierarchy.
        ButterKnife.bind(this);

        userEntity = UserUtils.getCurrentUser();
        messageModel = ViewModelProviders.of(this, new MessageViewModel.MessageViewModelFactory(getApplication())).get(MessageViewModel.class);
        // Responses arrive through LiveData tied to this activity's lifecycle; the handler does
        // nothing with them yet.
        messageModel.getResponse().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(@Nullable BaseResponse response) {
            }
        });
        // Needs a logged-in user; getCurrentUser returning null would throw here.
        messageModel.requestMessageCenter(new GetMessageCenterReq(userEntity.getSeller_id(), "4", "", 0));



    }

    private MessageViewModel messageModel;

    private UserEntity userEntity;

}
