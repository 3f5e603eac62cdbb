package com.elvelin.framework.myself.guide.entry;

import java.io.Serializable;

public class MyGuideSpinnerEntity implements Serializable {
    // TODO static ['create()']
    // TODO method getValue [-1]
}
