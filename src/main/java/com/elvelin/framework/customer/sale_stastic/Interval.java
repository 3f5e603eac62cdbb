package com.elvelin.framework.customer.sale_stastic;

import java.io.Serializable;

/** A sale figure day by day over a date range. */
public class Interval implements Serializable {
}
