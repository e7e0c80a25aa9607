/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.cx.cxds.activity.express;

public class DBManager {

}
