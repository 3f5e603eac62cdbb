/*
 * Keeps the signed-in seller's session as static LiveData holders that live for the whole process.
 * Screens observe these holders, and either the setters or the returned holders change them.
 * Several holders are public fields and the rest are reached through getters; both give direct
 * write access. Setters use setValue, which LiveData allows only on the main thread, and each call
 * notifies active observers at once. clearShop empties the shop, sale shop and storage together.
 */
package com.selberix.asdsellerapk;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.cashier.v2.response.entity.SaleShopsEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopStorageEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.customer.detail.CustomerDetailData;
import com.elvelin.framework.im.InfoMessage;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.selberix.asdsellerapk.role.RoleData;

import java.util.Collections;
import java.util.List;

/**
 * What the signed-in seller works with, observable by the screens: the user, the roles and the
 * chosen role, the shop, the sale shop and its storage, the unread count and the info messages.
 */
public final class ShopSession {
    private static final MutableLiveData<UserEntity> user = new MutableLiveData<>();
    private static final MutableLiveData<List<GetRoleInfoRes.Role>> roles = new MutableLiveData<>();
    private static final MutableLiveData<RoleData> roleData = new MutableLiveData<>();
    private static final MutableLiveData<ShopsEntity> shop = new MutableLiveData<>();
    private static final MutableLiveData<SaleShopsEntity> saleShop = new MutableLiveData<>();
    private static final MutableLiveData<ShopStorageEntity> storage = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> showTab = new MutableLiveData<>();
    /**
     * Unlike the holders with no initial value, notifyFlag starts true and unreadCount starts at
     * 0, so their observers get a value as soon as they become active.
     */
    public static final MutableLiveData<Boolean> notifyFlag = new MutableLiveData<>(true);
    public static final MutableLiveData<Integer> unreadCount = new MutableLiveData<>(0);
    public static final MutableLiveData<InfoMessage> infoMessages = new MutableLiveData<>();
    private static final MutableLiveData<List<CustomerDetailData>> customerDetails = new MutableLiveData<>();

    /**
     * No instance is ever made; all state is static.
     */
    private ShopSession() {
    }

    public static MutableLiveData<UserEntity> getUser() {
        return user;
    }

    public static MutableLiveData<List<GetRoleInfoRes.Role>> getRoles() {
        return roles;
    }

    public static void setRoles(List<GetRoleInfoRes.Role> list) {
        roles.setValue(list);
    }

    public static MutableLiveData<RoleData> getRoleData() {
        return roleData;
    }

    public static void setRole(RoleData data) {
        roleData.setValue(data);
    }

    public static MutableLiveData<ShopsEntity> getShop() {
        return shop;
    }

    public static MutableLiveData<SaleShopsEntity> getSaleShop() {
        return saleShop;
    }

    public static MutableLiveData<ShopStorageEntity> getStorage() {
        return storage;
    }

    public static void setShopStorage(ShopStorageEntity entity) {
        storage.setValue(entity);
    }

    /** The seller has no shop (signed out, or at no shop): his shop, sale shop and storage go. */
    public static void clearShop() {
        // Observers run during each setValue, so an observer of shop fires while saleShop and
        // storage still hold their old values.
        shop.setValue(null);
        saleShop.setValue(null);
        storage.setValue(null);
    }

    public static void setShowTab(boolean show) {
        showTab.setValue(show);
    }

    public static void setNotify(boolean notify) {
        notifyFlag.setValue(notify);
    }

    /** The customers whose details the seller changed last, for the customer lists to follow. */
    public static void observeCustomerDetails(LifecycleOwner owner, Observer<List<CustomerDetailData>> observer) {
        // The observer runs only while the owner is started and is removed when the owner is
        // destroyed. On becoming active it gets the last value, even one set before it subscribed.
        customerDetails.observe(owner, observer);
    }

    public static void setCustomerDetail(CustomerDetailData detail) {
        // Each call replaces the list with a one-element, unmodifiable list, so observers see only
        // the latest detail and must not change the list.
        customerDetails.setValue(Collections.singletonList(detail));
    }
}
