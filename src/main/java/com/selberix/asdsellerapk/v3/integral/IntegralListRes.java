package com.selberix.asdsellerapk.v3.integral;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response for one month of seller score records.
 */
public class IntegralListRes extends BaseResponse {
    public Data Data;

    /**
     * Month summary holding the month total, the current total and the list of entries.
     */
    public static class Data implements Serializable {
        public String DataMonth;
        public int ScoreMonth;
        public int ScoreNow;
        public List<DetailData> Details;
    }

    /**
     * One score change entry inside a month.
     */
    public static class DetailData implements Serializable {
        public long Id;
        public String Reason;
        public String UpdateTime;
        public int Score;
    }
}
