// Stand-in for the SmartTop address picker, which no package registry serves: a city that it
// hands on, its national code and name.
package com.smarttop.library.bean;

import java.io.Serializable;

public class City implements Serializable {
    public String code;
    public String name;
}
