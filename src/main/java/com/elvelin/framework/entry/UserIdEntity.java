/*
 * A serializable class with no fields or methods, so its instances carry no data.
 */
package com.elvelin.framework.entry;

import java.io.Serializable;

public class UserIdEntity implements Serializable {

}
