/*
 * Checks how Util derives parameter types from call arguments, and how Util.getMethod picks one
 * overload of the nested Target class: exact match first, then a loose fit through widening or
 * super types, with a public-only switch.
 */
package com.pritedex.client.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.pritedex.client.common.exception.MoreThanTwoSuchMethodMatchException;

import java.lang.reflect.Method;

import org.junit.Test;

public class UtilTest {

    /**
     * Its overloads give each lookup below one answer, except pair, where two loose fits collide.
     */
    public static class Target {
        public void call(long value) {
        }

        public void call(Object value) {
        }

        public void pair(String a, Object b) {
        }

        public void pair(Object a, String b) {
        }

        void hidden(String value) {
        }

        void other(String value) {
        }
    }

    @Test
    public void parameterTypesComeFromArgumentsUnboxedOrFromSignatures() throws Exception {
        // Boxed arguments are reported as primitives, so 1 gives int, and a null argument gives a
        // null type; with a null or empty signature list the types come from the arguments.
        assertArrayEquals(new Class[] { int.class, String.class, null },
                Util.getParameterTypes(null, null, new Object[] { 1, "a", null }));
        assertArrayEquals(new Class[] { int.class }, Util.getParameterTypes(null, new String[0], new Object[] { 1 }));
        assertArrayEquals(new Class[0], Util.getParameterTypes(null, null, new Object[0]));
        // Given signature names are loaded through the class loader and win over the arguments, so
        // String is reported although the argument is 1.
        assertArrayEquals(new Class[] { String.class },
                Util.getParameterTypes(getClass().getClassLoader(), new String[] { "java.lang.String" }, new Object[] { 1 }));
    }

    @Test
    public void exactMatchComesFirstThenLooseThenNonPublicByName() throws Exception {
        assertEquals(Object.class, Util.getMethod(Target.class, "call", new Class[] { Object.class }, true, true)
                .getParameterTypes()[0]);
        // int widens only to long; a String only fits Object.
        assertEquals(long.class, Util.getMethod(Target.class, "call", new Class[] { int.class }, true, true)
                .getParameterTypes()[0]);
        assertEquals(Object.class, Util.getMethod(Target.class, "call", new Class[] { String.class }, true, true)
                .getParameterTypes()[0]);
        // With the last flag false, the package-private hidden is found by name.
        Method hidden = Util.getMethod(Target.class, "hidden", new Class[] { String.class }, true, false);
        assertEquals("hidden", hidden.getName());
        try {
            Util.getMethod(Target.class, "hidden", new Class[] { String.class }, true, true);
            fail("a non-public method is not found with publicOnly");
        } catch (NoSuchMethodException expected) {
        }
        try {
            // A false fourth argument turns off loose matching, so String no longer reaches
            // call(Object).
            Util.getMethod(Target.class, "call", new Class[] { String.class }, false, true);
            fail("without super types only equal parameters match");
        } catch (NoSuchMethodException expected) {
        }
    }

    @Test(expected = MoreThanTwoSuchMethodMatchException.class)
    public void twoLooseMatchesAreAnError() throws Exception {
        // Both pair overloads accept two Strings through a super type, so the lookup throws rather
        // than choose one.
        Util.getMethod(Target.class, "pair", new Class[] { String.class, String.class }, true, true);
    }
}
