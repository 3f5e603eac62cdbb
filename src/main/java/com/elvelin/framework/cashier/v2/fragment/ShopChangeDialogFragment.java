package com.elvelin.framework.cashier.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.cashier.v2.adapter.SaleShopsAdapter;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.Serializable;
import java.util.List;

/**
 * 切换门店
 */
public class ShopChangeDialogFragment extends BaseDialogFragment2 {

    @BindView(android.R.id.list)
    ListView mListView;
    @BindView(butterknife.R.id.title)
    TextView title;


    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.cancel)
    TextView cancel;
    SaleShopsAdapter adapter;

    OnConfirmListener confirmListener;

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Builds the dialog from its arguments; the list is stored as Serializable, so it must be a
     * List implementation that is also Serializable or the cast fails.
     */
    public static ShopChangeDialogFragment newInstance(String title, List<ShopsEntity> list, ShopsEntity shopsEntity, String confirmText, String cancelText) {
        ShopChangeDialogFragment fragment = new ShopChangeDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("shopsEntities", (Serializable) list);
        bundle.putSerializable("shopsEntity", shopsEntity);
        bundle.putString("confirm", confirmText);
        bundle.putString("cancel", cancelText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here rather than after inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        // Inflated with a null parent, so the root layout params from XML are not applied; the
        // dialog window sizes the content.
        View view = inflater.inflate(R.layout.fragment_dialog_shop_change, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is shown; title, buttons and list keep their layout defaults.
        if (getArguments() == null)
            return;
        title.setText(getArguments().getString("title"));
        confirm.setText(getArguments().getString("confirm"));
        cancel.setText(getArguments().getString("cancel"));
        // The list must be present; a missing "shopsEntities" entry throws at list.size() below.
        List<ShopsEntity> list = (List<ShopsEntity>) getArguments().getSerializable("shopsEntities");
        ShopsEntity shopsEntity = (ShopsEntity) getArguments().getSerializable("shopsEntity");
        for (int i = 0; i < list.size(); i++) {
            ShopsEntity entity = list.get(i);
            // Marks as both checked and current only the shop whose non-empty shopkeeperid matches
            // the given one; every other entry is cleared, so at most matches start selected.
            if (!TextUtils.isEmpty(entity.shopkeeperid)
                    && shopsEntity != null
                    && !TextUtils.isEmpty(shopsEntity.shopkeeperid)
                    && TextUtils.equals(entity.shopkeeperid, shopsEntity.shopkeeperid)) {
                list.get(i).checked = true;
                list.get(i).isCurrent = true;
            } else {
                list.get(i).isCurrent = false;
                list.get(i).checked = false;
            }
        }
        adapter = new SaleShopsAdapter(getActivity(), list);
        mListView.setAdapter(this.adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice behaviour: every entry is unchecked before the tapped one is
                // checked.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    adapter.getList().get(i).checked = false;
                }
                adapter.getList().get(position).checked = true;
                adapter.notifyDataSetChanged();
            }
        });
        // Posted so the list has been measured; its height is then capped at the screen height
        // minus 200dp, e.g. 1920px screen at 3x density caps it at 1320px.
        view.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have lost its view before the post runs.
                if (getView() != null) {
                    mListView.getLayoutParams().height = Math.min(mListView.getHeight(), getResources().getDisplayMetrics().heightPixels - NetworkUtil.dp2px(getView().getContext(), 200));
                    mListView.requestLayout();
                }
            }
        });
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Only the first checked entry is delivered; with none checked the dialog simply closes.
        for (ShopsEntity entity : adapter.getList()) {
            if (entity.checked) {
                // With no listener set the selection is written straight into the shared
                // current-shop value.
                if (confirmListener != null)
                    confirmListener.onConfirm(entity);
                else ShopSession.getShop().setValue(entity);
                break;
            }
        }
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm(ShopsEntity entity);
    }
}
