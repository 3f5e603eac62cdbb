package com.elvelin.framework.aibao.list;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.aibao.convert.AiBaoOrderConverter;
import com.elvelin.framework.aibao.repo.AiBaoOrderListRes;
import com.elvelin.framework.aibao.repo.AiBaoOrderRepo;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.adapter.EmptyViewAdapter;
import com.elvelin.framework.common.adapter.LoadMoreAdapter;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order list with five status tabs, pull to refresh and paging; the loaded state survives
 * recreation through onSaveInstanceState.
 */
public class AibaoOrderListsActivity extends SuperActivity {
  public static final int TYPE_ALL = 0;
  public static final int TYPE_TO_PAY = 1;
  public static final int TYPE_TO_VALID = 2;
  public static final int TYPE_CHECKED_FAIL = 3;
  public static final int TYPE_CANCELED = 4;
  public UserEntity userEntity;
  /**
   * Page size passed to LoadMoreAdapter.
   */
  final int PAGE_SIZE = 10;
  @BindView(R.id.all)
  TextView all;
  @BindView(R.id.to_pay)
  TextView to_pay;
  @BindView(R.id.to_valid)
  TextView to_valid;
  @BindView(R.id.fail)
  TextView fail;
  @BindView(R.id.canceled)
  TextView canceled;
  @BindView(R.id.indicator)
  View indicator;
  LoadMoreAdapter<EmptyViewAdapter<AibaoOrderListAdapter>> adapter;
  AiBaoOrdersData data;
  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.tabs)
  LinearLayout tabs;
  BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The receiver is registered both locally and system-wide, so both actions reload the
      // current tab from its first page.
      if ("order_changed".equals(intent.getAction())
          || "com.selberix.asdsellerapk.ACTION_SUCCESS".equals(intent.getAction())) {
        if(data!=null) {
          initData(data.type);
        }
      }
    }
  };
  int colorSelected = 0xFF191A1C;
  int colorUnselected = 0xFF5B5F66;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ui_aibao_order_lists);
    ButterKnife.bind(this);
    initView();
    userEntity = UserUtils.getUserEntity();
    // A restored state is shown without a network request; only a fresh start loads the first page
    // of all orders.
    AiBaoOrdersData data =
        savedInstanceState == null ? null : (AiBaoOrdersData) savedInstanceState.getSerializable(
            "data");
    if (data == null) {
      initData(TYPE_ALL);
    } else {
      update(data);
    }
    LocalBroadcastManager.getInstance(this)
        .registerReceiver(receiver, new IntentFilter("order_changed"));
    registerReceiver(receiver, new IntentFilter("com.selberix.asdsellerapk.ACTION_SUCCESS"));
  }

  @Override
  public void onDestroy() {
    // Both registrations must be removed here, or the receiver keeps holding the activity after it
    // is destroyed.
    unregisterReceiver(receiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("data", data);
  }

  public void initView() {
    // Posted so the parent has been laid out; before layout its width is 0 and the indicator would
    // get no width.
    getWindow().getDecorView().post(new Runnable() {
      @Override
      public void run() {
        // the indicator spans one of the five tabs
        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        layoutParams.width = ((ViewGroup) indicator.getParent()).getWidth() / 5;
        indicator.setLayoutParams(layoutParams);
      }
    });
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        if (data != null) {
          initData(data.type);
        } else {
          swipeRefreshLayout.setRefreshing(false);
        }
      }
    });
    adapter = new LoadMoreAdapter<>(new EmptyViewAdapter<AibaoOrderListAdapter>(
        new AibaoOrderListAdapter()), PAGE_SIZE, new LoadMoreAdapter.LoadMoreLIstener() {
      @Override
      public void onLoadMore() {
        if (data != null) {
          // State 1 is set before the request; the values 0 and 2 are set in updateListView.
          adapter.setLoadState(1);
          // Requests the page after the last one loaded, for the tab that is currently shown.
          orderListOf(data.type, data.page + 1);
        }
      }
    });
    rv.setLayoutManager(new LinearLayoutManager(this));
    rv.setAdapter(adapter);
  }

  private void initData(int type) {
    orderListOf(type, 1);
  }

  @OnClick(R.id.all)
  public void allOrders() {
    initData(TYPE_ALL);
  }

  @OnClick(R.id.to_pay)
  public void toPayOrders() {
    initData(TYPE_TO_PAY);
  }

  @OnClick(R.id.to_valid)
  public void toValidOrders() {
    initData(TYPE_TO_VALID);
  }

  @OnClick(R.id.fail)
  public void checkFailOrders() {
    initData(TYPE_CHECKED_FAIL);
  }

  @OnClick(R.id.canceled)
  public void canceledOrders() {
    initData(TYPE_CANCELED);
  }

  private void orderListOf(final int type,
      final int page) {
    // Each response is observed with this activity as lifecycle owner, so no callback runs after
    // the activity is destroyed.
    swipeRefreshLayout.setRefreshing(true);
    final LiveData<AiBaoOrderListRes> res =
        AiBaoOrderRepo.getOrderList(userEntity.mobile, page, AiBaoOrderConverter.statusOf(type));
    res.observe(this, new Observer<AiBaoOrderListRes>() {
      @Override
      public void onChanged(@Nullable AiBaoOrderListRes res) {
        if (page != 1 && (data == null || data.type != type)) {
          return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // A null result shows a generic request error; a failure the server reports shows the
        // server's own message.
        if (res == null) {
          showToast(R.string.requesterror);
        } else if (res.isSuccess()) {
          update(createOrFillData((data), type, page,
              AiBaoOrderConverter.toOrders(res.Data)));
        } else {
          showToast(res.Message);
        }
      }
    });
  }

  /**
   * Page 1 starts a new list, and later pages are appended. A null result on a later page keeps
   * what is already loaded, while on page 1 it clears the list. The data object is reused, so
   * switching tabs replaces orders from page 1.
   */
  private static AiBaoOrdersData createOrFillData(AiBaoOrdersData data,
      int type, int page, List<AiBaoOrder> orders) {
    if (data == null) {
      data = new AiBaoOrdersData();
    }
    data.page = page;
    data.type = type;
    if (orders != null) {
      if (page == 1) {
        data.orders = new ArrayList<>();
      }
      data.orders.addAll(orders);
    } else {
      if (page == 1) {
        data.orders = null;
      }
    }
    return data;
  }
  private void update(AiBaoOrdersData data) {
    this.data = data;
    updateView();
  }

  private void updateView() {
    if (data != null) {
      updateTabsView();
      moveIndicatorTo(data.type);
      updateListView();
    }
  }

  private void updateTabsView() {
    all.setTextColor(data.type == TYPE_ALL ? colorSelected : colorUnselected);
    to_pay.setTextColor(data.type == TYPE_TO_PAY ? colorSelected : colorUnselected);
    to_valid.setTextColor(data.type == TYPE_TO_VALID ? colorSelected : colorUnselected);
    fail.setTextColor(data.type == TYPE_CHECKED_FAIL ? colorSelected : colorUnselected);
    canceled.setTextColor(data.type == TYPE_CANCELED ? colorSelected : colorUnselected);
  }

  private void updateListView() {
    // The return value of setList picks the load state: 0 when true and 2 when false.
    if (adapter.getAdapter().getAdapter().setList(data.orders)) {
      adapter.setLoadState(0);
    } else {
      adapter.setLoadState(2);
    }
  }

  private void moveIndicatorTo(int type) {
    int index = -1;
    if (type == TYPE_ALL) {
      index = 0;
    } else if (type == TYPE_TO_PAY) {
      index = 1;
    } else if (type == TYPE_TO_VALID) {
      index = 2;
    } else if (type == TYPE_CHECKED_FAIL) {
      index = 3;
    } else if (type == TYPE_CANCELED) {
      index = 4;
    }

    if (index == -1) {
      return;
    }
    final int tabIndex = index;
    // Posted so the parent has been laid out; a tab index of 3 with a tab width of 100 px
    // gives a start margin of 300 px.
    getWindow().getDecorView().post(new Runnable() {
      @Override
      public void run() {
        Object ofTag = indicator.getTag();
        // The running animator is kept as the view's tag so that a quick second tab tap can cancel
        // it first.
        if (ofTag instanceof ValueAnimator) {
          ((ValueAnimator) ofTag).cancel();
        }
        int newMarginStart = ((ViewGroup) indicator.getParent()).getWidth() / 5 * tabIndex;

        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        final ViewGroup.MarginLayoutParams finalParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
          finalParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
          // Copying into MarginLayoutParams lets the animation set a margin even when the parent's
          // parameters have none.
          finalParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        ValueAnimator animator = ValueAnimator.ofInt(finalParams.getMarginStart(), newMarginStart)
            .setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            int val = (Integer) animation.getAnimatedValue();
            finalParams.setMarginStart(val);
            indicator.setLayoutParams(finalParams);
          }
        });
        indicator.setTag(animator);
        animator.start();
      }
    });
  }

  @OnClick(R.id.close)
  public void close() {
    finish();
  }

  /**
   * Saved state holding the last loaded page, the tab type, and every order loaded so far, which
   * is null when page 1 returned nothing.
   */
  public static class AiBaoOrdersData implements Serializable {

    public int page;
    public int type;
    public List<AiBaoOrder> orders;
  }
}
