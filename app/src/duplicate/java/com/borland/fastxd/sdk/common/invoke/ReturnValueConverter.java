package com.borland.fastxd.sdk.common.invoke;

import com.borland.fastxd.sdk.common.basecomm.serialization.Registry;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Converts the return values of method calls into values that can be serialized:
 * lists, enum names, objects with a registered serializer, or strings.
 */
public class ReturnValueConverter {
    /** marker that the passed in object can not be processed by any handler */    
    protected static final Object INVALID_OBJECT_HANDLER_MARKER = new Object();
    /**
     * Decides whether a converted value passes through as is or is turned into its string form.
     */
    private final Registry mSerializationRegistry;
    
    /**
     * @param serializationRegistry used to identify if the result of a method call can
     * be serialized. If so, it will be passed as is, otherwise the result will be converted
     * to a string.
     */
    public ReturnValueConverter(Registry serializationRegistry) {
        mSerializationRegistry = serializationRegistry;
    }

    /**
     * Converts the object. Note that the processing of the object takes place
     * recursively using the convertRecursively method.
     */
    public Object convert(Object object) {
        Object result = convertRecursively(object);
        // The marker never leaves this class; callers of convert see null in its place.
        if (result != INVALID_OBJECT_HANDLER_MARKER) {
            return result;
        }
        return null;
    }

    /**
     * Converts the object to a value that is either covered by other registered serializers, or
     * a list of converted values. Certain built-in types will be converted:
     * 
     * - Arrays and all List<> instances are converted to List<Object>
     * - Enums are converted to strings
     * - User-defined conversions are applied before proceeding
     * 
     * If no serializer is registered for the result, its string representation is used.
     */
    private Object convertRecursively(Object object) {
        
        if (object == null) {
            return null;
        }

        if (object.getClass().isArray()) {
            return convertArray(object);
        }
        
        // make sure that sub-classes are handled the same way as lists
        if (object instanceof List) {
            return convertList(object);
        }

        if (object instanceof Enum) {
            // toString is used, so an enum that overrides it yields that text rather than its
            // constant name.
            return object.toString();
        }
        
        Object convertedObject = applyCustomConversion(object);
        
        if (convertedObject == INVALID_OBJECT_HANDLER_MARKER) {
            // An object that the custom hook refuses becomes null, so it stays in lists as a null
            // element.
            return null;
        }
        
        // handle complex types by calling serializer
        if (mSerializationRegistry.hasSerializerForObject(convertedObject)) {
            return convertedObject;
        }
        
        // if none found, use the string representation
        return convertedObject.toString();
    }

    private Object convertArray(Object object) {
        int arrayLength = Array.getLength(object);
        List list = new ArrayList(arrayLength);
        
        for (int i = 0; i < arrayLength; i++) {
            Object element = Array.get(object, i);
            // This goes through convert, so an element can never come back as the marker and the
            // check below is always true.
            Object converted = convert(element);
            if (converted != INVALID_OBJECT_HANDLER_MARKER) {
                list.add(converted);
            }
        }
        
        return list;
    }

    private Object convertList(Object object) {
        List list = (List) object;
        List convertedList = new ArrayList(list.size());
        
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object element = it.next();
            Object converted = convert(element);
            if (converted != INVALID_OBJECT_HANDLER_MARKER) {
                convertedList.add(converted);
            }
        }
        
        return convertedList;
    }

    /**
     * This hook method allows users to add additional handling.
     *
     * @param object The type to convert
     * @return The converted object or the general marker
     *   <code>INVALID_OBJECT_HANDLER_MARKER</code> if the object
     *   could not be handled
     */
    protected Object applyCustomConversion(Object object) {
        return object;
    }
}
