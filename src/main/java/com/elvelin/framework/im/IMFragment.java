package com.elvelin.framework.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.elvelin.IMserver;
import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.custom.ContactsActivity;
import com.elvelin.framework.message_v3.ClassifiedMessageFragment;
import com.tencent.qcloud.tim.demo.IMServerFragment;
import com.tencent.qcloud.tim.demo.conversation.ConversationFragment;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

/**
 * This is the message tab. It shows the conversation list or an info panel, plus an order-notice
 * list when the role allows it.
 */
public class IMFragment extends IMServerFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    boolean hasOrderNotice;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBar(view);
        // The order-notice list and pull-to-refresh appear only if the role's "消息" menu has a
        // "订单通知" child.
        RoleData roleData = (RoleData) ShopSession.getRoleData().getValue();
        if (roleData != null && roleData.roleInfo != null) {
            GetRoleInfoRes.Menu menu = roleData.roleInfo.getMenu("消息");
            if (menu != null && menu.child != null) {
                for (GetRoleInfoRes.Menu m : menu.child) {
                    if ("订单通知".equals(m.menu_name)) {
                        hasOrderNotice = true;
                        // Only the first matching child is used, and
                        // addClassifiedMessageFragment checks for an existing fragment first.
                        addClassifiedMessageFragment();
                        break;
                    }
                }
            }
        }
        // This must come after the menu loop, because it reads hasOrderNotice.
        setupSwipeRefresh(view);
        // The observer is bound to this fragment's view lifecycle, so it stops with the view.
        ShopSession.infoMessages.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleInfoMessage((InfoMessage) o);
            }

            public void handleInfoMessage(@Nullable InfoMessage message) {
                // A null message while logged in shows the conversation list. Any message, or not
                // being logged in, shows the info panel, with empty content and disabled when the
                // message is null.
                if (message == null && IMserver.isLoggedIn()) {
                    String tag = ConversationFragment.class.getName();
                    // This skips the replace when the conversation list is already shown, so
                    // repeated null values do not rebuild it.
                    if (getChildFragmentManager().findFragmentByTag(tag) == null) {
                        getChildFragmentManager().beginTransaction().replace(R.id.contentFrame, new ConversationFragment(), tag).commit();
                    }
                } else {
                    String content = "";
                    boolean enabled = false;
                    if (message != null) {
                        content = message.content;
                        enabled = message.enabled;
                    }
                    getChildFragmentManager().beginTransaction().replace(R.id.contentFrame, InfoFragment.newInstance(content, enabled), InfoFragment.class.getName()).commit();
                }
            }
        });
    }

    private void addClassifiedMessageFragment() {
        if (getChildFragmentManager().findFragmentById(R.id.list)==null)
            getChildFragmentManager().beginTransaction().add(R.id.list, new ClassifiedMessageFragment()).commit();
    }

    private void setupSwipeRefresh(View view) {
        // 获取 SwipeRefreshLayout 实例并设置刷新监听器
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        if (hasOrderNotice) {
            swipeRefreshLayout.setColorSchemeResources(R.color.custom_blue); // 设置刷新指示器的颜色
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshClassifiedMessages();
                    // The indicator is stopped right after the refresh call, without waiting for
                    // the list to reload.
                    swipeRefreshLayout.setRefreshing(false); // 关闭刷新指示器
                }
            });
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }

    }

    private void refreshClassifiedMessages() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.list);
        if (fragment instanceof ClassifiedMessageFragment) {
            ((ClassifiedMessageFragment) fragment).refresh();
        }
    }

    private void setupActionBar(View view) {
        // The toolbar id comes from the picture library's R class, and the layout must use that
        // id.
        Toolbar toolbar = view.findViewById(com.luck.picture.lib.R.id.toolbar);
        ((AppCompatActivity) (getActivity())).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionView.setBackgroundColor(getResources().getColor(R.color.yellow_custom4));
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(actionView, layoutParams);
        // The tab page has no back button. Its right icon opens the contacts screen.
        view.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.actionbar_title)).setText(R.string.conversation_v2_title);
        ((TextView) view.findViewById(R.id.actionbar_title)).setTextColor(getResources().getColor(R.color.black_custom7));

        view.findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ImageView optionIcon = view.findViewById(R.id.option_icon);
        optionIcon.setImageResource(R.drawable.dxm_massage_addressbook);
        optionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactsActivity.class));
            }
        });
    }

    /**
     * The base-class status hooks write to the shared LiveData, and the observer above renders
     * what they write.
     */
    @Override
    protected void onInfo(String tips, boolean enabled) {
        postInfoMessage(tips, enabled);
    }

    @Override
    public void onNormal() {
        clearMessage();
    }

    /**
     * These are static so other code can set or clear the banner. LiveData.setValue must be called
     * on the main thread.
     */
    public static void postInfoMessage(String tips, boolean enabled) {
        ShopSession.infoMessages.setValue(new InfoMessage(tips, enabled));
    }

    public static void clearMessage() {
        ShopSession.infoMessages.setValue(null);
    }
}
