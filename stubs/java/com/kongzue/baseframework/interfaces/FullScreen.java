// Stand-in for Kongzue BaseFramework's @FullScreen: a BaseActivity marked true hides the status bar.
package com.kongzue.baseframework.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FullScreen {
    boolean value();
}
