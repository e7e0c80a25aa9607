/*
 * Declares an empty public class with no fields or methods.
 */
package com.cx.cxds.activity.express;

public class asd {

}
