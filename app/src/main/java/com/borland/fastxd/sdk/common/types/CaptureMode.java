package com.borland.fastxd.sdk.common.types;

/**
 * Contains values for different capturing types. 
 */
public enum CaptureMode {
    /** The object picker capture */
    NO_DYNAMIC_PROPERTIES_CAPTURE,
    
    /** recording */
    RECORD_CAPTURE,
    
    /** replay */
    REPLAY_CAPTURE,
    
    /** screen verification */
    SCREEN_VERIFICATION,
    
    /** remote recording capture */ 
    REMOTE_RECORDING_CAPTURE,
    
    /** AI capture */
    AI_CAPTURE;
}
