package com.elvelin.framework.base;

import com.elvelin.framework.myself.activity.entiy.UserEntity;

/**
 * A host that hands its signed-in user to its fragments.
 */
public interface IUserData {
    UserEntity getUserData();
}
