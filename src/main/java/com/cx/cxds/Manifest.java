/*
 * Holds, as a constant, the custom permission name used for push messages.
 */
package com.cx.cxds;

public final class Manifest {

    /**
     * Permission definitions.
     */
    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.cx.cxds.permission.JPUSH_MESSAGE";
        
    }
    
}
