/*
 * Saves and restores each field marked with the State annotation through a Bundle, using
 * reflection. Both methods walk from the object's own class up through its superclasses, stopping
 * before Object. Each key is built as flow:ClassName:fieldName, so a field mUid declared in
 * FlowFragment is stored under flow:FlowFragment:mUid even for a subclass.
 */
package com.eltedex.flowstack;

import android.os.Bundle;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class FlowHelper {
    // if called with a null bundle, no error occurs.
    public static void saveStateVariables(Object container, Bundle outstate) {
        if (outstate == null)
            return;

        Class c = container.getClass();
        while (c.getSuperclass() != null) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class)) {
                    try {
                        // Declared fields include private ones, so access has to be opened first.
                        field.setAccessible(true);
                        // Each annotated field must hold a Serializable value or null; primitives
                        // such as a boolean come back boxed.
                        Serializable contents = (Serializable) field.get(container);
                        outstate.putSerializable("flow:" + c.getSimpleName() + ":" + field.getName(), contents);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            c = c.getSuperclass();
        }
    }

    public static void loadStateVariables(Object container, Bundle savedInstanceState) {
        if (savedInstanceState == null)
            return;

        Class c = container.getClass();
        while (c.getSuperclass() != null) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class)) {
                    try {
                        Serializable contents = savedInstanceState.getSerializable("flow:" + c.getSimpleName() + ":" + field.getName());
                        field.setAccessible(true);
                        field.set(container, contents);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            c = c.getSuperclass();
        }
    }
}
