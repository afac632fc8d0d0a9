/*
 * Collects event names as string constants. The private constructor stops the class from being
 * instantiated.
 */
package com.borland.fastxd.sdk.common.ngext;

public class SpecialEvents {

    public static final String EVENTPROCESSING_HINT = "EventProcessingHint";

    public static final String ENUMERATION_HINT = "EnumerationHint";

    public static final String TRIGGER_IMAGE_RECORDING = "TriggerImageRecording";

    public static final String ACTIVEOBJECT_CHANGED = "ActiveObjectChanged";

    private SpecialEvents() {
        // nop
    }
}
