/*
 * Wires the tab's views to app-wide live data and a view model scoped to this fragment.
 * onViewCreated first looks up every view, then registers the observers that fill them, and then
 * asks App to load the seller info, protocol and reward account. Clicks start the settings, reward
 * account and task record screens. The view fields are all assigned before any observer is
 * registered, and an observer gets values only once the view's lifecycle has started.
 */
package mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.main.my.CheckPendingObserver;
import com.selberix.asdsellerapk.main.my.TaskRecordCountsViewModel;
import com.selberix.asdsellerapk.setting.SettingActivity;
import com.selberix.asdsellerapk.task.record.list.TaskRecordListActivity;
import com.selberix.asdsellerapk.user.reward_account.RewardAccountActivity;

import authstate.AuthStateChecker;
import viewmodel.ActivityViewModelFactory;

/**
 * The "My" tab of the main screen: the seller's profile (portrait, name, id, phone, company),
 * real-name and store state with the store entry (AuthStatusObserver sets where it leads), the
 * reward account's binding, and the number of task records waiting for review. Pulling down
 * reloads them all; the portrait opens the settings.
 */
public class MainPageFragment extends Fragment implements View.OnClickListener {
    /**
     * The ViewModelProvider keys this to the fragment's own store, so the same instance comes back
     * after a configuration change.
     */
    public TaskRecordCountsViewModel viewModel;
    /**
     * These view fields are null until onViewCreated runs, and they are assigned again each time
     * the view is recreated.
     */
    public SwipeRefreshLayout refreshLayout;
    public SimpleDraweeView avatarView;
    public TextView sellerNameView;
    public TextView sellerIdView;
    public TextView phoneView;
    public TextView companyView;
    public ImageView realNameIconView;
    public TextView realNameView;
    public TextView maskedNameView;
    public TextView sellerTypeView;
    public View storeEntryView;
    public TextView storeNameView;
    public TextView guideAccountView;
    public TextView pendingCountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.main_page_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refresh);
        avatarView = view.findViewById(R.id.avatar);
        sellerNameView = view.findViewById(R.id.seller_name);
        sellerIdView = view.findViewById(R.id.seller_id);
        phoneView = view.findViewById(R.id.phone);
        companyView = view.findViewById(R.id.company);
        realNameIconView = view.findViewById(R.id.real_name_icon);
        realNameView = view.findViewById(R.id.real_name);
        maskedNameView = view.findViewById(R.id.masked_name);
        sellerTypeView = view.findViewById(R.id.seller_type);
        storeEntryView = view.findViewById(R.id.store_entry);
        storeNameView = view.findViewById(R.id.store_name);
        guideAccountView = view.findViewById(R.id.guide_account);
        pendingCountView = view.findViewById(R.id.pending_count);
        // The three clickable views share this fragment as their listener, and onClick tells them
        // apart by view id.
        avatarView.setOnClickListener(this);
        view.findViewById(R.id.guide_account_entry).setOnClickListener(this);
        view.findViewById(R.id.pending_entry).setOnClickListener(this);

        viewModel = new ViewModelProvider(this, new ActivityViewModelFactory(this, 23)).get(TaskRecordCountsViewModel.class);
        MainPageBinder binder = new MainPageBinder(this);
        // A pull calls refresh on this one binder instance, which is bound by the method
        // reference.
        refreshLayout.setOnRefreshListener(binder::refresh);

        App app = App.instance;
        // Every observer is tied to the view's lifecycle rather than the fragment's. It is removed
        // when the view is destroyed and is not registered twice when the view is recreated from
        // the back stack.
        app.sellerInfoData.observe(getViewLifecycleOwner(), new SellerInfoObserver(this, 0));
        app.rewardAccountData.observe(getViewLifecycleOwner(), new AuthStatusObserver(this));
        app.guideAccountData.observe(getViewLifecycleOwner(), new GuideAccountObserver(this));
        viewModel.loading.observe(getViewLifecycleOwner(), new SellerInfoObserver(this, 1));
        viewModel.countsData.observe(getViewLifecycleOwner(), new CheckPendingObserver(this));
        // The counts load with the view model; the seller's data is asked for here.
        app.loadSellerInfo(false);
        app.loadProtocol(false);
        app.loadRewardAccount(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.avatar) {
            // requireContext throws IllegalStateException if the fragment is not attached to a
            // context.
            startActivity(new Intent(requireContext(), SettingActivity.class));
        } else if (id == R.id.guide_account_entry) {
            startActivity(new Intent(requireContext(), RewardAccountActivity.class));
        } else if (id == R.id.pending_entry) {
            // TaskRecordListActivity.DEFAULT_VALUE is passed under the extra key "reqState".
            startActivity(new Intent(requireContext(), TaskRecordListActivity.class)
                    .putExtra("reqState", TaskRecordListActivity.DEFAULT_VALUE));
        }
    }

    /**
     * Fragment.getString goes through requireContext, so it throws IllegalStateException when the
     * fragment is detached.
     */
    public String textOf(int resId) {
        return getString(resId);
    }

    /** The badge of records waiting for review: hidden at 0, "99+" above 99. */
    public static void showPendingCount(TextView view, int count) {
        AuthStateChecker.showCount(view, count);
    }
}
