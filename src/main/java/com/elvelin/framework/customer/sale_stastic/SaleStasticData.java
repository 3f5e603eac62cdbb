package com.elvelin.framework.customer.sale_stastic;

import com.elvelin.framework.achievement.DateUtils;
import com.elvelin.framework.achievement.entity.Tab;
import com.elvelin.framework.achievement.entity.TabsData;
import com.elvelin.framework.customer.entity.CustomerOrder;
import com.elvelin.framework.customer.entity.PayWayStastic;
import com.elvelin.framework.customer.entity.SellerStastic;
import com.elvelin.framework.util.DateParser;
import com.elvelin.framework.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * State for the sales statistics screen; serializable so it can be saved and restored, and it
 * supplies the sale types as tabs.
 */
public class SaleStasticData implements TabsData, Serializable {
    public static final String INTEREST_AMOUNT = "毛利润";
    public static final String SALE_AMOUNT = "销售额";
    public static final String MAIN_NUM = "手机销量";
    public static final String ACCESSORIES_NUM = "非手机销量";

    public static final String INTEREST_AMOUNT_UNIT = "元";
    public static final String SALE_AMOUNT_UNIT = "元";
    public static final String MAIN_NUM_UNIT = "台";
    public static final String ACCESSORIES_NUM_UNIT = "台";

    /**
     * Ids that identify each sale type; the strings above are its display name and unit.
     */
    public static final String INTEREST_AMOUNT_ID = "RT2";
    public static final String SALE_AMOUNT_ID = "RT3";
    public static final String MAIN_NUM_ID = "RT1";
    public static final String ACCESSORIES_NUM_ID = "RT4";

    public boolean isLoading;
    public String startDate, endDate;
    public int customerOrdersPage;
    public List<CustomerOrder> customerOrders;
    public List<SaleType> saleTypes;
    public List<SellerStastic> sellerStastics;
    public List<PayWayStastic> payWayStastics;
    public int selectedListPostion;
    public Interval dayAmounts, dayServicesAmount, dayMainNums, dayAccessoriesNums, dayInterests;
    public SaleType selectedSaleType;
    public String interest, servicesAmount, mainNum, accessoriesNum, amount, interestAll;
    public String targetInterest, targetServicesAmount, targetMainNum, targetAccessoriesNum, targetAmount;
    public int orderNum, returnOrderNum;
    public String returnAmount;

    @Override
    public List<Tab> getTabs() {
        // Returns null when there are no sale types yet, not an empty list.
        return toListOfTabs(saleTypes);
    }

    private List<Tab> toListOfTabs(List<SaleType> saleTypes) {
        if (saleTypes == null) {
            return null;
        }

        // The copy lets callers change the returned list without changing saleTypes.
        List<Tab> tabs = new ArrayList<>(saleTypes.size());
        tabs.addAll(saleTypes);

        return tabs;
    }

    @Override
    public SaleType getSelectedTab() {
        return selectedSaleType;
    }

    @Override
    public void setSelectedTab(Tab selectedTab) {
        // A tab that is not a SaleType is ignored and the current selection stays.
        if (selectedTab instanceof SaleType) {
            selectedSaleType = (SaleType) selectedTab;
        }
    }

    /**
     * Dates are compared as strings, so they must use the same format as the date helpers.
     */
    public boolean isToday() {
        return StringUtils.isEqual(startDate, endDate)
                && StringUtils.isEqual(startDate, DateUtils.getToday());
    }

    public boolean isThisMonth() {
        return StringUtils.isEqual(startDate, DateParser.getMonthStart())
                && StringUtils.isEqual(endDate, DateParser.getMonthEnd());
    }

    public boolean isAnySaleTypeLoading() {
        if (saleTypes == null) {
            return false;
        }

        for (SaleType saleType : saleTypes) {
            if (saleType.isLoading) {
                return true;
            }
        }

        return false;
    }

    /**
     * While loading, only the type whose id matches the selected one is marked as loading;
     * selectedSaleType must not be null, and neither may any type's id.
     */
    public void setLoadingIntervalData(SaleType selectedSaleType, boolean isLoading) {
        if (saleTypes == null) {
            return;
        }

        for (SaleType saleType : saleTypes) {
            if (isLoading) {
                saleType.isLoading = saleType.id.equals(selectedSaleType.id);
            } else {
                saleType.isLoading = false;
            }
        }
    }
}
