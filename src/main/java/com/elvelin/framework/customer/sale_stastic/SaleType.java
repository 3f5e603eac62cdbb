package com.elvelin.framework.customer.sale_stastic;

import com.elvelin.framework.achievement.entity.Tab;

/** A sale figure (SaleStasticData's RT ids) as a tab; isLoading while its figures are on their way. */
public class SaleType extends Tab {
    public boolean isLoading;

    public SaleType(String id, String name) {
        super(id, name);
    }
}
