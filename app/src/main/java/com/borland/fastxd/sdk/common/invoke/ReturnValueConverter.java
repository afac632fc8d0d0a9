package com.borland.fastxd.sdk.common.invoke;

import com.borland.fastxd.sdk.common.basecomm.serialization.Registry;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * convert an object to a return values.
 *
 * arrays and lists are converted element by element, enums are sent as their string form,
 * objects without a serializer are sent as their string form.
 */
public class ReturnValueConverter {
  /**
   * this marker is used to determine if a return value can be handled by our serialization system.
   * It allows for distinguishing between a 'null' result and a value
   * that could not be handled by the underlying serialization system.
   */
  protected static final Object INVALID_OBJECT_HANDLER_MARKER = new Object();
  
  private final Registry mSerializationRegistry;

  public ReturnValueConverter(Registry serializationRegistry) {
    mSerializationRegistry = serializationRegistry;
  }

  public Object convert(Object object) {
    Object result = convertRecursively(object);
    // The marker is private plumbing and is mapped to null so it never reaches callers.
    if (result != INVALID_OBJECT_HANDLER_MARKER)
      return result;
    else
      return null;
  }

  /**
   * recursively perform the above replacement for lists and arrays.
   * @param object - the object
   * @return Object the converted object, null if the custom conversion marked it as not supported
   *
   */
  private Object convertRecursively(Object object) {
    if(object == null) {
      return null;
    } else if(object.getClass().isArray()) {
      return convertArray(object);
    } else if(object instanceof List) {
      return convertList(object);
    } else if(EnumConverter.enumsAvailable() && EnumConverter.getEnumClass().isInstance(object)) {
      // enums are sent as "toString()"
      return object.toString();
    } else {
      Object convertedObject = applyCustomConversion(object);
      // A subclass can return the marker to reject a value; at this level it becomes null.
      if (convertedObject == INVALID_OBJECT_HANDLER_MARKER)
        return null;
      
      if(mSerializationRegistry.hasSerializerForObject(convertedObject)) {
        return convertedObject;
      } else {
        // Objects the registry cannot serialize are sent as their toString form instead of
        // failing.
        return convertedObject.toString();
      }
    }
  }

  private Object convertArray(Object object) {
    int arrayLength = Array.getLength(object);
    List list = new ArrayList(arrayLength);
    for(int i = 0; i < arrayLength; i++) {
      Object element = Array.get(object, i);
      // convert already maps the marker to null, so rejected elements are kept as null entries
      // rather than dropped; this check never skips anything.
      Object converted = convert(element);
      if (converted != INVALID_OBJECT_HANDLER_MARKER)
        list.add(converted);
    }
    // Arrays of any component type, primitive included, come back as a List of converted elements.
    return list; // replace array by list
  }

  private Object convertList(Object object) {
    List list = (List)object;
    List convertedList = new ArrayList(list.size());
    for (Iterator it = list.iterator(); it.hasNext();) {
      Object element = it.next();
      Object converted = convert(element);
      if (converted != INVALID_OBJECT_HANDLER_MARKER)
        convertedList.add(converted);
    }
    return convertedList;
  }

  /**
   * hook for subclasses; by default the object is returned unchanged.
   */
  protected Object applyCustomConversion(Object object) {
    return object;
  }
}
