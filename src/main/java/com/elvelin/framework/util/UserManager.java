package com.elvelin.framework.util;

import com.elvelin.framework.myself.activity.entiy.UserEntity;

/** The signed-in seller, as {@link UserUtils#getUser()}. */
public class UserManager {

    public static UserEntity getUser() {
        return UserUtils.getUser();
    }
}
