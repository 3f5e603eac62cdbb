/*
 * Pages an endless row of advert images, where each page shows the advert at its position modulo
 * the list size. A tap starts the screen the advert's type chooses, passing the current user and,
 * for some types, the advert's name and description. Callers fill the list returned by getList or
 * getItems, which are the same live list, and then notify the adapter. Every page reports
 * POSITION_NONE, so a notify rebuilds all pages.
 */
package com.elvelin.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elvelin.framework.bounty.activity.BountyFriendPlanActivity;
import com.elvelin.framework.bounty.activity.BountyNoviceTaskActivity;
import com.elvelin.framework.entry.AdvertEntity;
import com.elvelin.framework.lottery.activity.LotteryDrawActivity;
import com.elvelin.framework.myself.activity.ToMakeMoneyActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.shake.activity.MyShakeActivity;
import com.elvelin.framework.task.TaskActivity;
import com.elvelin.framework.util.ImageUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The advertising banners of a page (get_advertising), endless (the page's advert is
 * position % count). An advert shows its image (content) and opens what its type picks, as the
 * start advert does: 1 the goods (model), 2 the link, 3 earning tips, 4 the novice task, 5 the
 * friend plan, 6 the shake, 7 the tasks, 8 the lottery (4 to 6 for the bounty in description).
 */
public class AdsenseAdapter<T extends AdvertEntity> extends PagerAdapter {
    protected final Context context;
    /**
     * Owned by the adapter and never replaced; callers change it in place.
     */
    private final List<T> list = new ArrayList<>();

    public AdsenseAdapter(Context context) {
        this.context = context;
    }

    public List<T> getList() {
        return list;
    }

    public List<T> getItems() {
        return list;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages, so instantiateItem never divides by a size of 0.
        return list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as gone on a notify, so the pager recreates them from the changed
        // list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 adverts, page 7 shows 7 % 3 = 1, the second advert.
        final T advert = list.get(position % list.size());
        SimpleDraweeView view = new SimpleDraweeView(context);
        ImageUtils.load(view, advert.content);
        view.setContentDescription(advert.name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(advert);
            }
        });
        container.addView(view);
        // The view itself is the page key, which isViewFromObject checks by identity.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void open(AdvertEntity advert) {
        // Read at each tap, so the current user goes to the screens of types 3 to 6 and 8.
        UserEntity user = UserUtils.getUser();
        switch (advert.type) {
            case 1:
                // Type 1 without a model and type 2 without a link do nothing.
                if (advert.model != null) {
                    context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("entity", advert.model));
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(advert.link)) {
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", advert.link));
                }
                break;
            case 3:
                context.startActivity(new Intent(context, ToMakeMoneyActivity.class).putExtra("UserEntity", user));
                break;
            case 4:
                // The advert's description goes out as the bounty id and its name as the task
                // name, under the keys as written.
                context.startActivity(new Intent(context, BountyNoviceTaskActivity.class).putExtra("UserEntity", user)
                        .putExtra("Bountyid", advert.description).putExtra("Bountytask_name", advert.name));
                break;
            case 5:
                context.startActivity(new Intent(context, BountyFriendPlanActivity.class).putExtra("UserEntity", user)
                        .putExtra("bountyid", advert.description).putExtra("Bountytask_name", advert.name));
                break;
            case 6:
                context.startActivity(new Intent(context, MyShakeActivity.class).putExtra("UserEntity", user)
                        .putExtra("bountyid", advert.description).putExtra("Bountytask_name", advert.name));
                break;
            case 7:
                context.startActivity(new Intent(context, TaskActivity.class));
                break;
            case 8:
                context.startActivity(new Intent(context, LotteryDrawActivity.class).putExtra("UserEntity", user));
                break;
            // Any other type ignores the tap.
            default:
                break;
        }
    }
}
