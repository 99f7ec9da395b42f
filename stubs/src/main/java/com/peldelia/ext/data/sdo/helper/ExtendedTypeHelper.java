/*
 * Stand-in for the host platform's SDO runtime (see README): finds the types that
 * ExtendedXSDHelper defined, by "namespace.name". A type answers getName, getURI and
 * toString; other Type calls answer null or false.
 */
package com.peldelia.ext.data.sdo.helper;

import com.peldelia.ext.data.sdo.ExtendedType;

import commonj.sdo.Type;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtendedTypeHelper {

    public static final ExtendedTypeHelper eINSTANCE = new ExtendedTypeHelper();

    private final Map<String, Type> types = new ConcurrentHashMap<String, Type>();

    public Type getType(String qualifiedName) {
        return types.get(qualifiedName);
    }

    Type define(final String uri, final String name) {
        Type type = (Type) Proxy.newProxyInstance(ExtendedType.class.getClassLoader(),
                new Class<?>[] { ExtendedType.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getName": return name;
                    case "getURI": return uri;
                    case "toString": return uri + "." + name;
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    default: return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
        types.put(uri + "." + name, type);
        return type;
    }
}
