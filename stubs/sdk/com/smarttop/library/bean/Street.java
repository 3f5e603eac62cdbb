// Stand-in for the SmartTop address picker, which no package registry serves: a street (its table holds none) that it
// hands on, its national code and name.
package com.smarttop.library.bean;

import java.io.Serializable;

public class Street implements Serializable {
    public String code;
    public String name;
}
