/*
 * The mark is kept at run time and allowed only on methods, so reflection over a module class can
 * find the marked methods.
 */
package com.facebook.shopee.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The fork's mark of a native module method that JS may call, as React Native's ReactMethod. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
    /**
     * True makes JS wait for the method's return value; it is false by default.
     */
    boolean isBlockingSynchronousMethod() default false;
}
