/*
 * Declares a marker annotation that is kept only in source.
 */
package com.dordenor.lib.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Visibility {
}
