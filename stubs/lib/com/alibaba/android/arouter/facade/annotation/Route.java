// Stand-in for ARouter (com.alibaba:arouter-api): the route annotation, read at run time since no annotation processor runs.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time here, because routes are read by reflection. ARouter's own Route uses class
 * retention.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String path();
}
