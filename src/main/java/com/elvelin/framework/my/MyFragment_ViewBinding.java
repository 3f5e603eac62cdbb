package com.elvelin.framework.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the views of MyFragment's layout to its fields and click methods, and undoes that in
 * unbind(). Each View field below is kept only so unbind() can detach its click listener. The
 * fragment's own field may hold a cast of the same view.
 */
public class MyFragment_ViewBinding implements Unbinder {
	private MyFragment fragment;
	private View iconView;
	private View authView;
	private View tixianView;
	private View xiabanView;
	private View shangbanView;
	private View cardView;
	private View rewardView;
	private View serialNoQueryView;
	private View paymentInfoView;
	private View clientAccountBalanceView;
	private View settingView;
	private View taskDaicanyuView;
	private View taskShenhezhongView;
	private View taskBohuiView;
	private View taskYiwanchengView;
	private View taskMyView;
	private View orderAllView;
	private View daifukuanView;
	private View daishouliView;
	private View daifahuoView;
	private View daishouhuoView;
	private View yiquxiaoView;
	private View walletBalanceView;
	private View walletRedView;

	/**
	 * Must run on the main thread, because it touches views and sets listeners. The source view
	 * must already contain every required id, or construction fails part way and leaves the
	 * fragment half bound.
	 */
	@UiThread
	public MyFragment_ViewBinding(final MyFragment fragment, View source) {
		// Stored so unbind() can clear the fragment's fields and detect a second call. While it is
		// non-null, the binding counts as live.
		this.fragment = fragment;
		fragment.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
		fragment.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		// findRequiredView throws when the id is missing from source. The message string names the
		// field and method, so the error points at what failed to bind.
		View view = Utils.findRequiredView(source, butterknife.R.id.icon, "field 'icon' and method 'icon'");
		fragment.icon = Utils.castView(view, butterknife.R.id.icon, "field 'icon'", SimpleDraweeView.class);
		// Kept so unbind() can remove the listener from this exact view.
		iconView = view;
		// Each anonymous listener captures the fragment. While a view holds one, that view keeps
		// the fragment reachable. DebouncingOnClickListener drops repeated clicks that arrive
		// before the previous one has been handled, so quick double taps do not run the action
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.icon();
			}
		});
		fragment.userid = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userid'", TextView.class);
		fragment.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
		fragment.llyt_task = Utils.findRequiredViewAsType(source, R.id.llyt_task, "field 'llyt_task'", LinearLayout.class);
		fragment.llyt_order = Utils.findRequiredViewAsType(source, R.id.llyt_order, "field 'llyt_order'", LinearLayout.class);
		fragment.daifukuan_num = Utils.findRequiredViewAsType(source, R.id.daifukuan_num, "field 'daifukuan_num'", TextView.class);
		fragment.daishouli_num = Utils.findRequiredViewAsType(source, R.id.daishouli_num, "field 'daishouli_num'", TextView.class);
		fragment.daifahuo_num = Utils.findRequiredViewAsType(source, R.id.daifahuo_num, "field 'daifahuo_num'", TextView.class);
		fragment.daishouhuo_num = Utils.findRequiredViewAsType(source, R.id.daishouhuo_num, "field 'daishouhuo_num'", TextView.class);
		fragment.yiquxiao_num = Utils.findRequiredViewAsType(source, R.id.yiquxiao_num, "field 'yiquxiao_num'", TextView.class);
		fragment.llyt_wallet = Utils.findRequiredViewAsType(source, R.id.llyt_wallet, "field 'llyt_wallet'", LinearLayout.class);
		fragment.wallet_balance_amount = Utils.findRequiredViewAsType(source, R.id.wallet_balance_amount, "field 'wallet_balance_amount'", TextView.class);
		fragment.wallet_red_amount = Utils.findRequiredViewAsType(source, R.id.wallet_red_amount, "field 'wallet_red_amount'", TextView.class);
		view = Utils.findRequiredView(source, R.id.llyt_auth, "field 'llyt_auth' and method 'llyt_auth'");
		fragment.llyt_auth = Utils.castView(view, R.id.llyt_auth, "field 'llyt_auth'", LinearLayout.class);
		authView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_auth();
			}
		});
		fragment.auth_state = Utils.findRequiredViewAsType(source, R.id.auth_state, "field 'auth_state'", TextView.class);
		view = Utils.findRequiredView(source, R.id.llyt_tixian, "field 'llyt_tixian' and method 'llyt_tixian'");
		fragment.llyt_tixian = Utils.castView(view, R.id.llyt_tixian, "field 'llyt_tixian'", LinearLayout.class);
		tixianView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_tixian();
			}
		});
		fragment.tixian_amount = Utils.findRequiredViewAsType(source, R.id.tixian_amount, "field 'tixian_amount'", TextView.class);
		view = Utils.findRequiredView(source, R.id.llyt_xiaban, "field 'llyt_xiaban' and method 'llyt_xiaban'");
		fragment.llyt_xiaban = Utils.castView(view, R.id.llyt_xiaban, "field 'llyt_xiaban'", LinearLayout.class);
		xiabanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_xiaban();
			}
		});
		fragment.shangban_state = Utils.findRequiredViewAsType(source, R.id.shangban_state, "field 'shangban_state'", TextView.class);
		view = Utils.findRequiredView(source, R.id.llyt_shangban, "field 'llyt_shangban' and method 'llyt_shangban'");
		fragment.llyt_shangban = Utils.castView(view, R.id.llyt_shangban, "field 'llyt_shangban'", LinearLayout.class);
		shangbanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_shangban();
			}
		});
		fragment.xiaban_state = Utils.findRequiredViewAsType(source, R.id.xiaban_state, "field 'xiaban_state'", TextView.class);
		view = Utils.findRequiredView(source, R.id.llyt_card, "field 'llyt_card' and method 'llyt_card'");
		fragment.llyt_card = Utils.castView(view, R.id.llyt_card, "field 'llyt_card'", LinearLayout.class);
		cardView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_card();
			}
		});
		fragment.llyt_customer = Utils.findRequiredViewAsType(source, R.id.llyt_customer, "field 'llyt_customer'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.llyt_reward, "field 'llyt_reward' and method 'llyt_reward'");
		fragment.llyt_reward = Utils.castView(view, R.id.llyt_reward, "field 'llyt_reward'", LinearLayout.class);
		rewardView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_reward();
			}
		});
		view = Utils.findRequiredView(source, R.id.serial_no_query, "field 'serial_no_query' and method 'serial_no_query'");
		fragment.serial_no_query = Utils.castView(view, R.id.serial_no_query, "field 'serial_no_query'", LinearLayout.class);
		serialNoQueryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.serial_no_query();
			}
		});
		view = Utils.findRequiredView(source, R.id.payment_info, "field 'payment_info' and method 'payment_info'");
		fragment.payment_info = Utils.castView(view, R.id.payment_info, "field 'payment_info'", LinearLayout.class);
		paymentInfoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.payment_info();
			}
		});
		view = Utils.findRequiredView(source, R.id.client_account_balance, "field 'client_account_balance' and method 'client_account_balance'");
		fragment.client_account_balance = Utils.castView(view, R.id.client_account_balance, "field 'client_account_balance'", LinearLayout.class);
		clientAccountBalanceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.client_account_balance();
			}
		});
		// From here on, views are bound only for their click methods and get no fragment field.
		// Only the local View field refers to them, and only for unbind().
		view = Utils.findRequiredView(source, R.id.setting, "method 'setting'");
		settingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.setting();
			}
		});
		view = Utils.findRequiredView(source, R.id.task_daicanyu, "method 'task_daicanyu'");
		taskDaicanyuView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.task_daicanyu();
			}
		});
		view = Utils.findRequiredView(source, R.id.task_shenhezhong, "method 'task_shenhezhong'");
		taskShenhezhongView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.task_shenhezhong();
			}
		});
		view = Utils.findRequiredView(source, R.id.task_bohui, "method 'task_bohui'");
		taskBohuiView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.task_bohui();
			}
		});
		view = Utils.findRequiredView(source, R.id.task_yiwancheng, "method 'task_yiwancheng'");
		taskYiwanchengView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.task_yiwancheng();
			}
		});
		view = Utils.findRequiredView(source, R.id.task_my, "method 'task_my'");
		taskMyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.task_my();
			}
		});
		view = Utils.findRequiredView(source, R.id.llyt_order_all, "method 'llyt_order_all'");
		orderAllView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_order_all();
			}
		});
		view = Utils.findRequiredView(source, R.id.llyt_daifukuan, "method 'llyt_daifukuan'");
		daifukuanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_daifukuan();
			}
		});
		view = Utils.findRequiredView(source, R.id.llyt_daishouli, "method 'llyt_daishouli'");
		daishouliView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_daishouli();
			}
		});
		view = Utils.findRequiredView(source, R.id.llyt_daifahuo, "method 'llyt_daifahuo'");
		daifahuoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_daifahuo();
			}
		});
		view = Utils.findRequiredView(source, R.id.llyt_daishouhuo, "method 'llyt_daishouhuo'");
		daishouhuoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_daishouhuo();
			}
		});
		view = Utils.findRequiredView(source, R.id.llyt_yiquxiao, "method 'llyt_yiquxiao'");
		yiquxiaoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.llyt_yiquxiao();
			}
		});
		view = Utils.findRequiredView(source, R.id.wallet_balance, "method 'wallet_balance'");
		walletBalanceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.wallet_balance();
			}
		});
		view = Utils.findRequiredView(source, R.id.wallet_red, "method 'wallet_red'");
		walletRedView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.wallet_red();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Read into a local before this.fragment is nulled, so the clearing below still has the
		// fragment to work on.
		MyFragment fragment = this.fragment;
		// A second unbind() call lands here and throws instead of silently doing nothing. Callers
		// must not unbind twice.
		if (fragment == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// Nulled first, so the binding reads as cleared before any field is touched. The throw
			// above therefore guards every later call.
			this.fragment = null;
			// Every field set in the constructor is reset, including the ones that also got a
			// click method. After unbind the fragment must not use these views until it is bound
			// again.
			fragment.mPtrFrame = null;
			fragment.name = null;
			fragment.icon = null;
			fragment.userid = null;
			fragment.role = null;
			fragment.llyt_task = null;
			fragment.llyt_order = null;
			fragment.daifukuan_num = null;
			fragment.daishouli_num = null;
			fragment.daifahuo_num = null;
			fragment.daishouhuo_num = null;
			fragment.yiquxiao_num = null;
			fragment.llyt_wallet = null;
			fragment.wallet_balance_amount = null;
			fragment.wallet_red_amount = null;
			fragment.llyt_auth = null;
			fragment.auth_state = null;
			fragment.llyt_tixian = null;
			fragment.tixian_amount = null;
			fragment.llyt_xiaban = null;
			fragment.shangban_state = null;
			fragment.llyt_shangban = null;
			fragment.xiaban_state = null;
			fragment.llyt_card = null;
			fragment.llyt_customer = null;
			fragment.llyt_reward = null;
			fragment.serial_no_query = null;
			fragment.payment_info = null;
			fragment.client_account_balance = null;
			// Removing the listener drops the view's reference to the captured fragment. Nulling
			// the field then drops this binding's reference to the view. Every view given a
			// listener in the constructor must appear in this list. A missing entry would leave
			// the old view holding the fragment.
			iconView.setOnClickListener(null);
			iconView = null;
			authView.setOnClickListener(null);
			authView = null;
			tixianView.setOnClickListener(null);
			tixianView = null;
			xiabanView.setOnClickListener(null);
			xiabanView = null;
			shangbanView.setOnClickListener(null);
			shangbanView = null;
			cardView.setOnClickListener(null);
			cardView = null;
			rewardView.setOnClickListener(null);
			rewardView = null;
			serialNoQueryView.setOnClickListener(null);
			serialNoQueryView = null;
			paymentInfoView.setOnClickListener(null);
			paymentInfoView = null;
			clientAccountBalanceView.setOnClickListener(null);
			clientAccountBalanceView = null;
			settingView.setOnClickListener(null);
			settingView = null;
			taskDaicanyuView.setOnClickListener(null);
			taskDaicanyuView = null;
			taskShenhezhongView.setOnClickListener(null);
			taskShenhezhongView = null;
			taskBohuiView.setOnClickListener(null);
			taskBohuiView = null;
			taskYiwanchengView.setOnClickListener(null);
			taskYiwanchengView = null;
			taskMyView.setOnClickListener(null);
			taskMyView = null;
			orderAllView.setOnClickListener(null);
			orderAllView = null;
			daifukuanView.setOnClickListener(null);
			daifukuanView = null;
			daishouliView.setOnClickListener(null);
			daishouliView = null;
			daifahuoView.setOnClickListener(null);
			daifahuoView = null;
			daishouhuoView.setOnClickListener(null);
			daishouhuoView = null;
			yiquxiaoView.setOnClickListener(null);
			yiquxiaoView = null;
			walletBalanceView.setOnClickListener(null);
			walletBalanceView = null;
			walletRedView.setOnClickListener(null);
			walletRedView = null;
		}
	}
}
