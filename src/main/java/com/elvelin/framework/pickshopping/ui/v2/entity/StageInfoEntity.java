package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;
import java.util.List;

/** The instalment plans of an amount (fsmst) and the text shown under them. */
public class StageInfoEntity implements Serializable {
    public List<StageEntity> fsmst;
    public Txt txt;

    public static class Txt implements Serializable {
        public String text_value;
    }
}
