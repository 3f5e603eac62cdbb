package com.elvelin.framework.evaluate;

import java.io.Serializable;

/**
 * A row of the evaluation lists: a goods (the sort) with its evaluations' count, or one evaluation
 * of the seller's, with the goods and its spec.
 */
public class ResProductEvaluation implements Serializable {
    public String rid;
    public String img_url;
    public String goodssname;
    public String sortname;
    public String allcount;
    public String sys_time;
    public String zcount;
    public String sortid;
    public String goodsid;
}
