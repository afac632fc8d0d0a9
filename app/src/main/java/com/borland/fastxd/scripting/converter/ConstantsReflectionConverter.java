package com.borland.fastxd.scripting.converter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * A helper class to convert object which are constant. <br>
 * 
 * 
 */
public class ConstantsReflectionConverter<T> {

    private Map<T, String> mConstantValues = new HashMap<T, String>();
    private Map<String, T> mConstantNames = new HashMap<String, T>();

    private Class mContainerClass;
    /** The class type of the values inside the containerClass */
    private Class<T> mConstantsClass;

    /**
     * Creates and instance of this converter
     * 
     * @param constantsClass
     *            the class of the constants , must not be {@code null}
     * @param containerClass
     *            the class containing the constants, must not be {@code null}
     */
    public ConstantsReflectionConverter(Class<T> constantsClass, Class containerClass) {
        super();
        mContainerClass = containerClass;
        mConstantsClass = constantsClass;
        init();
    }

    /**
     * Init method which will be called by the constructor.
     */
    protected void init() {
        // Only declared fields of the container are read, and get(null) assumes they are static;
        // an instance field would throw a NullPointerException.
        for (Field field : mContainerClass.getDeclaredFields()) {
            if (mConstantsClass.isAssignableFrom(field.getType())) {
                try {
                    @SuppressWarnings("unchecked")
                    T fieldValue = (T)field.get(null);
                    String fieldName = field.getName();
                    // If two constants hold equal values, the last field wins in this map, while
                    // both names still resolve.
                    mConstantValues.put(fieldValue, fieldName);
                    mConstantNames.put(fieldName, fieldValue);
                } catch (IllegalAccessException e) {
                    // FIXME if this happens we don't know anything about it
                }
            }
        }
    }

    /**
     * Returns the name of a constant.
     * 
     * @param value
     *            must not be null
     * @return null if the given object is not a constant or the constant name
     */
    public String getConstantNameForValue(T value) {
        return mConstantValues.get(value);
    }

    /**
     * @param scriptableObject
     *            the object which shall be parsed to a string representation
     * @return the script representation
     */
    public String getScriptableString(T scriptableObject) {
        String constantName = getConstantNameForValue(scriptableObject);
        if (constantName != null) {
            return constantName;
        } else {
            // An unknown value yields the text "null", which getTypeFromString cannot turn back
            // into a value unless a constant is named that.
            return "null";
        }
    }

    /**
     * @param scriptedString
     *            the constantName
     * @return the corresponding type
     */
    public T getTypeFromString(String scriptedString) {
        return mConstantNames.get(scriptedString);
    }
}
