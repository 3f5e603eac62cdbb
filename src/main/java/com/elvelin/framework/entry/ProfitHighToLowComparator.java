package com.elvelin.framework.entry;

/** The order of the goods list by profit, high to low (the goods screens hold one; none sorts with it). */
public class ProfitHighToLowComparator {
}
