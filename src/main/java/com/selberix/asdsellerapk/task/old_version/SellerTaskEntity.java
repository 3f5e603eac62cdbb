package com.selberix.asdsellerapk.task.old_version;

import java.io.Serializable;
import java.util.List;

/**
 * One brand and the models under it with their stock.
 */
public class SellerTaskEntity implements Serializable {

    public String brand;

    public List<SellerTaskSubEntity> sorts;

}
