/*
 * A goods' spec list, where each SpecEntity pairs a spec name with the list of values offered for
 * it.
 */
package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;
import java.util.List;

public class ShowEntity implements Serializable {
    public List<SpecEntity> spec;

    public static class SpecEntity implements Serializable {
        public String name;
        public List<String> value;
    }
}
