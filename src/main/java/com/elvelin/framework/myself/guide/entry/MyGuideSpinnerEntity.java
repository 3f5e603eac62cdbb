package com.elvelin.framework.myself.guide.entry;

import java.io.Serializable;

public class MyGuideSpinnerEntity implements Serializable {
}
