package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Stand-in for the agent side that the SDK calls through interfaces the agent implements (client
 * session, option service, native TrueLog writer, screenshot service, ...): a test makes a dynamic
 * proxy for the interface it needs with {@link #create(Class)}. Every call is appended as one line
 * {@code method(arg, ...)} to the record file, if one is set; answers come from the functions given
 * by method name, other calls answer null, false or 0.
 */
public class AgentStandIn implements InvocationHandler {

    private final Map<String, Function<Object[], Object>> mAnswers = new HashMap<>();
    private File mRecordFile;

    public AgentStandIn(File recordFile) {
        mRecordFile = recordFile;
    }

    /** Sets the file the following calls are recorded to. */
    public void recordTo(File recordFile) {
        mRecordFile = recordFile;
    }

    /** Answers calls of the method with that name by applying the function to their arguments. */
    public AgentStandIn answer(String methodName, Function<Object[], Object> answer) {
        mAnswers.put(methodName, answer);
        return this;
    }

    public <T> T create(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A proxy passes null, not an empty array, for a call without arguments. The empty array
        // keeps join and the answer functions from ever seeing null.
        Object[] arguments = args == null ? new Object[0] : args;
        // equals, hashCode and toString from Object reach this handler too. Answering them here
        // keeps them out of the record file and the answers map, and makes a proxy equal only to
        // itself.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
            case "equals":
                return proxy == arguments[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "AgentStandIn@" + Integer.toHexString(System.identityHashCode(proxy));
            }
        }
        // The answer runs first, so a call that names the record file is recorded in it.
        Function<Object[], Object> answer = mAnswers.get(method.getName());
        Object result = answer != null ? answer.apply(arguments) : null;
        record(method.getName() + "(" + join(arguments) + ")");
        // A primitive return type cannot take null, because unboxing it would throw. A missing or
        // null answer therefore becomes the zero value of that type.
        if (result == null && method.getReturnType().isPrimitive()) {
            return defaultValue(method.getReturnType());
        }
        return result;
    }

    private static String join(Object[] arguments) {
        return Arrays.stream(arguments).map(AgentStandIn::render).collect(Collectors.joining(", "));
    }

    /**
     * NamedValue prints as name=value and lists print in brackets, both rendered recursively.
     * Anything else goes through String.valueOf, so a null argument prints as null.
     */
    private static String render(Object argument) {
        if (argument instanceof NamedValue) {
            return ((NamedValue) argument).getName() + "=" + render(((NamedValue) argument).getValue());
        } else if (argument instanceof List) {
            return "[" + join(((List<?>) argument).toArray()) + "]";
        }
        return String.valueOf(argument);
    }

    /**
     * Synchronized so appends from calls on several threads go one at a time. With no record file,
     * calls are still answered but nothing is written.
     */
    private synchronized void record(String line) throws IOException {
        if (mRecordFile != null) {
            Files.write(mRecordFile.toPath(), (line + System.lineSeparator()).getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == void.class) {
            return null;
        } else if (type == char.class) {
            return '\0';
        } else if (type == long.class) {
            return 0L;
        } else if (type == double.class) {
            return 0d;
        } else if (type == float.class) {
            return 0f;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        }
        // Only int is left among the primitive types here, so an int method answers 0.
        return 0;
    }
}
