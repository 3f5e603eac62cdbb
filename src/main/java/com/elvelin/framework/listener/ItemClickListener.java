package com.elvelin.framework.listener;

import com.elvelin.framework.activity.entity.MainPageV2Entity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.http.response.entity.GuessLikeEntity;
import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.http.response.entity.SquareEntity;

/**
 * A tap on an image or goods of the home, square, shop or cart pages: opens what the entry's jump
 * fields choose, by the rule of JumpClickListener.
 */
public class ItemClickListener extends JumpClickListener {

    public ItemClickListener(SuperActivity activity, MainPageEntity entity) {
        super(activity, entity.jump_type, entity.jump_value, entity.title);
    }

    /** An image of a shop's section on the square: the shop makes no difference to where it leads. */
    public ItemClickListener(SuperActivity activity, MainPageEntity entity, SquareEntity square) {
        this(activity, entity);
    }

    public ItemClickListener(SuperActivity activity, MainPageV2Entity.MainPageV2GoodsEntity entity) {
        super(activity, entity);
    }

    public ItemClickListener(SuperActivity activity, GuessLikeEntity entity) {
        super(activity, entity.jump_type, entity.jump_value, entity.name);
    }
}
