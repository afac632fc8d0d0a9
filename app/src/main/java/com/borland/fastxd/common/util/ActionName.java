package com.borland.fastxd.common.util;

import java.io.Serializable;

/**
 * Immutable class wrapping an action name
 */
@SuppressWarnings("serial")
public class ActionName implements Serializable {

    /**
     * Final and set once, so the wrapper cannot change after construction; null is accepted as
     * given.
     */
    private final String mActionName;

    /**
     * Constructor
     * 
     * @param actionName
     *            action name
     */
    public ActionName(String actionName) {
        mActionName = actionName;
    }

    /**
     * @return wrapped action name
     */
    public String getActionName() {
        return mActionName;
    }

    @Override
    public String toString() {
        // Returns the raw name, so it is null when the wrapper was built with null.
        return mActionName;
    }
}
