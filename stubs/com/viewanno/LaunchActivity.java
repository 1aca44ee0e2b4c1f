// Stand-in for the com.viewanno launch annotation: marks an activity with the name under which the
// CC components start it. Kept at run time so that a registry can read it by reflection.
package com.viewanno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LaunchActivity {
    String activityName() default "";
}
