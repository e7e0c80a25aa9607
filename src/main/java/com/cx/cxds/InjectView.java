/*
 * Runtime-retained field annotation carrying an int id, which defaults to -1 when not given.
 */
package com.cx.cxds;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface InjectView {
    int id()  default -1;
}
