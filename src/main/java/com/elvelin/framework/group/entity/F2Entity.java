/*
 * Serializable entity without fields; BannerAdapter uses its string form.
 */
package com.elvelin.framework.group.entity;

import java.io.Serializable;

public class F2Entity implements Serializable {

}
