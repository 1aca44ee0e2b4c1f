/*
 * Marker annotation for methods. With SOURCE retention it is dropped at compile time and cannot be
 * read by reflection.
 */
package com.brivitor.device.biz.play;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.SOURCE)
public @interface Play {
}
