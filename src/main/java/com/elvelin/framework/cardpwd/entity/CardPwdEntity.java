/*
 * Holds one card's number and password, as strings.
 */
package com.elvelin.framework.cardpwd.entity;

import java.io.Serializable;

public class CardPwdEntity implements Serializable {
    public String card_no;
    public String card_pwd;
}
