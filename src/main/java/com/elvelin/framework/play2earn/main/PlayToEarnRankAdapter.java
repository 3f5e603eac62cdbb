package com.elvelin.framework.play2earn.main;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.repository.bean.response.PlayToEarnResponse;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first three list entries fill one header row, later entries get one row each, and the last
 * row is a footer. Example: 10 entries give 9 rows. Row 0 is the header showing entries 0 to 2,
 * rows 1 to 7 show entries 3 to 9, and row 8 is the footer.
 */
public class PlayToEarnRankAdapter extends BaseAdapter {
	private List<PlayToEarnResponse.Top> mData;
	public static final int VIEW_TYPE_HEADER = 0;
	public static final int VIEW_TYPE_ITEM = 1;
	public static final int VIEW_TYPE_FOOTER = 2;
	/**
	 * Maps each view type to the layout inflated for it in getView().
	 */
	public static final SparseIntArray viewTypeToResId = new SparseIntArray();

	static {
		viewTypeToResId.put(VIEW_TYPE_HEADER, R.layout.header_play_to_earn_rank);
		viewTypeToResId.put(VIEW_TYPE_ITEM, R.layout.item_play_to_earn_rank);
		viewTypeToResId.put(VIEW_TYPE_FOOTER, R.layout.footer_play_to_earn_rank);
	}

	/**
	 * While true, the footer shows its loading view and disables "see more".
	 */
	boolean mLoadingRank;

	public void setUserEntity(UserEntity userEntity) {
		this.userEntity = userEntity;
	}

	UserEntity userEntity;

	public PlayToEarnRankAdapter(UserEntity userEntity) {
		this.userEntity = userEntity;
	}

	/**
	 * Refreshes the list so the footer is rebound with the new state.
	 */
	public void setLoadingRank(boolean loadingRank) {
		mLoadingRank = loadingRank;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One row fewer than entries, because three entries share the header and the footer adds
		// one row. Example: size 10 gives 9 rows.
		return mData != null && mData.size() >= 3 ? mData.size() - 1 : 0;
	}

	@Override
	public PlayToEarnResponse.Top getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row 0 gets id 1 and any other row gets position + 3, so row 1 gets id 4.
		if (position == 0)
			return 0 + 1;
		return position + 3;
	}

	public void setData(List<PlayToEarnResponse.Top> data) {
		mData = data;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list rather than replacing it; the first call creates the list.
	 */
	public void addData(List<PlayToEarnResponse.Top> data) {
		if (mData == null) {
			mData = new ArrayList<>();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three VIEW_TYPE constants, because the list recycles views per type.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return VIEW_TYPE_HEADER;
		} else if (position == mData.size() - 2) {
			return VIEW_TYPE_FOOTER;
		} else {
			return VIEW_TYPE_ITEM;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder rankViewHolder;
		View root;
		// A recycled view already carries the holder of its own type in its tag, so only new views
		// need inflating and binding.
		if (convertView == null) {
			int itemViewType = getItemViewType(position);
			root = LayoutInflater.from(parent.getContext()).inflate(viewTypeToResId.get(itemViewType), parent, false);
			switch (itemViewType) {
				case VIEW_TYPE_HEADER:
					rankViewHolder = new RankHeaderHolder(root);
					break;
				case VIEW_TYPE_FOOTER:
					rankViewHolder = new RankIFooterHolder(root);
					break;
				// Any unknown type falls through to the normal row.
				default:
				case VIEW_TYPE_ITEM:
					rankViewHolder = new RankItemHolder(root);
					break;
			}
			root.setTag(rankViewHolder);
		} else {
			root = convertView;
			rankViewHolder = (RankViewHolder) convertView.getTag();
		}
		// Each holder reads the entries it needs from the whole list, not from one item.
		rankViewHolder.bindData(mData, position);
		return root;
	}

	public void setRankAdapterListener(RankAdapterListener rankAdapterListener) {
		this.rankAdapterListener = rankAdapterListener;
	}

	RankAdapterListener rankAdapterListener;

	public interface RankAdapterListener {
		void onUserClick(PlayToEarnResponse.Top top);

		void onInviteFriends();

		void seeMoreRank();
	}

	public abstract class RankViewHolder {
		abstract void bindData(List<PlayToEarnResponse.Top> data, int position);
	}

	public class RankHeaderHolder extends RankViewHolder {
		@BindView(R.id.root1)
		View root1;
		@BindView(R.id.root2)
		View root2;
		@BindView(R.id.root3)
		View root3;
		@BindView(R.id.portrait1)
		ImageView portrait1;
		@BindView(R.id.portrait2)
		ImageView portrait2;
		@BindView(R.id.portrait3)
		ImageView portrait3;
		@BindView(R.id.name1)
		TextView name1;
		@BindView(R.id.name2)
		TextView name2;
		@BindView(R.id.name3)
		TextView name3;
		@BindView(R.id.money1)
		TextView money1;
		@BindView(R.id.money2)
		TextView money2;
		@BindView(R.id.money3)
		TextView money3;
		@BindView(R.id.ivAct1)
		ImageView ivAct1;
		@BindView(R.id.ivAct2)
		ImageView ivAct2;
		@BindView(R.id.ivAct3)
		ImageView ivAct3;

		RankHeaderHolder(View root) {
			ButterKnife.bind(this, root);
		}

		@Override
		public void bindData(List<PlayToEarnResponse.Top> data, int position) {
			// Needs at least three entries, or get() throws.
			final PlayToEarnResponse.Top top1 = data.get(0);
			final PlayToEarnResponse.Top top2 = data.get(1);
			final PlayToEarnResponse.Top top3 = data.get(2);
			ImageLoader2.load(
					portrait1.getContext(),
					top1.head_img,
					portrait1,
					R.drawable.ico_head_2,
					R.drawable.ico_head_2,
					R.drawable.ico_head_2,
					NetworkUtil.dpToPx(portrait1.getContext(), 22)
			);
			ImageLoader2.load(
					portrait2.getContext(),
					top2.head_img,
					portrait2,
					R.drawable.ico_head_2,
					R.drawable.ico_head_2,
					R.drawable.ico_head_2,
					NetworkUtil.dpToPx(portrait2.getContext(), 20)
			);
			ImageLoader2.load(
					portrait3.getContext(),
					top3.head_img,
					portrait3,
					R.drawable.ico_head_2,
					R.drawable.ico_head_2,
					R.drawable.ico_head_2,
					NetworkUtil.dpToPx(portrait3.getContext(), 20)
			);
			name1.setText(top1.nick_name);
			name2.setText(top2.nick_name);
			name3.setText(top3.nick_name);

			SpannableString s1 = new SpannableString("￥" + top1.profit);
			// Only the leading currency sign is drawn at 10 sp, and the amount keeps the view's
			// own size.
			s1.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			money1.setText(s1);
			SpannableString s2 = new SpannableString("￥" + top2.profit);
			s2.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			money2.setText(s2);
			SpannableString s3 = new SpannableString("￥" + top3.profit);
			s3.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			money3.setText(s3);

			ImageLoader2.load(
					ivAct1.getContext(),
					top1.lable_img,
					ivAct1,
					R.drawable.logo_gray,
					R.drawable.logo_gray,
					R.drawable.logo_gray,
					0
			);
			ImageLoader2.load(
					ivAct2.getContext(),
					top2.lable_img,
					ivAct2,
					R.drawable.logo_gray,
					R.drawable.logo_gray,
					R.drawable.logo_gray,
					0
			);
			ImageLoader2.load(
					ivAct3.getContext(),
					top3.lable_img,
					ivAct3,
					R.drawable.logo_gray,
					R.drawable.logo_gray,
					R.drawable.logo_gray,
					0
			);

			// Listeners are reset on each bind so a recycled header reports the entries now shown.
			root1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rankAdapterListener != null) {
						rankAdapterListener.onUserClick(top1);
					}
				}
			});
			root2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rankAdapterListener != null) {
						rankAdapterListener.onUserClick(top2);
					}
				}
			});
			root3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rankAdapterListener != null) {
						rankAdapterListener.onUserClick(top3);
					}
				}
			});
		}
	}

	public class RankIFooterHolder extends RankViewHolder {

		@BindView(R.id.inviteFriends)
		View inviteFriends;
		@BindView(R.id.seeMoreRank)
		View seeMoreRank;
		@BindView(R.id.seeMoreRankLoadingView)
		View seeMoreRankLoadingView;

		RankIFooterHolder(View root) {
			ButterKnife.bind(this, root);
		}

		@Override
		public void bindData(List<PlayToEarnResponse.Top> data, int position) {
			inviteFriends.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rankAdapterListener != null) {
						rankAdapterListener.onInviteFriends();
					}
				}
			});

			seeMoreRank.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rankAdapterListener != null) {
						rankAdapterListener.seeMoreRank();
					}
				}
			});

			// Bound from the adapter-wide flag each time, so a recycled footer never shows a stale
			// loading state.
			if (mLoadingRank) {
				seeMoreRankLoadingView.setVisibility(View.VISIBLE);
			} else {
				seeMoreRankLoadingView.setVisibility(View.GONE);
			}

			setSeeMoreRankEnabled(!mLoadingRank);
		}

		private void setSeeMoreRankEnabled(boolean enabled) {
			seeMoreRank.setEnabled(enabled);
		}
	}

	public class RankItemHolder extends RankViewHolder {
		@BindView(R.id.root)
		View root;
		@BindView(R.id.portrait)
		ImageView portrait;
		@BindView(R.id.num)
		TextView num;
		@BindView(R.id.name)
		TextView name;
		@BindView(R.id.money)
		TextView money;
		@BindView(R.id.act)
		TextView act;

		RankItemHolder(View root) {
			ButterKnife.bind(this, root);
		}

		@Override
		public void bindData(List<PlayToEarnResponse.Top> data, int position) {
			// Row 1 shows entry 3, because the header covers entries 0 to 2.
			final PlayToEarnResponse.Top top = data.get(position + 2);
			ImageLoader2.load(
					portrait.getContext(),
					top.head_img,
					portrait,
					R.drawable.ico_head_2,
					R.drawable.ico_head_2,
					R.drawable.ico_head_2,
					NetworkUtil.dpToPx(portrait.getContext(), 14)
			);
			num.setText(String.valueOf(top.top));
			name.setText(top.nick_name);
			act.setText(top.lable);
			SpannableString s = new SpannableString("￥" + (top.profit));
			s.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			money.setText(s);

			// Highlights the current seller's own row; the else branch restores the default
			// colours for recycled rows.
			if (userEntity != null && userEntity.seller_id == top.user_id) {
				root.setBackgroundColor(0xFFF7F7F7);
				name.setTextColor(0xFFF33E45);
				num.setBackgroundResource(R.drawable.box_red_f33e45_corner);
				money.setTextColor(0xFFF33E45);
			} else {
				root.setBackgroundColor(Color.TRANSPARENT);
				name.setTextColor(0xFF1C1C1C);
				num.setBackgroundResource(R.drawable.box_gray_999_corner);
				money.setTextColor(0xFF1C1C1C);
			}

			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rankAdapterListener != null) {
						rankAdapterListener.onUserClick(top);
					}
				}
			});
		}
	}
}
