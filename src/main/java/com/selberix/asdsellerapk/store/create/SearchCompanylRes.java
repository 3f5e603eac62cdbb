/*
 * Response body of the company search: a list of companies, each with an id and its company and
 * store names.
 */
package com.selberix.asdsellerapk.store.create;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SearchCompanylRes extends BaseResponse
{


    public static class Company implements Serializable
    {
        /**
         * CompanyDiffCallback compares this value to decide whether two rows are the same item.
         */
        public int Id;
        public String company_name;
        public String store_name;
    }

    public List<Company> Data;
}
