/*
 * Mutable description of one event seen while spying: a name, a bit-flag field, an optional object
 * path and locator, and a list of named parameters. Flag bit 1 marks user input, and bits 2 and 4
 * are processing hints. The helper setters OR bits in or clear them, so flags combine. A new event
 * starts with flag 0, plus the user-input bit when requested.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.util.ArrayList;
import java.util.List;

public class SpyEvent {
   private final String mEventName; 
   private int mEventFlag;
   private ObjectDefinitionPath mObjectPath = null;
   private RecordedObject mLocator = null;             
   /**
    * Parameters keep insertion order and allow duplicate names.
    */
   private final List<NamedValue> mParams;
   
   public SpyEvent(String eventName) {
       this(eventName, false);
   }
   
   public SpyEvent(String eventName, boolean isUserInput)
   {
       mParams = new ArrayList<NamedValue> ();
       this.mEventName = eventName;
       // Resets flags first, so after construction the user-input bit is the only one that can be
       // set.
       setEventFlag(0);
       setUserInputFlag(isUserInput);
   }

   public void addParameter(String name, Object value) {
       mParams.add(new NamedValue(name, value));
   }
   
   public void setEventObjDef (ObjectDefinitionPath objectPath) {
       this.mObjectPath = objectPath;
   }
   
   public void setEventLocator (RecordedObject locator) {
       this.mLocator = locator;
   }

   public int getEventFlag() {
       return this.mEventFlag;
   }
    
   /**
    * Replaces every bit, including the user-input and hint bits.
    */
   public void setEventFlag(int flag) {
       this.mEventFlag = flag;
   }
   
   public String getEventName() {
       return this.mEventName;
   }

   // bit 1: user input
   public void setUserInputFlag(boolean isUserInput) {
       if (isUserInput) {
           addEventFlag(1);
       }
       else {
           removeEventFlag(1);
       }
    }

    // bit 2: process now
    public void setProcessingHintNow() {
        addEventFlag(2);
    }
    
    // bit 4: process delayed
    public void setProcessingHintDelay() {
        addEventFlag(4);
    }

   public void addEventFlag(int flag) {
       mEventFlag |= flag;
   }

    public void removeEventFlag(int flag) {
       // Example: flags 7 with removeEventFlag(2) gives 5.
       mEventFlag &= ~flag;
    }
    
   public ObjectDefinitionPath getObjectPath() {
       return this.mObjectPath;
   }
   
   public RecordedObject getEventLocator() {
       return this.mLocator;
   }
   
    
   public List<NamedValue> getParams ()
   {
       // Returns the live list, so changes a caller makes alter this event's parameters.
       return mParams;
   }
}
