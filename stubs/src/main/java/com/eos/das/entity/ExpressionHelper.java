/*
 * Stand-in for the host platform (see README): builds the conditions of query criteria, and matches them against a bean.
 */
package com.eos.das.entity;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Arrays;

public final class ExpressionHelper {

    private ExpressionHelper() {
    }

    public static Expression eq(String property, Object value) {
        return new Expression("eq", property, value);
    }

    public static Expression like(String property, String value) {
        return new Expression("like", property, value);
    }

    public static Expression in(String property, Object[] values) {
        return new Expression("in", property, values);
    }

    /** One condition on a bean property: eq, like (contains) or in. */
    public static final class Expression {

        private final String op;

        private final String property;

        private final Object value;

        Expression(String op, String property, Object value) {
            this.op = op;
            this.property = property;
            this.value = value;
        }

        public boolean matches(Object bean) {
            Object actual = null;
            try {
                for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                    if (pd.getName().equals(property) && pd.getReadMethod() != null) {
                        actual = pd.getReadMethod().invoke(bean);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            String text = String.valueOf(actual);
            if ("in".equals(op)) {
                return Arrays.asList((Object[]) value).contains(actual);
            } else if ("like".equals(op)) {
                return actual != null && text.contains(String.valueOf(value).replace("%", ""));
            }
            return text.equals(String.valueOf(value));
        }
    }
}
