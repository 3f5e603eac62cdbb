/*
 * The get_revenue_detail answer: Data lists its income records, one MyIncomeAllEntry each, with
 * their month in datetype.
 */
package com.elvelin.framework.income.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.income.entry.MyIncomeAllEntry;

import java.io.Serializable;
import java.util.List;

public class MyIncomeAllResponse extends BaseResponse implements Serializable {
    public List<MyIncomeAllEntry> Data;
}
