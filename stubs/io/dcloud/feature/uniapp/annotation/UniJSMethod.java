// Stand-in for the uni-app host's annotation that marks a module method callable from the page's JS.
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time so the host finds the JS-callable methods by reflection. uiThread says whether
 * the host calls the method on the UI thread (true) or on its JS thread (false).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UniJSMethod {
    boolean uiThread() default true;
}
