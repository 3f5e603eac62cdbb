package com.elvelin.framework.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.common.swipe.SwipeViewHolder;
import com.elvelin.framework.custom.ContactsSearchActivity;
import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.customer.detail.CustomerDetailActivity;
import com.elvelin.framework.util.CountFormatUtils;
import com.elvelin.framework.util.VipChecker;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact list adapter with swipe-to-reveal rows, an optional initials header per group, and a
 * remark action forwarded to EventListener.
 */
public class ContactsAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ContactsEntity> items;
    /**
     * When true, the first contact of each run of equal initials shows its initial header.
     */
    private boolean showInitials;//显示拼音索引
    EventListener eventListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ContactsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public List<ContactsEntity> getItems() {
        return items;
    }

    public void setShowInitials(boolean showInitials) {
        this.showInitials = showInitials;
    }

    public ContactsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public ContactsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params are set in ContactsViewHolder instead.
        return new ContactsViewHolder(inflater.inflate(R.layout.fragment_custom_contacts_item, null));
    }

    /**
     * Header logic assumes items are sorted by py; an unsorted list would show the same initial
     * more than once.
     */
    public void bindItem(ContactsViewHolder holder, final int position) {
        final ContactsEntity entity = items.get(position);
        holder.initials.setText(entity.py);
        holder.nickName.setText(entity.nick_name);
        if (showInitials) {
            // only the first item of each initial group shows the initial
            if (position == 0) {
                holder.initials.setVisibility(View.VISIBLE);
            } else {
                String pre = items.get(position - 1).py;
                // entity.py must be non-null here or equals throws; pre may be null.
                if (entity.py.equals(pre)) {
                    holder.initials.setVisibility(View.GONE);
                } else {
                    holder.initials.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.initials.setVisibility(View.GONE);
        }

        ImageLoader2.load(holder.headPortrait, entity.head_portrait, 35, 35, true);
        holder.isVip.setVisibility(VipChecker.isVip(entity.is_vip) ? View.VISIBLE : View.GONE);
        holder.isFollow.setVisibility(CountFormatUtils.toInt(entity.is_follow) == 1 ? View.VISIBLE : View.GONE);

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a contact from the search screen also closes that screen via
                // onBackPressed.
                CustomerDetailActivity.withCustomerId(context, entity.customerid);
                if (context instanceof ContactsSearchActivity) {
                    ((ContactsSearchActivity) context).onBackPressed();
                }
            }
        });
        holder.remarkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener makes the remark action a no-op.
                if (eventListener != null) {
                    eventListener.onSetLabelAndRemark(entity);
                }
            }
        });

        // Recycled rows may have been left swiped open, so each bind resets them to closed.
        holder.setSwipeOpen(false);

    }


    @Override
    public int getItemCount() {
        // Returns 0 when items is null.
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the index of the first item whose py equals initial, or -1 if none; initial must be
     * non-null.
     */
    public int positionOf(String initial) {
        for (int i = 0; i < items.size(); i++) {
            if (initial.equals(items.get(i).py)) {
                return i;
            }
        }
        return -1;
    }

    public static class ContactsViewHolder extends SwipeViewHolder {

        TextView initials;
        TextView line;
        TextView nickName;
        SimpleDraweeView headPortrait;
        ImageView isVip;
        ImageView isFollow;
        public View contentView;
        View actionContainer;
        View remarkAction;

        @Override
        protected View getActionContainer() {
            return actionContainer;
        }

        @Override
        protected View getContentView() {
            return contentView;
        }

        public ContactsViewHolder(View view) {
            super(view);
            // Needed because the item was inflated with a null parent and would otherwise have no
            // width rule.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            initials = (TextView) view.findViewById(R.id.initials);
            line = (TextView) view.findViewById(R.id.line);
            nickName = (TextView) view.findViewById(R.id.nick_name);
            headPortrait = (SimpleDraweeView) view.findViewById(R.id.head_portrait);
            isVip = (ImageView) view.findViewById(R.id.is_vip);
            isFollow = (ImageView) view.findViewById(R.id.is_follow);

            contentView = view.findViewById(R.id.view_list_main_content);
            actionContainer = view.findViewById(R.id.view_list_repo_action_container);
            remarkAction = view.findViewById(R.id.view_list_repo_action_remark);

        }

    }

    public interface EventListener {
        void onSetLabelAndRemark(ContactsEntity entity);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

}
