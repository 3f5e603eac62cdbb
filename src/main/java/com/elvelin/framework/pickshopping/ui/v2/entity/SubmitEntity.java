package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;

public class SubmitEntity implements Serializable {

    public static class WebpayUrlEntity implements Serializable {
    }
}
