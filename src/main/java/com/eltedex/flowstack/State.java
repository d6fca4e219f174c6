/*
 * Runtime-retained marker annotation, so it can be read by reflection while running.
 */
package com.eltedex.flowstack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface State{}
