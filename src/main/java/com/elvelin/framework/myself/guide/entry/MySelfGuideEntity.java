package com.elvelin.framework.myself.guide.entry;

import java.io.Serializable;

/**
 * The seller's guide account; the income screen only holds a field of this type.
 */
public class MySelfGuideEntity implements Serializable {
}
