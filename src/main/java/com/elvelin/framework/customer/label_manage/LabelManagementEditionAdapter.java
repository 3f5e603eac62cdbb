package com.elvelin.framework.customer.label_manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.common.swipe.SwipeViewHolder;
import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Lists a label's customers grouped under letter headers, with a swipe-revealed remove action on
 * each row.
 */
class LabelManagementEditionAdapter extends RecyclerView.Adapter<LabelManagementEditionAdapter.LabelManagementEditionItemHolder> {

    public static class LabelManagementEditionItemHolder extends SwipeViewHolder {

        @BindView(butterknife.R.id.title)
        TextView title;

        @BindView(R.id.img)
        SimpleDraweeView img;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.remove)
        View remove;

        @BindView(com.yalantis.ucrop.R.id.content)
        View content;

        public LabelManagementEditionItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected View getActionContainer() {
            return remove;
        }

        @Override
        protected View getContentView() {
            return content;
        }

    }

    Context context;
    OnLabelCustomerActionListener listener;
    /**
     * Stays null until setContacts() is called; getItemCount() treats null as an empty list.
     */
    List<ContactsEntity> contacts;

    public LabelManagementEditionAdapter(Context context, OnLabelCustomerActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public LabelManagementEditionItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public LabelManagementEditionItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new LabelManagementEditionItemHolder(LayoutInflater.from(context).inflate(R.layout.item_label_edit, parent, false));
    }

    // ======================== 绑定控件 ========================

    @Override
    public void onBindViewHolder(LabelManagementEditionItemHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    public void bindItemHolder(LabelManagementEditionItemHolder holder, int position) {
        final ContactsEntity contact = contacts.get(position);

        holder.name.setText(contact.nick_name);

        // The header is shown only on the first row of each py group. This works only if contacts
        // are ordered by py, e.g. A, A, B shows headers on rows 0 and 2.
        holder.title.setText(contact.py);
        if (TextUtils.equals(getPreviousPy(position), contact.py)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
        }

        ImageLoader2.load(holder.img, contact.head_portrait);

        // Recycled holders may still be swiped open, so each bind closes them.
        holder.setSwipeOpen(false);

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Listeners are set again on every bind because holders are reused; this one captures the
        // contact at this position.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRemoveLabelCustomer(contact);
                }
            }
        });

    }

    /**
     * Returns null for the first row, so row 0 always shows its header unless its own py is null
     * too.
     */
    private CharSequence getPreviousPy(int position) {
        position--;
        if (position >= 0 && position < contacts.size()) {
            return contacts.get(position).py;
        }
        return null;
    }

    // ======================== 绑定数据 ========================

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    /**
     * The list is kept by reference and the whole list is redrawn, so a new list also updates
     * every header.
     */
    public void setContacts(List<ContactsEntity> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    // ======================== 点击事件 ========================

    public interface OnLabelCustomerActionListener {

        void onRemoveLabelCustomer(ContactsEntity contact);

    }

}
