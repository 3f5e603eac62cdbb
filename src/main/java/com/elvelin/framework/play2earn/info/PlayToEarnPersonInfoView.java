package com.elvelin.framework.play2earn.info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.myself.activity.MyFriendsActivity;
import com.elvelin.framework.myself.activity.MyFriendsErrorShowActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.play2earn.flavour.PlayToEarnFavourDetailActivity;
import com.elvelin.framework.play2earn.main.ActEntryClickListener;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.repository.bean.response.PlayToEarnFlavorResponse;
import com.elvelin.framework.repository.bean.response.PlayToEarnPerosonInfoResponse;
import com.elvelin.framework.repository.bean.response.UpdateTaskFriendResponse;
import com.elvelin.framework.util.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selberix.asdsellerapk.R;

/**
 * Profile screen for one user, shown either as the viewer's own info or as a partner's. Which one
 * is fixed in onCreate from the "id" argument and never changes afterwards.
 */
public class PlayToEarnPersonInfoView extends BaseMvpFragment implements PlayToEarnPersonInfoContract.View {

    @BindView(butterknife.R.id.title) TextView tvTitle;
    @BindView(R.id.sv)ScrollView sv;
    @BindView(R.id.ivTop)ImageView ivTop;
    @BindView(R.id.portrait)ImageView portrait;
    @BindView(R.id.ivUserType) ImageView ivUserType;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.gradeLayout) ViewGroup gradeLayout;
    @BindView(R.id.tvFlavorNum) TextView tvFlavorNum;
    @BindView(R.id.ivFlavor) View ivFlavor;
    @BindView(R.id.otherLayout) ViewGroup otherLayout;
    @BindView(R.id.tvOtherGoodFriends) TextView tvOtherGoodFriends;
    @BindView(R.id.tvOtherGeneralFriends) TextView tvOtherGeneralFriends;
    @BindView(R.id.myLayout) ViewGroup myLayout;
    @BindView(R.id.tvBenfitFromFriends) TextView tvBenfitFromFriends;
    @BindView(R.id.tvMyGoodFriends) TextView tvMyGoodFriends;
    @BindView(R.id.tvMyGeneralFriends) TextView tvMyGeneralFriends;
    @BindView(R.id.tvTotalBenefit) TextView tvTotalBenefit;
    @BindView(R.id.grdvActEntries) GridView grdvActEntries;

    PlayToEarnPersonInfoContract.Presenter presenter;
    /**
     * True when the shown user is someone else. It drives the title, which stats block is visible,
     * and what tapping the like count does.
     */
    boolean otherPerson;//其他人的信息，而不是自己的信息
    int userId;
    ActEntriesAdapter entriesAdapter;
    Animation flavorAnimation;
    /**
     * Mirrors the liked state reported by the server. It is only used to decide whether the like
     * animation plays, and presenter.flavor is called either way.
     */
    boolean canLike;

    @Override
    public Object getPresenter() {
        return getCurrentPresenter();
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((PlayToEarnPersonInfoContract.Presenter) presenter);
    }

    public void attachPresenter(PlayToEarnPersonInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public PlayToEarnPersonInfoContract.Presenter getCurrentPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter constructor is expected to call setPresenter on this view. The presenter
        // field is therefore set before line 98 reads it; without that, line 98 would throw.
        new PlayToEarnPersonInfoPresenter(this, RepositoryProvider.getInstance(getContext()));
        // Requires arguments carrying "id", as newInstance supplies. getArguments() is null
        // otherwise and this line fails.
        this.userId = getArguments().getInt("id");
        otherPerson = presenter.isOtherPerson(userId);
        entriesAdapter = new ActEntriesAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_to_earn_personal_info,container,false);
        ButterKnife.bind(this,view);
        initViews();
        // The request starts only after binding, so onGotData can always reach the bound views.
        loadPersonInfo();
        return view;
    }

    private void loadPersonInfo() {
        presenter.getPersonInfo(userId);
    }

    private void initViews() {
        if (otherPerson){
            tvTitle.setText("伙伴信息");
        } else {
            tvTitle.setText("个人信息");
        }
        grdvActEntries.setNumColumns(3);
        grdvActEntries.setAdapter(entriesAdapter);
        grdvActEntries.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The user entity is read once, when the listener is built in initViews, not on each
            // click.
            ActEntryClickListener entryOnClickListener = new ActEntryClickListener(getActivity(),null,presenter.getUserEntity());

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final PlayToEarnPerosonInfoResponse.Profit profit = entriesAdapter.getItem(position);
                // An entry without a title image opens directly. An entry with one first preloads
                // the image so the strategy dialog can size itself from it.
                if (TextUtils.isEmpty(profit.title_img)) {
                    entryOnClickListener.onClick(view,profit);
                } else {
                    ImageLoader.getInstance().loadImage(profit.title_img, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            showProgressDialog(R.string.loading);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            hideProgressDialog();
                            StrategyDialogFragment.newInstance(profit)
                                    .show(getChildFragmentManager(),StrategyDialogFragment.class.getSimpleName());
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            hideProgressDialog();
                            entryOnClickListener.onClick(view,profit);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            hideProgressDialog();
                            entryOnClickListener.onClick(view,profit);
                        }
                    });
                }
            }
        });

        flavorAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.flavor);
        flavorAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivFlavor.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivFlavor.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R.id.close)
    public void onFinish() {
        getActivity().finish();
    }

    public static PlayToEarnPersonInfoView newInstance(int userId){
        PlayToEarnPersonInfoView personInfoView = new PlayToEarnPersonInfoView();
        Bundle bundle = new Bundle();
        bundle.putInt("id",userId);
        personInfoView.setArguments(bundle);
        return personInfoView;
    }

    @Override
    public void onGotData(PlayToEarnPerosonInfoResponse.Data data) {
        // The response can arrive after the fragment has detached; binding then would need a
        // context that no longer exists.
        if (getActivity() == null) return;
        bindProfile(data.F1);
        bindBenefit(data.F2);
        // Posted so the scroll runs after the new content has been laid out. Otherwise fullScroll
        // could act on stale heights. The view stays hidden until it is scrolled to the top.
        getView().post(new Runnable() {
            @Override
            public void run() {
                sv.fullScroll(ScrollView.FOCUS_UP);
                sv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onFlavorResult(PlayToEarnFlavorResponse response) {
        // On success the counter is bumped locally instead of reloading. This assumes tvFlavorNum
        // still holds a plain integer; any other text makes parseInt throw.
        if (response.isSuccess()){
            // 加1
            int likeNum = Integer.parseInt(tvFlavorNum.getText().toString()) + 1;
            tvFlavorNum.setText(String.valueOf(likeNum));
        } else {
            showMsg(response.Message);
        }
        // Here response.Data == 0 means the user can like again and shows the filled icon. In
        // bindProfile, liked_state == 0 means the same thing but shows the empty icon. The two
        // mappings are opposite, so change them together.
        canLike = response.Data == 0 ? false:true;
        Drawable drawable;
        if (response.Data == 0){
            drawable = ContextCompat.getDrawable(getContext(),R.drawable.ico_flavor_white);
        } else {
            drawable = ContextCompat.getDrawable(getContext(),R.drawable.ico_flavor_white_empty);
        }
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's intrinsic minimum size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tvFlavorNum.setCompoundDrawables(drawable,null,null,null);
    }

    @Override
    public void onUpdateTaskFriendResult(UpdateTaskFriendResponse response) {
        if (response.isSuccess()){
            startActivity(new Intent(getActivity(), MyFriendsActivity.class)
                    .putExtra("UserEntity",presenter.getUserEntity()));
        } else {
            startActivity(new Intent(getActivity(), MyFriendsErrorShowActivity.class)
                    .putExtra("UserEntity",presenter.getUserEntity()));
        }
    }

    private void bindBenefit(PlayToEarnPerosonInfoResponse.F2 f2) {
        // The integer part of the amount is enlarged. Example: profit 123.45 gives "123", and 3 +
        // 1 = 4, so the span covers indices 1 to 4, the digits just after "￥". This only holds if
        // PriceFormatter puts the integer digits first with no grouping separators.
        SpannableString spaned = new SpannableString("￥"+PriceFormatter.format(f2.profit));
        // intValue truncates toward zero, so a negative amount adds '-' to the counted length.
        int weight = String.valueOf(Double.valueOf(f2.profit).intValue()).length()+1;
        spaned.setSpan(new AbsoluteSizeSpan(23,true),1,weight, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTotalBenefit.setText(spaned);
        entriesAdapter.setData(f2.profit_list);
    }

    private void bindProfile(PlayToEarnPerosonInfoResponse.F1 f1) {
        ImageLoader2.display(getContext(), f1.head_img,portrait,R.drawable.ico_head_2,R.drawable.ico_head_2,R.drawable.ico_head_2, NetworkUtil.dpToPx(getContext(),36));

        // Only ranks 1 to 3 get a badge. Any other value hides it.
        if (f1.top == 1) {
            ivTop.setImageResource(R.drawable.play_earn_ico_presonal_head_01);
            ivTop.setVisibility(View.VISIBLE);
        } else if (f1.top == 2){
            ivTop.setImageResource(R.drawable.play_earn_ico_presonal_head_02);
            ivTop.setVisibility(View.VISIBLE);
        } else if (f1.top == 3){
            ivTop.setImageResource(R.drawable.play_earn_ico_presonal_head_03);
            ivTop.setVisibility(View.VISIBLE);
        } else {
            ivTop.setVisibility(View.GONE);
        }

        tvName.setText(f1.nick_name);
        tvFlavorNum.setText(String.valueOf(f1.liked));

        if (f1.user_type == 1){
            ivUserType.setImageResource(R.drawable.ico_dear_friend_link);
            ivUserType.setVisibility(View.VISIBLE);
        } else if (f1.user_type == 2){
            ivUserType.setImageResource(R.drawable.ico_general_friend_link);
            ivUserType.setVisibility(View.VISIBLE);
        }else {
            ivUserType.setVisibility(View.GONE);
        }

        // Cleared first because the response can be bound more than once, and the icons would
        // otherwise pile up.
        gradeLayout.removeAllViews();
        if (!TextUtils.isEmpty(f1.leveldis)) {
            // Each character of leveldis becomes one 12dp icon: '1' star, '2' moon, '3' sun. Other
            // characters are skipped, but the 5dp left margin is still computed for them.
            for (int i = 0;i < f1.leveldis.length();i++){
                ImageView imageView = new ImageView(getContext());
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(NetworkUtil.dpToPx(getContext(),12),NetworkUtil.dpToPx(getContext(),12));
                // The first icon has no left margin, so the 5dp spacing appears only between
                // icons.
                if (i != 0) params.leftMargin = NetworkUtil.dpToPx(getContext(),5);
                if (f1.leveldis.charAt(i) == '1') {
                    imageView.setImageResource(R.drawable.play_earn_ico_star);
                    gradeLayout.addView(imageView,params);
                } else if (f1.leveldis.charAt(i) == '2'){
                    imageView.setImageResource(R.drawable.play_earn_ico_moon);
                    gradeLayout.addView(imageView,params);
                } else if (f1.leveldis.charAt(i) == '3'){
                    imageView.setImageResource(R.drawable.play_earn_ico_sun);
                    gradeLayout.addView(imageView,params);
                }
            }
        }

        if (otherPerson){
            otherLayout.setVisibility(View.VISIBLE);
            myLayout.setVisibility(View.GONE);
            tvOtherGoodFriends.setText("亲密伙伴："+f1.downsellers1+"人");
            tvOtherGeneralFriends.setText("普通伙伴："+f1.downsellers2+"人");
        } else {
            otherLayout.setVisibility(View.GONE);
            myLayout.setVisibility(View.VISIBLE);
            SpannableString spaned = new SpannableString("￥"+PriceFormatter.format(f1.profit));
            // Same integer-part enlarging as bindBenefit, at 24sp instead of 23sp.
            int weight = String.valueOf(Double.valueOf(f1.profit).intValue()).length()+1;
            spaned.setSpan(new AbsoluteSizeSpan(24,true),1,weight, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvBenfitFromFriends.setText(spaned);
            tvMyGoodFriends.setText("亲密伙伴："+f1.downsellers1+"人");
            tvMyGeneralFriends.setText("普通伙伴："+f1.downsellers2+"人");
            // Only the viewer's own profile opens the partner list. This goes through
            // presenter.updateTaskFriend, and onUpdateTaskFriendResult chooses which screen to
            // open.
            myLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.updateTaskFriend();
                }
            });
        }

        canLike = f1.liked_state != 0 ? false:true;
        Drawable drawable;
        if (f1.liked_state == 0){
            drawable = ContextCompat.getDrawable(getContext(),R.drawable.ico_flavor_white_empty);
        } else {
            drawable = ContextCompat.getDrawable(getContext(),R.drawable.ico_flavor_white);
        }
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tvFlavorNum.setCompoundDrawables(drawable,null,null,null);
        // On a partner's profile, a tap sends a like. On the viewer's own profile, a tap opens the
        // like details.
        tvFlavorNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherPerson){
                    if (canLike) {
                        ivFlavor.startAnimation(flavorAnimation);
                    }
                    presenter.flavor(userId);
                } else {
                    startActivity(new Intent(getContext(), PlayToEarnFavourDetailActivity.class));
                }
            }
        });
    }

    @Override
    public void showLoading(int flag) {
        // Flag 2 marks a silent request, one that shows no progress dialog. stopLoading must apply
        // the same test so show and hide stay paired.
        if (flag != 2){
            showProgressDialog(R.string.loading);
        }
    }

    @Override
    public void stopLoading(int flag) {
        if (flag != 2){
            hideProgressDialog();
        }
    }
}
