// Stand-in for the SmartTop address picker, which no package registry serves: there is no region
// data here, so the picker shows its title and offers nothing to pick.
package com.smarttop.library.bean;

import java.io.Serializable;

public class City implements Serializable {
    public String code;
    public String name;
}
