package com.elvelin.framework.moments.entity;

import java.io.Serializable;

/** The banner of a seller's moments page (shoplogo) and the seller's head picture (logo_url). */
public class LogoEntity implements Serializable {
    public String shoplogo;
    public String logo_url;
}
