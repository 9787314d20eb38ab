package com.udwAndroid.udwAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the native core's annotation library (not served): marks members that native code
 * reaches by name, so that a shrinker keeps them.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
