package com.elvelin.framework.cashier.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.selberix.asdsellerapk.R;

/**
 * Shows five red envelopes (5, 10, 20, 50, 100). The first tap flips one face up and the second
 * tap, or the end of its flip, opens the code page for that value.
 */
public class RedEnvelopeActivity extends SuperActivity {

    /**
     * Each envelope has its own out/in animator pair, so one envelope can flip back while another
     * flips forward without sharing a target.
     */
    private AnimatorSet mRightOutAnimatorSet5;
    private AnimatorSet mLeftInAnimatorSet5;
    private AnimatorSet mRightOutAnimatorSet10;
    private AnimatorSet mLeftInAnimatorSet10;
    private AnimatorSet mRightOutAnimatorSet20;
    private AnimatorSet mLeftInAnimatorSet20;
    private AnimatorSet mRightOutAnimatorSet50;
    private AnimatorSet mLeftInAnimatorSet50;
    private AnimatorSet mRightOutAnimatorSet100;
    private AnimatorSet mLeftInAnimatorSet100;

    @BindView(R.id.actionbar_title)
    TextView actionbar_title;

    @BindView(R.id.red_envelope_5) //点击的红包
    FrameLayout red_envelope_5;
    @BindView(R.id.red_envelope_5_font)//红包正面
    ImageView red_envelope_5_font;
    @BindView(R.id.red_envelope_5_back)//红包背面
    ImageView red_envelope_5_back;

    @BindView(R.id.red_envelope_10) //点击的红包
    FrameLayout red_envelope_10;
    @BindView(R.id.red_envelope_10_font)//红包正面
    ImageView red_envelope_10_font;
    @BindView(R.id.red_envelope_10_back)//红包背面
    ImageView red_envelope_10_back;


    @BindView(R.id.red_envelope_20) //点击的红包
    FrameLayout red_envelope_20;
    @BindView(R.id.red_envelope_20_font)//红包正面
    ImageView red_envelope_20_font;
    @BindView(R.id.red_envelope_20_back)//红包背面
    ImageView red_envelope_20_back;


    @BindView(R.id.red_envelope_50) //点击的红包
    FrameLayout red_envelope_50;
    @BindView(R.id.red_envelope_50_font)//红包正面
    ImageView red_envelope_50_font;
    @BindView(R.id.red_envelope_50_back)//红包背面
    ImageView red_envelope_50_back;


    @BindView(R.id.red_envelope_100) //点击的红包
    FrameLayout red_envelope_100;
    @BindView(R.id.red_envelope_100_font)//红包正面
    ImageView red_envelope_100_font;
    @BindView(R.id.red_envelope_100_back)//红包背面
    ImageView red_envelope_100_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_red_envelope);

        Toolbar toolbar = ((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // The params are set back unchanged; the cast above still throws if the toolbar is not
        // inside an AppBarLayout.
        toolbar.setLayoutParams(params);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        customView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(customView, layoutParams);

        // Binding must follow setCustomView, since actionbar_title and actionbar_back live in the
        // inflated custom view.
        ButterKnife.bind(this);
        actionbar_title.setText(R.string.cashier_v2_red_envelope_title);


        mRightOutAnimatorSet5 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_red_envelope_out);
        mLeftInAnimatorSet5 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_red_envelope_in);

        mRightOutAnimatorSet10 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_red_envelope_out);
        mLeftInAnimatorSet10 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_red_envelope_in);

        mRightOutAnimatorSet20 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_red_envelope_out);
        mLeftInAnimatorSet20 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_red_envelope_in);

        mRightOutAnimatorSet50 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_red_envelope_out);
        mLeftInAnimatorSet50 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_red_envelope_in);

        mRightOutAnimatorSet100 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_red_envelope_out);
        mLeftInAnimatorSet100 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_red_envelope_in);


        // Only the in animation gets a listener, so the code page opens once per forward flip,
        // when it ends.
        mLeftInAnimatorSet5.addListener(new EnvelopeAnimationListener(red_envelope_5, 5));
        mLeftInAnimatorSet10.addListener(new EnvelopeAnimationListener(red_envelope_10, 10));
        mLeftInAnimatorSet20.addListener(new EnvelopeAnimationListener(red_envelope_20, 20));
        mLeftInAnimatorSet50.addListener(new EnvelopeAnimationListener(red_envelope_50, 50));
        mLeftInAnimatorSet100.addListener(new EnvelopeAnimationListener(red_envelope_100, 100));
    }

    @OnClick(R.id.actionbar_back)
    public void actionbar_back() {
        onBackPressed();
    }

    @OnClick({R.id.red_envelope_5})
    public void red_envelope_5() {
        // The tag records whether the envelope is flipped face up: null or false means face down.
        // A second tap on a face-up envelope opens its code at once, unless its flip is still
        // running, in which case the end of the flip opens it.
        if (red_envelope_5.getTag() != null && (Boolean) red_envelope_5.getTag()) {
            if (!mLeftInAnimatorSet5.isRunning()) {
                openCode(5);
            }
        } else {
            // Any other envelope that is face up is flipped back first, so at most one is face up
            // at a time.
            resetRotation();
            // The tag is set before the flip starts so the listener sees true when the animation
            // ends.
            red_envelope_5.setTag(true);
            rotation5(red_envelope_5_font, red_envelope_5_back);
        }
    }

    @OnClick({R.id.red_envelope_10})
    public void red_envelope_10() {
        if (red_envelope_10.getTag() != null && (Boolean) red_envelope_10.getTag()) {
            if (!mLeftInAnimatorSet10.isRunning()) {
                openCode(10);
            }
        } else {
            resetRotation();
            red_envelope_10.setTag(true);
            rotation10(red_envelope_10_font, red_envelope_10_back);
        }
    }

    @OnClick({R.id.red_envelope_20})
    public void red_envelope_20() {
        if (red_envelope_20.getTag() != null && (Boolean) red_envelope_20.getTag()) {
            if (!mLeftInAnimatorSet20.isRunning()) {
                openCode(20);
            }
        } else {
            resetRotation();
            red_envelope_20.setTag(true);
            rotation20(red_envelope_20_font, red_envelope_20_back);
        }
    }

    @OnClick({R.id.red_envelope_50})
    public void red_envelope_50() {
        if (red_envelope_50.getTag() != null && (Boolean) red_envelope_50.getTag()) {
            if (!mLeftInAnimatorSet50.isRunning()) {
                openCode(50);
            }
        } else {
            resetRotation();
            red_envelope_50.setTag(true);
            rotation50(red_envelope_50_font, red_envelope_50_back);
        }
    }

    @OnClick({R.id.red_envelope_100})
    public void red_envelope_100() {
        if (red_envelope_100.getTag() != null && (Boolean) red_envelope_100.getTag()) {
            if (!mLeftInAnimatorSet100.isRunning()) {
                openCode(100);
            }
        } else {
            resetRotation();
            red_envelope_100.setTag(true);
            rotation100(red_envelope_100_font, red_envelope_100_back);
        }
    }

    /**
     * The amount is passed as the int extra "value".
     */
    private void openCode(int amount) {
        startActivity(new Intent(this, RedEnvelopeCodeActivity.class).putExtra("value", amount));
    }

    private void resetRotation() {

        // Calling a rotation method with the views swapped plays the same animators in reverse
        // roles, which turns the face-down side back up.
        if (red_envelope_5.getTag() != null && (Boolean) red_envelope_5.getTag()) {
            // The tag is cleared before the reverse flip so the in animation's end listener does
            // not open the code page.
            red_envelope_5.setTag(false);
            rotation5(red_envelope_5_back,red_envelope_5_font);
        }

        if (red_envelope_10.getTag() != null && (Boolean) red_envelope_10.getTag()) {
            red_envelope_10.setTag(false);
            rotation10(red_envelope_10_back,red_envelope_10_font);
        }

        if (red_envelope_20.getTag() != null && (Boolean) red_envelope_20.getTag()) {
            red_envelope_20.setTag(false);
            rotation20(red_envelope_20_back,red_envelope_20_font);
        }

        if (red_envelope_50.getTag() != null && (Boolean) red_envelope_50.getTag()) {
            red_envelope_50.setTag(false);
            rotation50(red_envelope_50_back,red_envelope_50_font);
        }

        if (red_envelope_100.getTag() != null && (Boolean) red_envelope_100.getTag()) {
            red_envelope_100.setTag(false);
            rotation100(red_envelope_100_back,red_envelope_100_font);
        }
    }


    class EnvelopeAnimationListener extends AnimatorListenerAdapter {

        private View view;
        private int amount;

        public EnvelopeAnimationListener(View view, int amount) {
            this.view = view;
            this.amount = amount;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The tag check tells a forward flip from a reverse flip: both end here, but only a
            // face-up envelope opens its code.
            if (view.getTag() != null && (Boolean) view.getTag()) {
                openCode(amount);
            }
        }
    }


    /*红包动画*/
    private void rotation5(View back, View font) {

        // The out and in sets start together so one face turns away while the other turns in.
        mRightOutAnimatorSet5.setTarget(back);
        mLeftInAnimatorSet5.setTarget(font);
        mRightOutAnimatorSet5.start();
        mLeftInAnimatorSet5.start();

    }

    private void rotation10(View back, View font) {

        mRightOutAnimatorSet10.setTarget(back);
        mLeftInAnimatorSet10.setTarget(font);
        mRightOutAnimatorSet10.start();
        mLeftInAnimatorSet10.start();

    }

    private void rotation20(View back, View font) {

        mRightOutAnimatorSet20.setTarget(back);
        mLeftInAnimatorSet20.setTarget(font);
        mRightOutAnimatorSet20.start();
        mLeftInAnimatorSet20.start();

    }

    private void rotation50(View back, View font) {

        mRightOutAnimatorSet50.setTarget(back);
        mLeftInAnimatorSet50.setTarget(font);
        mRightOutAnimatorSet50.start();
        mLeftInAnimatorSet50.start();

    }

    private void rotation100(View back, View font) {

        mRightOutAnimatorSet100.setTarget(back);
        mLeftInAnimatorSet100.setTarget(font);
        mRightOutAnimatorSet100.start();
        mLeftInAnimatorSet100.start();

    }

}
