package com.elvelin.framework.scoreshop.activity;

import com.elvelin.framework.pickshopping.ui.EdtAddAddressActivity;

/**
 * A new delivery address for a gift (MyGiftAddressActivity's add button, with the "UserEntity" and
 * "MyGiftEntry" extras): the address form of EdtAddAddressActivity, which saves it for the seller.
 */
public class MyGiftEdtAddAddressActivity extends EdtAddAddressActivity {
}
