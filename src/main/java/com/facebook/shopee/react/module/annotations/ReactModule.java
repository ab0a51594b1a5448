/*
 * The mark is kept at run time and allowed only on types, so a module class's JS name can be read
 * by reflection.
 */
package com.facebook.shopee.react.module.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The fork's mark of a native module and the name JS knows it by, as React Native's ReactModule. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReactModule {
    /**
     * This is required, since it has no default.
     */
    String name();
}
