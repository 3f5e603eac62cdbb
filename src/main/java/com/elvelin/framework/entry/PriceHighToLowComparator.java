package com.elvelin.framework.entry;

/** The order of the goods list by price, high to low (the goods screens hold one; none sorts with it). */
public class PriceHighToLowComparator {
}
