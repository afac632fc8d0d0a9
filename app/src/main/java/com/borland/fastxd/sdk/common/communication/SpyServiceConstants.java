/*
 * Holds the numeric ids that name ISpyService operations and the typed keys used to pass their
 * arguments as named values. The ids are plain int constants. Each parameter key is a
 * TypedNamedValueAccessor that pairs a fixed name string with the Java type of its value. Nothing
 * here is computed, so both ends of a call depend on using the same ids and name strings.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.common.types.ClassMapMember;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.basecomm.types.TypedNamedValueAccessor;
import com.borland.fastxd.sdk.common.types.LinkObject;

import java.util.List;
import java.util.Map;

/**
 * Defines constants related to ISpyService method names and method parameters.
 */
public final class SpyServiceConstants {

    /**
     * Operation ids run from 102 to 122 with no value shared between two constants; 107 and 110
     * are not assigned.
     */
    public static final int IS_ACTIVE = 102;

    /**
     * The Integer keys PARAM_CAPTURE and PARAM_DEPTH below match enumChildren's capture setting
     * and depth in name and type. Under that method's contract, a depth of 1 covers direct
     * children only, and Integer.MAX_VALUE covers all of them.
     */
    public static final int ENUM_CHILDREN = 103;
    public static final int INVOKE_METHOD = 104;

    public static final int LOCATE_CHILD_SPY = 105;

    public static final int REMOVE_CHILD_SPY = 106;
    public static final int GET_PROPERTIES = 108;
    public static final int SET_PROPERTIES = 109;

    public static final int FILL_OBJDEFINITION_PATH = 111;
    public static final int SET_ACTIVE = 112;
    public static final int GET_ALIVE_TICKS = 113;
    public static final int ABORT_INVOKE = 114;
    public static final int FIND = 115;
    public static final int FILL_OBJECTDEFINITION = 116;
    public static final int GET_CHILD_SPIES = 117;
    public static final int GET_UNIQUE_LOCATOR = 118;
    public static final int GET_ALL_PROPERTIES = 119;
    public static final int EXISTS = 120;
    public static final int WAIT_FOR_PAINT_IDLE = 121;
    public static final int SET_LINK_OBJECTS_OF_CHILD_SPIES_WITH_PROCESS_CHILDREN = 122;

    /**
     * The string given to each accessor is its parameter name. The generic type records the Java
     * type of that parameter's value, for example Integer for an object handle.
     */
    public static final TypedNamedValueAccessor<Integer> PARAM_OBJHANDLE = new TypedNamedValueAccessor<Integer>(
            "ObjHandle");
    public static final TypedNamedValueAccessor<Integer> PARAM_LOCATOR_GENERATION_MODE = new TypedNamedValueAccessor<Integer>(
            "LocatorGenerationMode");
    public static final TypedNamedValueAccessor<List<String>> PARAM_CUSTOM_ATTRIBUTES = new TypedNamedValueAccessor<List<String>>(
            "CustomAttributes");
    public static final TypedNamedValueAccessor<Integer> PARAM_PARENTOBJECTHANDLE = new TypedNamedValueAccessor<Integer>(
            "ParentObjHandle");
    public static final TypedNamedValueAccessor<Integer> PARAM_DEPTH = new TypedNamedValueAccessor<Integer>(
            "Depth");
    public static final TypedNamedValueAccessor<Integer> PARAM_CAPTURE = new TypedNamedValueAccessor<Integer>(
            "Capture");
    public static final TypedNamedValueAccessor<ClassMapMember> PARAM_CLASSMEMBERNAME = new TypedNamedValueAccessor<ClassMapMember>(
            "ClassMemberName");
    public static final TypedNamedValueAccessor<List<NamedValue>> PARAM_INVOKEPARAMS = new TypedNamedValueAccessor<List<NamedValue>>(
            "InvokeParams");

    public static final TypedNamedValueAccessor<LinkObject> PARAM_LINKOBJ = new TypedNamedValueAccessor<LinkObject>(
            "LinkObj");
    public static final TypedNamedValueAccessor<Integer> PARAM_FROMSPYID = new TypedNamedValueAccessor<Integer>(
            "FromSpyId");
    public static final TypedNamedValueAccessor<Integer> PARAM_FROMSPYCAPABILITIES = new TypedNamedValueAccessor<Integer>(
            "FromSpyCapabilities");
    public static final TypedNamedValueAccessor<Boolean> PARAM_LOCATESHAREDASCHILD = new TypedNamedValueAccessor<Boolean>(
            "LocateSharedAsChild");
    public static final TypedNamedValueAccessor<Integer> PARAM_OLDSPYID = new TypedNamedValueAccessor<Integer>(
            "OldSpyId");
    public static final TypedNamedValueAccessor<List<ClassMapMember>> PARAM_PROPNAMES = new TypedNamedValueAccessor<List<ClassMapMember>>(
            "PropNames");
    /**
     * Declared with a raw Map, so unlike the other keys its key and value types are not fixed;
     * setProperties itself takes a Map from ClassMapMember to Object.
     */
    public static final TypedNamedValueAccessor<Map> PARAM_PROPVALUES = new TypedNamedValueAccessor<Map>(
            "PropValues");
    public static final TypedNamedValueAccessor<Tree> PARAM_LOCATOR = new TypedNamedValueAccessor<Tree>(
            "Locator");
    public static final TypedNamedValueAccessor<Boolean> PARAM_FIRST = new TypedNamedValueAccessor<Boolean>(
            "First");
    public static final TypedNamedValueAccessor<Boolean> PARAM_ONLY_NAMES = new TypedNamedValueAccessor<Boolean>(
            "OnlyNames");
    public static final TypedNamedValueAccessor<Boolean> PARAM_FOR_VERIFICATION = new TypedNamedValueAccessor<Boolean>(
            "ForVerification");
    public static final TypedNamedValueAccessor<List<LinkObject>> PARAM_LINK_OBJECTS = new TypedNamedValueAccessor<List<LinkObject>>(
            "LinkObjects");

    /**
     * Private and empty, and the class is also final, so it cannot be instantiated from outside or
     * extended and serves only as a holder of constants.
     */
    private SpyServiceConstants() {
    }
}
