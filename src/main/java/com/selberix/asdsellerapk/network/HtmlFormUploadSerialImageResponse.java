package com.selberix.asdsellerapk.network;

import java.io.Serializable;
import java.util.List;

import util.StringUtils;

public class HtmlFormUploadSerialImageResponse extends BaseResponse {

    public List<Item> Data;

    public static class Item implements Serializable {
        public Data Result;
    }

    public static class Data extends HtmlFormUploadImageResponse.Data {

        public OCR ocr_result;

        public Data(String allpath) {
            super(allpath);
        }
    }

    public static class OCR implements Serializable {
        public String IMEI1;
        public String IMEI2;
        public String MEID;
        public String SN;

        // True when at least one identifier is present.
        public boolean isAllValid() {
            return StringUtils.isNotEmpty(IMEI1)
                    || StringUtils.isNotEmpty(IMEI2)
                    || StringUtils.isNotEmpty(MEID)
                    || StringUtils.isNotEmpty(SN);
        }

        /**
         * Returns true when at least one identifier is non-empty on both sides and equal; fields
         * empty on either side never count as a match.
         */
        public boolean isSame(OCR ocr) {
            return StringUtils.isNotEmpty(IMEI1)
                    && StringUtils.isNotEmpty(ocr.IMEI1)
                    && IMEI1.equals(ocr.IMEI1)
                    || StringUtils.isNotEmpty(IMEI2)
                    && StringUtils.isNotEmpty(ocr.IMEI2)
                    && IMEI2.equals(ocr.IMEI2)
                    || StringUtils.isNotEmpty(MEID)
                    && StringUtils.isNotEmpty(ocr.MEID)
                    && MEID.equals(ocr.MEID)
                    || StringUtils.isNotEmpty(SN)
                    && StringUtils.isNotEmpty(ocr.SN)
                    && SN.equals(ocr.SN);
        }
    }
}
