package com.borland.fastxd.sdk.common.invoke;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.PropertyReadOnlyException;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.communication.NgProtocol;
import com.borland.fastxd.sdk.common.exception.InvalidParameterException;
import com.borland.fastxd.sdk.common.exception.NotImplementedException;
import com.borland.fastxd.sdk.common.exception.UnsupportedMethodException;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Overload resolution, reflective calls, cascades, fields and serialisable results. */
class InvokeTest {

    public static class Calc {
        public String label = "calc";
        public final int id = 7;
        public String add(int a, int b) { return "int " + (a + b); }
        public String add(long a, long b) { return "long " + (a + b); }
        public String add(double a, double b) { return "double " + (a + b); }
        public String join(String[] parts) { return String.join("-", parts); }
        public Thread.State state(Thread.State s) { return s; }
        public Calc self() { return this; }
        public void check(int v) { throw new InvalidParameterException("v", v); }
        public void later() { throw new NotImplementedException(); }
    }

    /** The caller's part: calls the resolved method on the object, as a tech domain would. */
    private final Invoker<Calc> invoker = new Invoker<Calc>() {
        @Override
        public Object doInvoke(Calc object, String objectName, String method, List<NamedValue> namedValues) {
            Object[] args = unwrapNamedValues(namedValues, new Object[namedValues.size()]);
            MethodResolver.Result r = new MethodResolver().findMethod(object.getClass(), method, args);
            try {
                return r.method.invoke(object, r.parameters);
            } catch (InvocationTargetException e) {
                throw translateInvokeException(e.getCause(), objectName, method);
            } catch (IllegalAccessException e) {
                throw translateInvokeException(e, objectName, method);
            }
        }
    };

    private final CascadingInvoker<Calc> cascading = new CascadingInvoker<Calc>(invoker) {
        @Override
        protected MethodResolver getMethodResolver() {
            return new MethodResolver();
        }
    };

    private static List<NamedValue> nv(Object... values) {
        NamedValue[] list = new NamedValue[values.length];
        for (int i = 0; i < values.length; i++) {
            list[i] = new NamedValue("p" + i, values[i]);
        }
        return Arrays.asList(list);
    }

    private Object chain(List<String> methods, List<List<NamedValue>> params) {
        return cascading.doCascadingInvoke(new Calc(), "Calc", methods, params);
    }

    @Test
    void resolverPicksOverloadAndConvertsArguments() {
        MethodResolver resolver = new MethodResolver();
        assertEquals(int.class, resolver.findMethod(Calc.class, "add", new Object[] {1, 2}).method.getParameterTypes()[0]);
        assertEquals(long.class, resolver.findMethod(Calc.class, "add", new Object[] {1L, 2}).method.getParameterTypes()[0]);
        assertEquals(double.class, resolver.findMethod(Calc.class, "add", new Object[] {1.5, 2}).method.getParameterTypes()[0]);
        assertNull(resolver.findMethod(Calc.class, "add", new Object[] {"1", 2}).method);
        assertNull(resolver.findMethod(Calc.class, "add", new Object[] {1}).method);
        MethodResolver.Result join = resolver.findMethod(Calc.class, "join", new Object[] {Arrays.asList("a", "b")});
        assertArrayEquals(new String[] {"a", "b"}, (String[]) join.parameters[0]);
        assertEquals(Thread.State.BLOCKED, resolver.findMethod(Calc.class, "state", new Object[] {"BLOCKED"}).parameters[0]);
        assertThrows(IllegalArgumentException.class, () -> resolver.findMethod(Calc.class, "state", new Object[] {"SLEEPING"}));
    }

    @Test
    void invokerCallsMethodsChainsAndFields() {
        assertEquals("long 5", invoker.doInvoke(new Calc(), "Calc", "add", nv(2L, 3)));
        assertEquals("int 3", chain(Arrays.asList("self", "self", "add"), Arrays.asList(nv(), nv(), nv(1, 2))));
        assertEquals("a-b", chain(Arrays.asList("self", "join"), Arrays.asList(nv(), nv(Arrays.asList("a", "b")))));
        assertEquals("calc", chain(Arrays.asList("self", "label"), Arrays.asList(nv(), nv())));
        Calc calc = new Calc();
        cascading.doCascadingInvoke(calc, "Calc", Arrays.asList("self", "label"), Arrays.asList(nv(), nv("new")));
        assertEquals("new", calc.label);
        assertThrows(PropertyReadOnlyException.class, () -> PropertyInvoke.writeField(calc, PropertyInvoke.getField(calc, "id"), 1));
        assertEquals(Boolean.FALSE, PropertyInvoke.tryFieldAccess(calc, "id", new Object[] {1})[0]);
    }

    @Test
    void errorsKeepTheirType() {
        ReplayException unknown = assertThrows(ReplayException.class,
                () -> chain(Arrays.asList("self", "nope"), Arrays.asList(nv(), nv(1))));
        assertEquals(ExceptionType.Exception_Replay_CascadedInvokeUnsupportedMethod, unknown.getExceptionType());
        assertEquals("The method 'nope(Integer p0)' in the method chain is not supported by the class '" + Calc.class.getName() + "'.",
                unknown.getMessage());
        // a typed exception thrown by the target comes back as itself, first call or later in the chain
        InvalidParameterException direct = assertThrows(InvalidParameterException.class,
                () -> invoker.doInvoke(new Calc(), "Calc", "check", nv(3)));
        assertEquals(3, direct.getMessageArguments()[1]);
        assertThrows(InvalidParameterException.class, () -> chain(Arrays.asList("self", "check"), Arrays.asList(nv(), nv(3))));
        UnsupportedMethodException notImplemented = assertThrows(UnsupportedMethodException.class,
                () -> invoker.doInvoke(new Calc(), "Calc", "later", nv()));
        assertEquals(Arrays.asList("Calc", "later"), Arrays.asList(notImplemented.getMessageArguments()));
        ReplayException other = assertThrows(ReplayException.class,
                () -> invoker.translateInvokeException(new IllegalStateException("x"), "Calc", "m"));
        assertEquals(ExceptionType.Exception_Replay, other.getExceptionType());
    }

    @Test
    void returnValuesBecomeSerialisable() {
        ReturnValueConverter converter = new ReturnValueConverter(NgProtocol.getInstance().getSerializationRegistry());
        assertEquals(Arrays.asList(1, 2), converter.convert(new int[] {1, 2}));
        assertEquals("RUNNABLE", converter.convert(Thread.State.RUNNABLE));
        Calc calc = new Calc();
        assertEquals(Arrays.asList(Arrays.asList("x", calc.toString()), "NEW"),
                converter.convert(Arrays.asList(new Object[] {"x", calc}, Thread.State.NEW)));
        assertNull(converter.convert(null));
    }
}
