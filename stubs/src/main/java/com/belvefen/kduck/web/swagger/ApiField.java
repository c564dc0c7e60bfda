package com.belvefen.kduck.web.swagger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for kduck's API documentation of one request parameter.
 */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiField {

    String name();

    String value() default "";

    String paramType() default "";
}
