/*
 * Holds shared constants for a tech-domain service protocol: integer command codes 200 to 204,
 * string method names for tech-domain invocation, and typed named-value accessors. Each accessor
 * pairs a string key with a generic value type, so a parameter is always looked up under the same
 * name and read as the same type. The class cannot be instantiated, because its only constructor
 * is private.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.types.TypedNamedValueAccessor;

import java.util.List;

public class TechDomainServiceConstants
{
    /**
     * Command codes run from 200 to 204, and each must stay distinct so a receiver can tell the
     * operations apart.
     */
    public static final int LOAD_TECHDOMAIN             = 200;
    public static final int UNLOAD_TECH_DOMAIN          = 201;
    public static final int SET_OPTION                  = 202;
    public static final int GET_OPTION                  = 203;
    public static final int INVOKE_ON_TECHDOMAIN        = 204;


    /**
     * These are method names carried as plain strings, not numeric codes, so both ends must spell
     * them exactly alike.
     */
    public static final String   UPDATE_SPIES_TECHDOMAIN_METHOD      = "UpdateSpies";
    public static final String   UNREGISTER_WEB_DRIVER_SPIES_TECHDOMAIN_METHOD = "UnregisterWebDriverSpies";
    public static final String   SET_BROWSER_PROCESS_ID_TECHDOMAIN_METHOD = "SetBrowserProcessId";


    /**
     * The string given to each accessor is the key under which the value travels. Renaming a key
     * changes the protocol contract, while the Java field name can change freely.
     */
    public static final TypedNamedValueAccessor<Integer> PARAM_COMMUNICATION_TIMEOUT        = new TypedNamedValueAccessor<Integer>( "CommTimeout" );
    public static final TypedNamedValueAccessor<Integer> PARAM_AGENT_PORT                   = new TypedNamedValueAccessor<Integer>( "AgentPort" );
    public static final TypedNamedValueAccessor<String>  PARAM_AGENT_HOST                   = new TypedNamedValueAccessor<String>( "AgentHost" );
    public static final TypedNamedValueAccessor<String>  PARAM_TD_NAME                      = new TypedNamedValueAccessor<String>( "TechDomainName" );
    public static final TypedNamedValueAccessor<Integer> PARAM_TD_ID                        = new TypedNamedValueAccessor<Integer>( "TechDomainId" );

    // technology domain specific parameters
    public static final TypedNamedValueAccessor<List<String>> PARAM_TD_CLASS                = new TypedNamedValueAccessor<List<String>>( "techDomainClass" );
    /**
     * Class and library paths are typed as List<Object>, while class names are List<String>, so
     * elements read through these two accessors need a cast.
     */
    public static final TypedNamedValueAccessor<List<Object>> PARAM_TD_CLASS_PATH           = new TypedNamedValueAccessor<List<Object>>( "techDomainClassPath" );
    public static final TypedNamedValueAccessor<List<Object>> PARAM_TD_LIB_PATH             = new TypedNamedValueAccessor<List<Object>>( "techDomainLibPath" );

    // stub technology domain parameters
    public static final TypedNamedValueAccessor<List<String>> PARAM_TD_STUB_CLASS           = new TypedNamedValueAccessor<List<String>>( "techDomainStubClass" );
    /**
     * The stub keys mirror the three above with "Stub" in the name, so both sets can be present
     * without key clashes.
     */
    public static final TypedNamedValueAccessor<List<Object>> PARAM_TD_STUB_CLASS_PATH      = new TypedNamedValueAccessor<List<Object>>( "techDomainStubClassPath" );
    public static final TypedNamedValueAccessor<List<Object>> PARAM_TD_STUB_LIB_PATH        = new TypedNamedValueAccessor<List<Object>>( "techDomainStubLibPath" );

    // dynamic invocation
    public static final TypedNamedValueAccessor<String>        PARAM_INVOKE_FUNCTION_NAME   = new TypedNamedValueAccessor<String>( "InvokeFunctionName" );
    /**
     * The invocation parameters are an untyped list, so argument types are left to whatever
     * handles the function named by PARAM_INVOKE_FUNCTION_NAME.
     */
    public static final TypedNamedValueAccessor<List<Object>>  PARAM_INVOKE_PARAMS          = new TypedNamedValueAccessor<List<Object>>( "InvokeParams" );

    /**
     * Private constructor, because the class only carries static constants.
     */
    private TechDomainServiceConstants()
    {}
}
