/*
 * A plain holder of the seller's commission figures, with one getter and setter per field and no
 * arithmetic of its own.
 */
package com.elvelin.framework.myself.commission.entity;

import java.io.Serializable;

/** The seller's commission: fixed income, the shares for invitations and sales with their formulas, and the progress towards their maximums. */
public class CommissionEntity implements Serializable {
    /**
     * Both formulas are kept as text; nothing in this class evaluates them.
     */
    private String f_invitation;
    private String f_sales;
    /**
     * p_sales and p_invitation are doubles with no enforced range, and the setters accept any
     * value, including negatives or values above the maximums.
     */
    private double p_sales;
    private double fixed_income;
    private double p_invitation;
    private double sales;
    /**
     * shops_count and max_invitation are whole numbers, while sales and max_sales are doubles.
     */
    private int shops_count;
    private String sale_text;
    private String inv_text;
    private int max_invitation;
    private double max_sales;

    /**
     * The accessors keep the underscored field names. A field never set reads as null for strings
     * and 0 for numbers.
     */
    public String getF_invitation() {
        return f_invitation;
    }

    public void setF_invitation(String f_invitation) {
        this.f_invitation = f_invitation;
    }

    public String getF_sales() {
        return f_sales;
    }

    public void setF_sales(String f_sales) {
        this.f_sales = f_sales;
    }

    public double getP_sales() {
        return p_sales;
    }

    public void setP_sales(double p_sales) {
        this.p_sales = p_sales;
    }

    public double getFixed_income() {
        return fixed_income;
    }

    public void setFixed_income(double fixed_income) {
        this.fixed_income = fixed_income;
    }

    public double getP_invitation() {
        return p_invitation;
    }

    public void setP_invitation(double p_invitation) {
        this.p_invitation = p_invitation;
    }

    public double getSales() {
        return sales;
    }

    public void setSales(double sales) {
        this.sales = sales;
    }

    public int getShops_count() {
        return shops_count;
    }

    public void setShops_count(int shops_count) {
        this.shops_count = shops_count;
    }

    public String getSale_text() {
        return sale_text;
    }

    public void setSale_text(String sale_text) {
        this.sale_text = sale_text;
    }

    public String getInv_text() {
        return inv_text;
    }

    public void setInv_text(String inv_text) {
        this.inv_text = inv_text;
    }

    public int getMax_invitation() {
        return max_invitation;
    }

    public void setMax_invitation(int max_invitation) {
        this.max_invitation = max_invitation;
    }

    public double getMax_sales() {
        return max_sales;
    }

    public void setMax_sales(double max_sales) {
        this.max_sales = max_sales;
    }
}
