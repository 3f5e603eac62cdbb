package com.elvelin.framework.moments.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.moments.MyMomentsActivity;
import com.elvelin.framework.moments.contract.FriendProfileContract;
import com.elvelin.framework.moments.entity.MomentsEntity;
import com.elvelin.framework.moments.presenter.FriendProfilePresenter;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.selberix.asdsellerapk.R;

public class FriendProfileFragment extends BaseMvpFragment implements FriendProfileContract.View {

    @BindView(R.id.header_icon)
    SimpleDraweeView header_icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.member_id)
    TextView member_id;
    FriendProfileContract.Presenter presenter;
    MomentsEntity.MainEntity friendEntity;
    UserEntity currentUser;
    private Unbinder unbinder;

    public static FriendProfileFragment newInstance(Bundle args) {
        FriendProfileFragment fragment = new FriendProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public FriendProfileFragment() {
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (FriendProfileContract.Presenter) presenter;
    }

    @Override
    public FriendProfileContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentUser = UserUtils.getUser();

        // the presenter attaches itself to this view
        new FriendProfilePresenter(this, RepositoryProvider.getRepository(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_moments_friend_profile, container, false);
        unbinder = ButterKnife.bind(this, ret);
        return ret;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Absent "entity" argument yields null, which the next check turns into leaving the
        // screen.
        friendEntity = getArguments().containsKey("entity")
                ? (MomentsEntity.MainEntity) getArguments().getSerializable("entity")
                : null;

        // Without a friend there is nothing to show and the click handlers would dereference null,
        // so the screen closes at once.
        if (friendEntity == null) {
            getActivity().onBackPressed();
            return;
        }

        // Same value for width and height, so the avatar is requested square: 72 by 72.
        int displaySize = 72;
        ImageLoader2.load(header_icon,friendEntity.logo_url, displaySize, displaySize, true);
        name.setText(friendEntity.nick_name);
        // The format string gets two arguments in order: the nickname, then the user id as text.
        member_id.setText(String.format(getString(R.string.moments_friend_profile_member_id), friendEntity.nick_name, String.valueOf(friendEntity.UserId)));
    }

    @OnClick(R.id.actionbar_back)
    public void onBack() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.send)
    public void onSend() {
        // no chat with oneself
        if (TextUtils.equals(String.valueOf(friendEntity.UserId), String.valueOf(currentUser.seller_id)))
            return;
        // the chat account id is the user id followed by "a"
        ChatActivity.startC2C(getActivity(), friendEntity.UserId + "a", null);
    }

    @OnClick(R.id.llyt_moments)
    public void onMoments() {
        // Opens the moments list filtered to this friend's id.
        startActivity(new Intent(getActivity(), MyMomentsActivity.class)
                .putExtra("search_userid", friendEntity.UserId));
    }
}
