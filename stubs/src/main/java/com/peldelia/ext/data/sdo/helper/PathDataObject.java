/*
 * Stand-in for the host platform's SDO runtime (see README): a DataObject held in a map.
 * Paths are slash separated; "name[n]" is the n-th item (from 1) of a list, and setting a
 * path creates the list items and objects that are missing. The typed getters
 * (getString, getLong, getDate, ...) convert the stored value.
 */
package com.peldelia.ext.data.sdo.helper;

import commonj.sdo.DataObject;
import commonj.sdo.Type;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PathDataObject {

    private PathDataObject() {
    }

    public static DataObject create(final Type type) {
        final Map<String, Object> values = new LinkedHashMap<String, Object>();
        return (DataObject) Proxy.newProxyInstance(DataObject.class.getClassLoader(),
                new Class<?>[] { DataObject.class, ValueHolder.class }, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("values")) {
                        return values;
                    } else if (name.equals("getType")) {
                        return type;
                    } else if (name.equals("toString")) {
                        return type + values.toString();
                    } else if (name.equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    } else if (name.equals("equals")) {
                        return proxy == args[0];
                    } else if (name.startsWith("set") && args.length == 2 && args[0] instanceof String) {
                        set(values, (String) args[0], args[1]);
                        return null;
                    } else if (name.startsWith("isSet") && args[0] instanceof String) {
                        return get(values, (String) args[0]) != null;
                    } else if (name.startsWith("get") && args != null && args.length == 1 && args[0] instanceof String) {
                        return convert(get(values, (String) args[0]), method);
                    }
                    // Calls not matched above, such as createDataObject, delete or any getter or
                    // setter by property index, throw here, whereas SDO's DataObject supports
                    // them.
                    throw new UnsupportedOperationException(name);
                });
    }

    /** Gives the stand-in engine the map behind a data object. */
    public interface ValueHolder {
        Map<String, Object> values();
    }

    public static Map<String, Object> valuesOf(DataObject dataObject) {
        return ((ValueHolder) dataObject).values();
    }

    private static Object get(Map<String, Object> values, String path) {
        Object current = values;
        for (String segment : path.split("/")) {
            if (!(current instanceof Map)) {
                return null;
            }
            int bracket = segment.indexOf('[');
            current = ((Map<?, ?>) current).get(bracket < 0 ? segment : segment.substring(0, bracket));
            if (bracket >= 0) {
                int index = Integer.parseInt(segment.substring(bracket + 1, segment.length() - 1)) - 1;
                current = current instanceof List && ((List<?>) current).size() > index ? ((List<?>) current).get(index) : null;
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static void set(Map<String, Object> values, String path, Object value) {
        String[] segments = path.split("/");
        Map<String, Object> current = values;
        for (int i = 0; i < segments.length - 1; i++) {
            String segment = segments[i];
            int bracket = segment.indexOf('[');
            if (bracket < 0) {
                Object next = current.get(segment);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    current.put(segment, next);
                }
                current = (Map<String, Object>) next;
            } else {
                String name = segment.substring(0, bracket);
                int index = Integer.parseInt(segment.substring(bracket + 1, segment.length() - 1));
                Object list = current.get(name);
                if (!(list instanceof List)) {
                    list = new ArrayList<Object>();
                    current.put(name, list);
                }
                List<Object> items = (List<Object>) list;
                while (items.size() < index) {
                    items.add(new LinkedHashMap<String, Object>());
                }
                current = (Map<String, Object>) items.get(index - 1);
            }
        }
        current.put(segments[segments.length - 1], value);
    }

    private static Object convert(Object value, Method method) {
        Class<?> type = method.getReturnType();
        if (value == null) {
            return type == long.class ? (Object) 0L : type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
        }
        // Numbers are cast here rather than converted, so a stored String read with getLong or
        // getInt throws ClassCastException, whereas SDO's DataObject converts between String and
        // numeric values.
        if (type == long.class) {
            return ((Number) value).longValue();
        } else if (type == int.class) {
            return ((Number) value).intValue();
        } else if (type == String.class) {
            return String.valueOf(value);
        } else if (type == Date.class) {
            // In the same way, a stored String read with getDate throws here, whereas SDO's
            // DataObject converts a date String.
            return (Date) value;
        }
        return value;
    }
}
