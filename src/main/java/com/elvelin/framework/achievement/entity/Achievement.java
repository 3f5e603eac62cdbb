package com.elvelin.framework.achievement.entity;

import com.elvelin.framework.util.NumberUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class Achievement implements Serializable {
    public String tasktype;
    public String taskname;
    public String taskid;
    public String sort;
    public String show_type;
    public String sale_t;
    public String sale;

    /**
     * A missing or non-numeric sort counts as 0.
     */
    public int getSort() {
        try {
            return Integer.parseInt(sort);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Ratio of sale to sale_t rounded half up to 2 places, e.g. 25000/50000 = 0.50, 503/500 =
     * 1.01; any failure, such as a zero target, gives 1.
     */
    public BigDecimal getPercent(){
        BigDecimal s = NumberUtils.toBigDecimal(sale);
        BigDecimal st = NumberUtils.toBigDecimal(sale_t);

        try{
            return s.divide(st, 2, RoundingMode.HALF_UP);
        }catch (Exception e){
            return BigDecimal.ONE;
        }

    }

    public boolean isRow(){
        return "1".equals(show_type);
    }
}
