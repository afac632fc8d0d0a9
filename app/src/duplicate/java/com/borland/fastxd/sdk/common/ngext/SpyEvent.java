/*
 * Describes one spy event: a fixed name, an ordered list of named parameters, an optional object
 * path and locator, and an int flag mask. The flag helpers set or clear single bits with OR and
 * AND-NOT. setEventFlag overwrites the whole mask, so it must be called before any bit helper
 * whose effect should survive.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.types.ObjectDefinitionPath;
import com.borland.fastxd.sdk.common.types.RecordedObject;

import java.util.ArrayList;
import java.util.List;

public class SpyEvent {

    private ObjectDefinitionPath mObjectPath = null;
    private RecordedObject mLocator = null;
    private int mEventFlag;
    private final String mEventName;
    /**
     * Parameters keep the order they were added in and may repeat a name. getParams returns this
     * list itself, so changes made by callers show up in the event.
     */
    private final List<NamedValue> mParams;

    public SpyEvent(String eventName) {
        this(eventName, false);
    }

    public SpyEvent(String eventName, boolean isUserInput) {
        mParams = new ArrayList<NamedValue>();
        mEventName = eventName;
        // The mask is cleared before the user-input bit is applied. For example, isUserInput true
        // gives 1, and a later setProcessingHintDelay makes it 5.
        setEventFlag(0);
        setUserInputFlag(isUserInput);
    }

    public void addParameter(String name, Object value) {
        mParams.add(new NamedValue(name, value));
    }


    public void setEventObjDef(ObjectDefinitionPath objectPath) {
        mObjectPath = objectPath;
    }

    public void setEventLocator(RecordedObject locator) {
        mLocator = locator;
    }

    public int getEventFlag() {
        return mEventFlag;
    }

    public void setEventFlag(int eventFlag) {
        mEventFlag = eventFlag;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setUserInputFlag(boolean isUserInput) {
        // flag 1: user input
        if (isUserInput) {
            addEventFlag(1);
        } else {
            removeEventFlag(1);
        }
    }

    public void setProcessingHintNow() {
        // flag 2: processing hint "now"
        addEventFlag(2);
    }

    public void setProcessingHintDelay() {
        // flag 4: processing hint "delay"
        addEventFlag(4);
    }

    public void addEventFlag(int flag) {
        mEventFlag |= flag;
    }

    public void removeEventFlag(int flag) {
        mEventFlag &= ~(flag);
    }

    public ObjectDefinitionPath getObjectPath() {
        return mObjectPath;
    }

    public RecordedObject getEventLocator() {
        return mLocator;
    }

    public List<NamedValue> getParams() {
        return mParams;
    }
}
