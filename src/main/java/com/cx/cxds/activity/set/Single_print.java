/*
 * An empty public class with no fields or methods.
 */
package com.cx.cxds.activity.set;

public class Single_print {
}
