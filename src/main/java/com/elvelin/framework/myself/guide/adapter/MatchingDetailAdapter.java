package com.elvelin.framework.myself.guide.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.http.task.AlipayAuthTask;
import com.elvelin.framework.myself.guide.activity.MySelfGuideQuickMoneyActivity;
import com.elvelin.framework.myself.guide.entry.MatchingDetailEntity;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.NetworkUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists payout accounts bound through Alipay (Type "2") or WeChat (Type "3"). A tap either starts
 * authorization or asks the user to follow the official account.
 */
public class MatchingDetailAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<MatchingDetailEntity> entities;
    private OnFollowListener followListener;

    public MatchingDetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    public List<MatchingDetailEntity> getEntities() {
        return entities;
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public AuthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the holder sets MATCH_PARENT/WRAP_CONTENT layout params
        // itself.
        View itemView = inflater.inflate(R.layout.activity_myself_quickguide_item, null);
        return new AuthViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AuthViewHolder authViewHolder = (AuthViewHolder) holder;
        bindViewHolder(authViewHolder, position);
    }

    public void setOnFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    public void bindViewHolder(final AuthViewHolder holder, int position) {
        final MatchingDetailEntity entity = entities.get(position);
        holder.companyName.setText(entity.companyname);
        holder.amount.setText("￥" + entity.Amount);
        // The logo is set only for types 2 and 3. A recycled row with any other type keeps its
        // previous image.
        if (!TextUtils.isEmpty(entity.Type) && TextUtils.equals(entity.Type, "2")) {
            holder.logo.setImageResource(R.drawable.alipay_committed_140px);
        }
        if (!TextUtils.isEmpty(entity.Type) && TextUtils.equals(entity.Type, "3")) {
            holder.logo.setImageResource(R.drawable.wechat_committed_140px);
        }

        // Every type other than "2", including null, is labelled as WeChat.
        holder.type.setText(TextUtils.equals(entity.Type, "2") ? "支付宝" : "微信");
        holder.name.setText(NetworkUtil.formatNickname(entity.Nickname));
        holder.bindTime.setText("授权日期: " + entity.Updatetime);
        // ISPP 1 and 4 count as authorized and put the entity in the state tag. ISPP 2 and 3 clear
        // the tag. Any other value leaves the recycled row's previous text, tag and visibility in
        // place.
        if (TextUtils.equals(entity.ISPP, "1") || TextUtils.equals(entity.ISPP, "4")) {
            holder.state.setTag(entity);
            holder.content.setVisibility(View.VISIBLE);
            holder.contentFail.setVisibility(View.INVISIBLE);
            if (TextUtils.equals(entity.ISPP, "1")) {
                holder.state.setText("已授权");
                holder.state.setTextColor(context.getResources().getColor(R.color.orange_red));
                holder.arrow.setVisibility(View.INVISIBLE);
            } else if (TextUtils.equals(entity.ISPP, "4")) {
                holder.state.setText("未关注公众号");
                holder.state.setTextColor(context.getResources().getColor(R.color.red_custom1));
                holder.arrow.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(entity.ISPP, "2") || TextUtils.equals(entity.ISPP, "3")) {
            holder.state.setTag(null);
            holder.content.setVisibility(View.INVISIBLE);
            holder.contentFail.setVisibility(View.VISIBLE);
            holder.state.setText("去授权");
            holder.state.setTextColor(context.getResources().getColor(R.color.red_custom1));
            holder.arrow.setVisibility(View.VISIBLE);
        }

        holder.authItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tagged row is already authorized. Only ISPP "4" (not following the account)
                // forwards to the listener, and every tagged row returns early so authorization
                // never restarts.
                if (v.findViewById(R.id.state).getTag() != null && v.findViewById(R.id.state).getTag() instanceof MatchingDetailEntity) {
                    if (TextUtils.equals(((MatchingDetailEntity) v.findViewById(R.id.state).getTag()).ISPP, "4")) {
                        if (followListener != null) {
                            followListener.onFollow();
                        }
                    }
                    return;
                }
                // Type is dereferenced directly here, so a null Type throws on click even though
                // binding tolerated it.
                if (entity.Type.equals("3")) {
                    if (!AppInstallChecker.isAppInstalled("com.tencent.mm")) {
                        ((SuperActivity) context).showToast(R.string.noweixin);
                        return;
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The state carries the activity class name, and the cast requires this
                    // adapter to live in MySelfGuideQuickMoneyActivity.
                    req.state = ((MySelfGuideQuickMoneyActivity) context).getClass().getName();
                    MaisidiApplication.getInstance().api.sendReq(req);
                } else if (entity.Type.equals("2")) {
                    if (!AppInstallChecker.isAppInstalled("com.eg.android.AlipayGphone")) {
                        ((SuperActivity) context).showToast(R.string.noalipay);
                        return;
                    }
                    new AlipayAuthTask(context, new AlipayAuthTask.OnAlipayAuthListener() {
                        @Override
                        public void onAuthSuccess() {

                        }
                    }).getAlipayAccountAuth();
                }
            }
        });
    }

    public interface OnFollowListener {
        void onFollow();
    }

    class AuthViewHolder extends RecyclerView.ViewHolder {
        LinearLayout authItem;
        TextView companyName;
        TextView amount;
        ImageView logo;
        LinearLayout content;
        TextView contentFail;
        TextView type;
        TextView name;
        TextView bindTime;
        TextView state;
        ImageView arrow;

        public AuthViewHolder(View itemView) {
            super(itemView);
            // Rows were inflated without a parent, so explicit params make each row fill the list
            // width.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            authItem = (LinearLayout) itemView.findViewById(R.id.auth_item);
            companyName = (TextView) itemView.findViewById(R.id.companyname);
            amount = (TextView) itemView.findViewById(R.id.amount);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            content = (LinearLayout) itemView.findViewById(R.id.content);
            contentFail = (TextView) itemView.findViewById(R.id.content_fail);
            type = (TextView) itemView.findViewById(R.id.type);
            name = (TextView) itemView.findViewById(R.id.name);
            bindTime = (TextView) itemView.findViewById(R.id.bind_time);
            state = (TextView) itemView.findViewById(R.id.state);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
        }
    }
}
