package com.ixnevex.assembly.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * A small reflection helper: wraps a class (by name, loaded when first used) or an object, and
 * calls the method that best fits the given arguments.
 */
public class Reflect {

    private final String className;
    private final Object object;

    private Reflect(String className, Object object) {
        this.className = className;
        this.object = object;
    }

    /** The class of that name; its static methods are called. */
    public static Reflect on(String className) {
        return new Reflect(className, null);
    }

    /** The object; its methods are called. */
    public static Reflect on(Object object) {
        return new Reflect(null, object);
    }

    /** Calls the first method of that name whose parameters take the arguments; wraps its result. */
    public Reflect callBest(String name, Object... args) {
        try {
            Class<?> type = object != null ? object.getClass() : Class.forName(className);
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)
                            && (object != null || Modifier.isStatic(method.getModifiers()))) {
                        method.setAccessible(true);
                        return on(method.invoke(object, args));
                    }
                }
            }
            throw new NoSuchMethodException(type.getName() + "." + name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
