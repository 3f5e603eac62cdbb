package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.choose_pic.ImgViewActivity;
import com.selberix.asdsellerapk.message.list.MessageListActivity;
import com.selberix.asdsellerapk.network.HtmlFormUploadImageResponse;
import com.selberix.asdsellerapk.personal.auth.RealNameAuthActivity;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;
import com.selberix.asdsellerapk.store.list.StoreListAcitivity;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;
import com.selberix.asdsellerapk.task.old_version.SellerTaskScanSubmitActivity;
import com.selberix.asdsellerapk.task.old_version.SellerTaskSubmitActivity;
import com.selberix.asdsellerapk.v3.main.HomeConcernAdapter;
import com.selberix.asdsellerapk.v3.main.HomeConcernRes;
import com.selberix.asdsellerapk.v3.main.HomeFragment;
import com.selberix.asdsellerapk.v3.main.HomeFragmentHolder;
import com.selberix.asdsellerapk.v3.main.HomeFragmentWrapper;
import com.selberix.asdsellerapk.v3.main.HomeMenuAdapter;
import com.selberix.asdsellerapk.v3.main.HomeMenuRes;
import com.selberix.asdsellerapk.v3.main.PersonFragment;
import com.selberix.asdsellerapk.v3.main.RecordAdapter;
import com.selberix.asdsellerapk.v3.main.RecordItemListener;
import com.selberix.asdsellerapk.v3.record.RecordClickListener;
import com.selberix.asdsellerapk.v3.record.RecordListActivity;
import com.selberix.asdsellerapk.v3.record.RecordListAdapter;
import com.selberix.asdsellerapk.v3.record.RecordListRes;
import com.selberix.asdsellerapk.v3.record.detail.RecordDetailActivity;
import com.selberix.asdsellerapk.v3.roast.RoastListActivity;
import com.selberix.asdsellerapk.v3.task.TaskListActivity;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;
import com.selberix.asdsellerapk.v3.task.report.UploadItem;
import com.selberix.asdsellerapk.v3.wallet.flow.WalletFlowActivity;
import com.selberix.asdsellerapk.web.WebViewActivity;

import app.compat.PathDataParser;

import app.task.list.TaskListAdapter;
import app.task.list.TaskListParams;

import authstate.AuthStateChecker;

import recycler.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.report.ImageClickListener;
import upload.ReportSalesUploadState;
import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.common.Image;

/**
 * One click handler for several home lists; kind picks the branch and sets the types target and
 * payload must have, or the casts fail.
 */
public final class HomeClickHandler implements View.OnClickListener {
	public final int kind;
	public final Object target;
	public final Object payload;

	public HomeClickHandler(final Object target, final Object payload, final int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(final View view) {
		switch (kind) {
			case 0:
				final HomeConcernAdapter adapter0 = (HomeConcernAdapter) target;
				final HomeConcernRes.Data item0 = (HomeConcernRes.Data) payload;
				final HomeFragmentWrapper wrapper0 = adapter0.owner;
				if (wrapper0 != null) {
					final HomeFragment fragment = wrapper0.fragment;
					// Opens detail only when auth does not block and the item exists; a missing
					// owner does nothing.
					if (!HomeFragment.isAuthBlocked(fragment) && (item0 != null)) {
						fragment.startActivity(new Intent(fragment.requireActivity(), RecordDetailActivity.class)
								.putExtra("detail_id", item0.did));
					}
				}
				break;

			case 1:
				final HomeMenuAdapter adapter1 = (HomeMenuAdapter) target;
				final HomeMenuRes.Data item1 = (HomeMenuRes.Data) payload;
				final HomeFragmentHolder holder1 = adapter1.listener;
				if (holder1 != null) {
					final HomeFragment fragment = holder1.fragment;
					// Reading menu_type throws if the menu item is null.
					final int menuType = item1.menu_type;
					if (menuType == 1) {
						if (!HomeFragment.isAuthBlocked(fragment)) {
							fragment.startActivity(new Intent(fragment.requireActivity(), TaskListActivity.class));
						}
					} else if (menuType == 2) {
						if (!HomeFragment.isAuthBlocked(fragment)) {
							// The record list opens only once the seller data is loaded; a null
							// list means nothing happens.
							final List list = (List) App.instance.sellerBasicData.getValue();
							if (list != null) {
								fragment.startActivity(new Intent(fragment.requireActivity(), RecordListActivity.class)
										.putExtra("list", (Serializable) list)
										.putExtra("currentItem", 0));
							}
						}
					} else if (menuType == 3) {
						if (!HomeFragment.isAuthBlocked(fragment)) {
							fragment.startActivity(new Intent(fragment.requireActivity(), WebViewActivity.class)
									.putExtra("title", item1.name)
									.putExtra("url", item1.url));
						}
					} else if (menuType == 4) {
						if (!HomeFragment.isAuthBlocked(fragment)) {
							fragment.startActivity(new Intent(fragment.requireActivity(), WalletFlowActivity.class));
						}
					} else if (menuType == 5) {
						// Types 5 and 8 skip the auth block so they stay open to unverified users;
						// type 5 is the auth screen itself.
						fragment.startActivity(new Intent(fragment.requireActivity(), RealNameAuthActivity.class));
					} else if (menuType == 6) {
						final UserAuthResponse.UserAuthEntity account =
								(UserAuthResponse.UserAuthEntity) App.instance.rewardAccountData.getValue();
						// With no account loaded yet, type 6 does nothing.
						if (account != null) {
							// An unverified account goes to auth first; a verified one without
							// shop state picks a store, otherwise its own store opens.
							if (!AuthStateChecker.isVerified(account.State)) {
								fragment.startActivity(new Intent(fragment.requireActivity(), RealNameAuthActivity.class));
							} else {
								if (PathDataParser.isJoinable(account.Shop_State)) {
									fragment.startActivity(new Intent(fragment.requireActivity(), StoreListAcitivity.class));
								} else {
									fragment.startActivity(new Intent(fragment.requireActivity(), StoreDetailActivity.class)
											.putExtra("id", account.Shopid));
								}
							}
						}
					} else if (menuType == 7) {
						if (!HomeFragment.isAuthBlocked(fragment)) {
							fragment.startActivity(new Intent(fragment.requireActivity(), MessageListActivity.class));
						}
					} else if (menuType == 8) {
						fragment.startActivity(new Intent(fragment.requireActivity(), RoastListActivity.class));
					}
				}
				break;

			case 2:
				final RecordAdapter adapter2 = (RecordAdapter) target;
				// The holder position becomes the start page, so the list opens at the tapped
				// record.
				final int pos = ((BaseViewHolder) payload).getPosition();
				final RecordItemListener listener2 = adapter2.listener;
				if (listener2 != null) {
					final Fragment fragment = listener2.fragment;
					if (!PersonFragment.Companion.blockJoinStore()) {
						// Unlike the menu path this sends the list even when null.
						final List list = (List) App.instance.sellerBasicData.getValue();
						fragment.startActivity(new Intent(fragment.requireActivity(), RecordListActivity.class)
								.putExtra("list", (Serializable) list)
								.putExtra("currentItem", pos));
					}
				}
				break;

			case 3:
				final RecordListAdapter adapter3 = (RecordListAdapter) target;
				final RecordListRes.Data item3 = (RecordListRes.Data) payload;
				final RecordClickListener listener3 = adapter3.listener;
				if (listener3 != null) {
					final Fragment fragment = listener3.fragment;
					if (item3 != null) {
						fragment.startActivity(new Intent(fragment.requireActivity(), RecordDetailActivity.class)
								.putExtra("detail_id", item3.id));
					}
				}
				break;

			case 4:
				final TaskListAdapter adapter4 = (TaskListAdapter) target;
				final TaskDetailRes.Data item4 = (TaskDetailRes.Data) payload;
				final TaskListParams params = adapter4.params;
				if (params != null) {
					final Context activity = params.activity;
					if (item4 != null) {
						// Sales-type tasks open quick upload or report sales depending on
						// showDetail; types 3 and 5 have their own screens and any other type does
						// nothing.
						if (AuthStateChecker.hasSubmitPage(item4.activity_type)) {
							if (params.showDetail) {
								final int activityCode = DalteLioUploadActivity.DEFAULT_SLOT;
								activity.startActivity(new Intent(activity, DalteLioUploadActivity.class)
										.putExtra("data", item4));
							} else {
								final long taskId = item4.id;
								final int code = ReportSalesActivity.DEFAULT_VALUE;
								activity.startActivity(new Intent(activity, ReportSalesActivity.class)
										.putExtra("t_id", taskId));
							}
						} else if (item4.activity_type == 3) {
							final int code = SellerTaskSubmitActivity.DEFAULT_TYPE;
							activity.startActivity(new Intent(activity, SellerTaskSubmitActivity.class)
									.putExtra("data", item4)
									.putExtra("fromRecord", false));
						} else if (item4.activity_type == 5) {
							final int code = SellerTaskScanSubmitActivity.DEFAULT_TYPE;
							activity.startActivity(new Intent(activity, SellerTaskScanSubmitActivity.class)
									.putExtra("data", item4));
						}
					}
				}
				break;

			case 5:
				final ReportSalesUploadState adapter5 = (ReportSalesUploadState) target;
				final UploadItem item5 = (UploadItem) payload;
				final ImageClickListener listener5 = adapter5.listener;
				if (listener5 != null) {
					listener5.onImageClick(item5.image);
				}
				break;

			default:
				// The fallback treats target as an image path and shows it as a one-item viewer
				// list starting at index 0.
				final ArrayList list = new ArrayList<>();
				list.add(new Image(new HtmlFormUploadImageResponse.Data((String) target)));
				ImgViewActivity.start(((RecyclerView.ViewHolder) payload).itemView.getContext(), list, 0);
				break;
		}
	}
}
