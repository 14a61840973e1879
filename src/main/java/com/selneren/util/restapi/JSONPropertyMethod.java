/*
 * Runtime-visible marker for methods or fields, carrying a property name (empty by default) and a
 * URL-protocol flag (true by default).
 */
package com.selneren.util.restapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface JSONPropertyMethod {
	String propertyName() default "";
	
	boolean urlProtocolRequired() default true;
}
