/*
 * Wires SwitchInterfaceActivity's views with ButterKnife helpers. The constructor looks up each
 * required view, stores the title and the three text rows in the activity's fields, and attaches
 * debounced click listeners that call the matching activity methods. The views that carry
 * listeners are kept here so that unbind can detach them. unbind clears the target, so a second
 * call throws.
 */
package com.elvelin.framework.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the title and the three interface rows, and routes the rows' and the back view's clicks to
 * their handlers through debounced listeners.
 */
public class SwitchInterfaceActivity_ViewBinding implements Unbinder {
  private SwitchInterfaceActivity target;

  private View testView;
  private View betaView;
  private View releaseView;
  private View backView;

  @UiThread
  public SwitchInterfaceActivity_ViewBinding(SwitchInterfaceActivity target) {
    // Uses the window's decor view as the root, so every id must be found in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchInterfaceActivity_ViewBinding(final SwitchInterfaceActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws when a required id is missing, and the description string names the field
    // or method, so the failure points at it.
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.test_txt, "field 'test_txt' and method 'onTestClick'");
    target.test_txt = Utils.castView(view, R.id.test_txt, "field 'test_txt'", TextView.class);
    testView = view;
    // The debouncing listener ignores further clicks until it has re-enabled itself on the main
    // thread, so a rapid double tap calls onTestClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onTestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.beta_txt, "field 'beta_txt' and method 'onBetaClick'");
    target.beta_txt = Utils.castView(view, R.id.beta_txt, "field 'beta_txt'", TextView.class);
    betaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onBetaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.release_txt, "field 'release_txt' and method 'onReleaseClick'");
    target.release_txt = Utils.castView(view, R.id.release_txt, "field 'release_txt'", TextView.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onReleaseClick();
      }
    });
    // The back view only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'actionbar_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.actionbar_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchInterfaceActivity target = this.target;
    // Nulling target before anything else makes a second unbind fail at once instead of working on
    // fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar_title = null;
    target.test_txt = null;
    target.beta_txt = null;
    target.release_txt = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    testView.setOnClickListener(null);
    testView = null;
    betaView.setOnClickListener(null);
    betaView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
