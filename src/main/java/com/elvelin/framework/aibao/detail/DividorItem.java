package com.elvelin.framework.aibao.detail;

import java.io.Serializable;

public class DividorItem implements Serializable {

}
