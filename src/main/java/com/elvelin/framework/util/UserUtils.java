package com.elvelin.framework.util;

import com.elvelin.framework.myself.activity.entiy.UserEntity;

/**
 * The signed-in seller's profile (seller_basic_info), kept as JSON in the app preferences so
 * that it outlives the process. Null until a profile has been saved.
 */
public class UserUtils {

    private static final String KEY_USER = "user_entity";

    private static UserEntity user;

    public static synchronized UserEntity getUser() {
        if (user == null) {
            user = JsonUtils.fromJson(PrefsManager.getInstance().getPreferences().getString(KEY_USER, null), UserEntity.class);
        }
        return user;
    }

    public static UserEntity getUserEntity() {
        return getUser();
    }

    public static UserEntity getCurrentUser() {
        return getUser();
    }

    public static synchronized void saveUser(UserEntity userEntity) {
        user = userEntity;
        PrefsManager.getInstance().putString(KEY_USER, userEntity == null ? null : JsonUtils.toJson(userEntity));
    }
}
