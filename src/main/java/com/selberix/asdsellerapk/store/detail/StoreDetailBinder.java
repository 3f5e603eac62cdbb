package com.selberix.asdsellerapk.store.detail;

import android.view.View;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

import authstate.AuthStateChecker;
import app.compat.PathDataParser;
import androidx.recyclerview.widget.DiffUtil;
import app.share.PairCallback;
import util.StringUtils;

import java.util.List;

/**
 * Renders store detail together with the user's auth entity; both must be non-null or the content
 * is hidden.
 */
public final class StoreDetailBinder implements PairCallback {
    public final StoreDetailActivity activity;

    public StoreDetailBinder(StoreDetailActivity act) {
        activity = act;
    }

    @Override
    public void accept(Object object, Object object2) {
        StoreDetailRes.Dt detail = (StoreDetailRes.Dt) object;
        UserAuthResponse.UserAuthEntity entity = (UserAuthResponse.UserAuthEntity) object2;
        StoreDetailActivity activity = this.activity;
        // Either value may still be loading, so hide rather than show partial data.
        if (detail == null || entity == null) {
            activity.content.setVisibility(View.INVISIBLE);
            return;
        }
        activity.content.setVisibility(View.VISIBLE);
        // 是否是自己创建的店铺
        boolean created = StringUtils.isNotEmpty(entity.Shopid) &&
                          entity.Shopid.equals(activity.viewModel.storeId);// 是否创建
        // 设置店铺图标
        activity.image.getWidth();
        activity.image.getHeight();
        activity.image.setImageURI(detail.logo);
        // 店铺名
        activity.name.setText(detail.store_name);
        // 创建显示状态
        activity.state.setVisibility(created ? View.VISIBLE : View.GONE);
        // 店铺状态
        int shop_State = entity.Shop_State;
        // 0 means no label: any Shop_State other than 1, 2 or 3 shows an empty status.
        int state = 0;
        if (2 == shop_State) {
            state = R.string.reviewing;
        } else if (1 == shop_State) {
            state = R.string.reviewed;
        } else if (3 == shop_State) {
            state = R.string.review_not_pass;
        }
        activity.state.setText(state == 0 ? "" : activity.getString(state));
        // 地址
        activity.address.setText(detail.provinceName + detail.cityName + detail.areaName + detail.Address);
        // 手机
        activity.phone.setText(StringUtils.orDefault(detail.telephone, "无"));
        // 营业时间
        StringBuilder builder = new StringBuilder();
        String data = detail.BusiBtime;
        // Times join as "start-end"; with only an end time the text is "-end", and with neither it
        // is "无".
        if (StringUtils.isNotEmpty(data)) {
            builder.append(data);
        }
        data = detail.BusiEtime;
        if (StringUtils.isNotEmpty(data)) {
            builder.append("-");
            builder.append(data);
        }

        activity.time.setText(StringUtils.orDefault(builder.toString(), "无"));
        //工具
        if (created && 1 == entity.Shop_State) {
            activity.tools.setOnClickListener(new OpenDialogClickListener(this));
            activity.tools.setVisibility(View.VISIBLE);
        } else {
            activity.tools.setVisibility(View.GONE);
        }
        // 成员标题
        activity.member.setText(activity.getString(R.string.store_member_param,
            AuthStateChecker.size(detail.empleeList)));
        // 成员
        MemberAdapter adapter = activity.adapter;
        // Keep the old list before swapping so the diff compares old to new.
        List old = adapter.members;
        adapter.members = detail.empleeList;
        // The list is replaced before the updates are dispatched so the adapter already counts the
        // new items.
        DiffUtil.calculateDiff(new MemberDiffCallback(old, detail.empleeList)).dispatchUpdatesTo(adapter);
        // 操作（自己创建的店铺和工作的店铺）
        if (!created) {
            // 不是自己创建的店铺
            if (PathDataParser.isJoinable(entity.Shop_State)) {
                // 申请加入店铺
                activity.action.setText(R.string.apply_join);
                activity.action.setVisibility(View.VISIBLE);
                activity.action.setOnClickListener(new ApplyJoinClickListener(this));
            } else {
                activity.action.setVisibility(View.GONE);
            }
            // Non-owners stop here; the owner-only actions below do not apply.
            return;
        }
        // 是自己创建的店铺
        if (2 == shop_State ||
            3 == shop_State) {
            // 正在审核 或 审核不通过
            activity.action.setText("撤回申请");
            activity.action.setVisibility(View.VISIBLE);
            activity.action.setOnClickListener(new CancelApplyClickListener(this, entity));
        } else if (1 == shop_State) {
            // 审核通过
            activity.action.setText(R.string.invite_join);
            activity.action.setVisibility(View.VISIBLE);
            activity.action.setOnClickListener(new InviteJoinClickListener(this));
        }
    }

}
