package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.common.types.Color;
import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.common.types.ItemPath;
import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.Range;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.TextPosition;
import com.borland.fastxd.common.types.TextRange;
import com.borland.fastxd.common.types.Tree;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ParameterDefaultValues {

    private static ParameterDefaultValues sInstance;

    /**
     * Gets an instance of ParameterDefaultValues
     *
     * @return The instance of ParameterDefaultValues to be used
     */
    public static ParameterDefaultValues getInstance() {
        // The lazy creation is not synchronized, so concurrent first calls can each build their
        // own instance.
        if ( sInstance == null ) {
            sInstance = new ParameterDefaultValues();
        }
        return sInstance;
    }

    private Map mDefaultValues;

    /**
     * Protected constructor. The private instance variables will be
     * intialized by this constructor.
     */
    protected ParameterDefaultValues() {
        mDefaultValues = new HashMap();

        ItemIdentifier defaultItemIdentifier = new ItemIdentifier("itemName", 0);
        String defaultString = "";
        Integer defaultInteger = new Integer(0);
        ItemPath defaultItemPath = new ItemPath();

        defaultItemPath.append(defaultItemIdentifier);
        TextPosition defaultTextPosition = new TextPosition(0, 0);

        setDefaultValue(CommonDataType.BOOLEAN, Boolean.FALSE);
        Color color = new Color(0, 0, 0);
        setDefaultValue(CommonDataType.COLOR, color);
        // The date default is taken once at construction and stays the same for the life of the
        // instance.
        setDefaultValue(CommonDataType.DATE, new Date());
        setDefaultValue(CommonDataType.INTEGER, defaultInteger);
        setDefaultValue(CommonDataType.INDEX, defaultInteger);
        // Autoboxed to Integer, which must be assignable to the mouse button type or construction
        // fails.
        setDefaultValue(CommonDataType.MOUSEBUTTON, 1);
        setDefaultValue(CommonDataType.ITEMIDENTIFIER, defaultItemIdentifier);
        setDefaultValue(CommonDataType.ITEMPATH, defaultItemPath);
        setDefaultValue(CommonDataType.MODSTATE, new ModifierKeyState(false, false, false));
        setDefaultValue(CommonDataType.POINT, new Point(0, 0));
        setDefaultValue(CommonDataType.RANGE, new Range(0, 0));
        setDefaultValue(CommonDataType.REAL, new Double(0.0));
        setDefaultValue(CommonDataType.STRING, defaultString);
        setDefaultValue(CommonDataType.TEXTPOSITION, defaultTextPosition);
        setDefaultValue(CommonDataType.TEXTRANGE, new TextRange(defaultTextPosition, defaultTextPosition));
        setDefaultValue(CommonDataType.TREE, new Tree());
        setDefaultValue(CommonDataType.FILE, "");
        setDefaultValue(CommonDataType.RECT, new Rect(0, 0, 0, 0));

    }

    /**
     * Sets the default value of the given datatype to the given value.
     *
     * @param commonDataType
     *            The datatype to have a default value.
     * @param value
     *            The default value of the datatype.
     * @throws IllegalArgumentException
     *             Throws IllegalArgumentException if the given value is not a
     *             valid for the given datatype or the default value does not
     *             implement the Serializable interface.
     */
    private void setDefaultValue(CommonDataType commonDataType, Object value) {

        // check if the given value is valid for the given datatype
        if (!commonDataType.getType().isAssignableFrom(value.getClass()))
            throw new IllegalArgumentException("'" + String.valueOf(value) + "' is not a valid " + value.getClass());

        if (!(value instanceof Serializable))
            throw new IllegalArgumentException("Default value must implement " + Serializable.class);

        this.mDefaultValues.put(commonDataType, value);
    }

    /**
     * Returns the default value for the given datatype.
     *
     * @param commonDataType
     *            The datatype for which the default value should be returned.
     * @return The default value or null if no default value was set for the
     *         given datatype.
     */
    public Object getDefaultValueForType(CommonDataType commonDataType) {
        Object object = this.mDefaultValues.get(commonDataType);
        if (object == null) {
            // Types without a stored default fall back by name: any type whose name starts with
            // "list" gets a shared immutable empty list.
            if (commonDataType.getName().startsWith("list")) {
                return Collections.EMPTY_LIST;
            }

            if (commonDataType.getType().isEnum()) {
                try {
                    Method valuesMethod = commonDataType.getType().getMethod("values");
                    Enum[] values = (Enum[]) valuesMethod.invoke(null);
                    // An enum with no constants makes this index throw, which is caught so null is
                    // returned.
                    return values[0];
                } catch (Exception e) {
                    return object;
                }
            }
        }
        return object;
    }
}
