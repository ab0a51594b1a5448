/*
 * Runtime retention keeps the annotation readable by reflection, and the TYPE target allows it
 * only on classes, interfaces and enums.
 */
package com.dalveren.leego.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an instant module class; the value is the module name the JS side calls it by.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InstantModuleComponent {
    String value();
}
