package com.elvelin.framework.entry;

/** The order of the goods list by the comprehensive ranking (the goods screens hold one; none sorts with it). */
public class ComprehensiveComparator {
}
