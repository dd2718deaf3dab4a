package com.android.xinshike.util;

import java.lang.reflect.Method;

/**
 * Copies the properties of one bean onto another of the same class.
 */
public class JavaBeanUtils {

    /**
     * Each property that the source has (a getter and a setter of the same name, the value not
     * null) is set on the target; the target keeps the properties that the source lacks.
     */
    public void copyProperties(Object source, Object target) throws Exception {
        // Only public get-prefixed getters are copied; is-prefixed getters are not.
        for (Method getter : source.getClass().getMethods()) {
            String name = getter.getName();
            // getClass is skipped, as the target has no setter for it.
            if (!name.startsWith("get") || getter.getParameterTypes().length != 0 || name.equals("getClass")) {
                continue;
            }
            Object value = getter.invoke(source);
            // A null value is skipped, so the target keeps its own value for that property.
            if (value == null) {
                continue;
            }
            // The setter must take exactly the getter's return type; if it is missing, getMethod
            // throws, and properties set before it stay set.
            Method setter = target.getClass().getMethod("set" + name.substring(3), getter.getReturnType());
            setter.invoke(target, value);
        }
    }
}
