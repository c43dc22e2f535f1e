/*
 * Stand-in for Firebase Realtime Database (not served here): turns the app's objects into the plain
 * tree values the database keeps (maps, strings, longs, doubles, booleans) and back, the way the real
 * client's object mapper does: bean getters/setters or public fields, @PropertyName, @Exclude, enums
 * by name, lists kept as maps keyed "0", "1"...
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mapper {
    private Mapper() {}

    /** An app value as a tree value; null means "remove". */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (value instanceof Double || value instanceof Float) {
                double d = n.doubleValue();
                return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
            }
            return n.longValue();
        }
        // Firebase's mapper throws for Characters instead of writing them as strings.
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        Map<String, Object> out = new LinkedHashMap<>();
        if (value instanceof Map) {
            // Keys go through String.valueOf here; Firebase throws for maps whose keys aren't
            // strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) put(out, String.valueOf(e.getKey()), toTree(e.getValue()));
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object o : (Collection<?>) value) put(out, String.valueOf(i++), toTree(o));
        } else if (value.getClass().isArray()) {
            int len = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < len; i++) put(out, String.valueOf(i), toTree(java.lang.reflect.Array.get(value, i)));
        } else {
            // Only getters are read here; Firebase also writes public fields, which this stub
            // skips.
            for (Method m : value.getClass().getMethods()) {
                if (m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class || Modifier.isStatic(m.getModifiers())) continue;
                String name = getterName(m);
                if (name == null || excluded(m) || excludedField(value.getClass(), name)) continue;
                try {
                    put(out, propertyName(m, name), toTree(m.invoke(value)));
                } catch (ReflectiveOperationException e) {
                    throw new DatabaseException("Could not read " + name + ": " + e);
                }
            }
        }
        // A bean with no readable properties becomes null, a removal, whereas Firebase throws for
        // a class with no properties to serialize.
        return out.isEmpty() ? null : out;
    }

    private static void put(Map<String, Object> out, String key, Object v) {
        if (v != null) out.put(key, v);
    }

    private static String getterName(Method m) {
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3 && !n.equals("getClass")) return decap(n.substring(3));
        if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) return decap(n.substring(2));
        return null;
    }

    private static String decap(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static boolean excluded(Method m) {
        return m.isAnnotationPresent(Exclude.class);
    }

    private static boolean excludedField(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equals(name) || f.getName().equals("is" + Character.toUpperCase(name.charAt(0)) + name.substring(1))) {
                    return f.isAnnotationPresent(Exclude.class) || Modifier.isTransient(f.getModifiers());
                }
            }
        }
        return false;
    }

    private static String propertyName(Method m, String fallback) {
        PropertyName p = m.getAnnotation(PropertyName.class);
        return p != null ? p.value() : fallback;
    }

    /** A tree value as plain Java: maps keyed 0..n-1 become lists, as the real client returns them. */
    static Object toJava(Object tree) {
        if (!(tree instanceof Map)) return tree;
        Map<?, ?> map = (Map<?, ?>) tree;
        boolean list = !map.isEmpty();
        int max = -1;
        for (Object k : map.keySet()) {
            try {
                max = Math.max(max, Integer.parseInt((String) k));
            } catch (NumberFormatException e) {
                list = false;
                break;
            }
        }
        if (list && max < map.size() * 2) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i <= max; i++) out.add(toJava(map.get(String.valueOf(i))));
            return out;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), toJava(e.getValue()));
        return out;
    }

    /** A tree value as an instance of type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromTree(Object tree, Type type) {
        if (tree == null) return null;
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        if (raw == Object.class) return toJava(tree);
        if (raw == String.class) {
            if (tree instanceof String) return tree;
            throw new DatabaseException("Failed to convert value of type " + tree.getClass().getName() + " to String");
        }
        if (raw == boolean.class || raw == Boolean.class) {
            if (tree instanceof Boolean) return tree;
            throw new DatabaseException("Failed to convert value of type " + tree.getClass().getName() + " to boolean");
        }
        if (Number.class.isAssignableFrom(raw) || raw.isPrimitive()) {
            if (!(tree instanceof Number)) throw new DatabaseException("Failed to convert a " + tree.getClass().getName() + " to " + raw);
            Number n = (Number) tree;
            // Longs outside the int range wrap silently here; Firebase throws for values beyond 32
            // bits.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            return n;
        }
        // A missing enum name throws IllegalArgumentException here and a non-string tree
        // ClassCastException; Firebase throws DatabaseException for both.
        if (raw.isEnum()) return Enum.valueOf((Class<Enum>) raw, (String) tree);
        // Any Collection type yields an ArrayList here; Firebase supports only List and throws for
        // other collections.
        if (Collection.class.isAssignableFrom(raw)) {
            Type elem = args.length > 0 ? args[0] : Object.class;
            List<Object> out = new ArrayList<>();
            Object java = toJava(tree);
            Collection<?> items = java instanceof Collection ? (Collection<?>) java : ((Map<?, ?>) java).values();
            Map<?, ?> source = tree instanceof Map ? (Map<?, ?>) tree : null;
            if (source != null && java instanceof List) {
                for (int i = 0; i < ((List<?>) java).size(); i++) out.add(fromTree(source.get(String.valueOf(i)), elem));
            } else if (source != null) {
                for (Object v : source.values()) out.add(fromTree(v, elem));
            } else {
                out.addAll(items);
            }
            return out;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type val = args.length > 1 ? args[1] : Object.class;
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) tree).entrySet()) out.put((String) e.getKey(), fromTree(e.getValue(), val));
            return out;
        }
        if (!(tree instanceof Map)) throw new DatabaseException("Can't convert object of type " + tree.getClass().getName() + " to type " + raw.getName());
        return toBean((Map<String, Object>) tree, raw);
    }

    private static Object toBean(Map<String, Object> tree, Class<?> c) {
        Object bean;
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        }
        Map<String, Method> setters = new HashMap<>();
        for (Method m : c.getMethods()) {
            if (m.getParameterCount() == 1 && m.getName().startsWith("set") && m.getName().length() > 3) {
                PropertyName p = m.getAnnotation(PropertyName.class);
                setters.put(p != null ? p.value() : decap(m.getName().substring(3)), m);
            }
        }
        // Keys with no setter or field are dropped silently, with or without
        // IgnoreExtraProperties; Firebase logs a warning for each.
        for (Map.Entry<String, Object> e : tree.entrySet()) {
            try {
                Method setter = setters.get(e.getKey());
                if (setter != null && !setter.isAnnotationPresent(Exclude.class) && !excludedField(c, e.getKey())) {
                    setter.invoke(bean, fromTree(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field f = field(c, e.getKey());
                if (f != null) f.set(bean, fromTree(e.getValue(), f.getGenericType()));
            } catch (ReflectiveOperationException ex) {
                throw new DatabaseException("Could not set " + e.getKey() + " on " + c.getName() + ": " + ex);
            }
        }
        return bean;
    }

    /** A public field, or the field behind a getter-only property (a Kotlin val), as the real mapper sets them. */
    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                PropertyName p = f.getAnnotation(PropertyName.class);
                boolean named = p != null ? p.value().equals(name) : f.getName().equals(name);
                if (!named || Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
                f.setAccessible(true);
                return f;
            }
        }
        return null;
    }
}
