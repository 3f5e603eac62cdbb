/*
 * A company's id and name, the entries of CompanysResponse's list.
 */
package com.elvelin.framework.auth.entity;

import java.io.Serializable;

public class CompanyEntity implements Serializable {
    public String id;
    public String name;
}
