package com.elvelin.framework.menu;

import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.co_user.index.TabItem;
import com.selberix.asdsellerapk.R;

/**
 * Maps a menu of the seller's role to the tab that shows it. The fragment is named by its class
 * name, as the tab adapter instantiates it; a menu with no tab, or whose fragment is not in the
 * app, maps to null and gets no tab.
 */
public final class TabItemMapper {
    private static final Object[][] TABS = {
            {"首页", R.string.main_task, "com.elvelin.framework.activity.MainFragmentV3"},
            {"消息", R.string.myself_message, "com.elvelin.framework.im.IMFragment"},
            {"服务", R.string.main_service, "com.elvelin.framework.activity.ServiceFragment"},
            {"收银台", R.string.main_checkout_counter, "com.elvelin.framework.activity.Service2Fragment"},
            {"广场", R.string.square_title, "com.elvelin.framework.activity.SquareFragment"},
            {"购物车", R.string.shopping_trolley, "com.elvelin.framework.activity.TrolleyFrgment"},
            {"赏金", R.string.main_bounty, "com.elvelin.framework.activity.BountypageFragment"},
            {"分期", R.string.main_stage, "com.elvelin.framework.activity.StageV2Fragment"},
            {"朋友圈", R.string.main_moments, "com.elvelin.framework.moments.MomentsListFragment"},
            {"我的", R.string.main_my, "com.elvelin.framework.my.MyFragment"},
            {"报价我的页面", R.string.main_my, "com.elvelin.framework.my.MyFragment"},
    };

    private TabItemMapper() {
    }

    public static TabItem map(GetRoleInfoRes.Menu menu) {
        for (Object[] tab : TABS) {
            if (tab[0].equals(menu.menu_name)) {
                try {
                    return new TabItem((Integer) tab[1], Class.forName((String) tab[2]));
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
