package com.elvelin.framework.achievement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.achievement.entity.ShopSellerInfo;
import com.elvelin.framework.achievement.entity.ShopsInfo;
import com.elvelin.framework.base.FragmentCreator;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.StringUtils;
import com.selberix.asdsellerapk.R;

/**
 * Hosts the multi-page achievement fragment and shows its loading state in a progress bar.
 */
public class AchivementAcitivity extends SuperActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.progressBar)
    View progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        ButterKnife.bind(this);

        final ShopSellerInfo info = (ShopSellerInfo) getIntent().getSerializableExtra("data");

        if (info != null) {
            // Sellers see a personal title built from their name. Everyone else, and a missing
            // info, sees the generic task title.
            if (UserEntity.isSeller(info.sellerType)) {
                title.setText(StringUtils.builder().appendWithSuffix(info.sellerName, "的").appendText("个人达成")
                        .build());
            } else {
                title.setText("任务");
            }
        } else {
            title.setText("任务");
        }


        final AchievementMutiFragment.AchievementFragmentEventListener listener =
                new AchievementMutiFragment.AchievementFragmentEventListener() {
                    @Override
                    public void onLoadingRemoteDataState(boolean loading) {
                        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onShopsInfo(ShopsInfo info) {
                    }
                };

        // Reuses the fragment found by tag after recreation, so its saved data survives.
        addFragmentIfNotExist(new FragmentCreator() {
            @Override
            public Fragment onCreateFragment() {
                AchievementMutiFragment fragment = AchievementMutiFragment.newInstance(info);
                fragment.setListener(listener);
                return fragment;
            }

            @Override
            public String getFragmentTag() {
                return AchievementMutiFragment.class.getSimpleName();
            }
        }, R.id.contentFrame);

        // Posted so the fragment transaction has been committed before it is looked up by tag. This
        // attaches the listener to a fragment reused after recreation.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                doByAchievementMutiFragment(new AchievementMutiFragment.OnAchievementMutiFragment() {
                    @Override
                    public void onAchievementMutiFragment(AchievementMutiFragment fragment) {
                        fragment.setListener(listener);
                    }
                });
            }
        });
    }


    /**
     * Calls the callback only if a fragment with the class-name tag exists and has the right type.
     */
    public void doByAchievementMutiFragment(AchievementMutiFragment.OnAchievementMutiFragment callback) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AchievementMutiFragment.class.getSimpleName());
        if (fragment instanceof AchievementMutiFragment) {
            callback.onAchievementMutiFragment((AchievementMutiFragment) fragment);
        }
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    public void updateTitle(String value) {
        title.setText(value);
    }

}
