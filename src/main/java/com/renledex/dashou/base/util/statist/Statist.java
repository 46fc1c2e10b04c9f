/*
 * Runtime method annotation that supplies module and event to the tracking listeners. Java honours
 * @Inherited only on class annotations, so each override needs its own @Statist.
 */
package com.renledex.dashou.base.util.statist;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface Statist {
    /**
     * An empty module, the default, counts as unset, so listeners redo the lookup on every call.
     */
    String module() default "";
    String event() default "事件未定义";

}
