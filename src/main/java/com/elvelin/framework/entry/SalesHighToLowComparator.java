package com.elvelin.framework.entry;

/** The order of the goods list by sales, high to low (the goods screens hold one; none sorts with it). */
public class SalesHighToLowComparator {
}
