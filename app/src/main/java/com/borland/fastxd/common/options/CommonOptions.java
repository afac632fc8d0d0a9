/*
 * Holds the string keys by which options are named, one public static final String per option,
 * each value spelled the same as its identifier. The class is a constant holder only, so code
 * reads the keys statically as CommonOptions.OPT_ names. OptionsThatCanChangeInAppConfigWorkflow
 * builds its VALUES array from two of these keys, OPT_CUSTOM_DEVICES and
 * OPT_ENABLE_EMBEDDED_CHROME_SUPPORT. No option values or defaults are stored here, only the
 * names.
 */
package com.borland.fastxd.common.options;

/**
 * The name of options that are used between FastXD, the service and some technology domains such as mobile.
 *
 */
public class CommonOptions {

	/**
	 * The constructor is private and empty, so the class cannot be instantiated from outside, and
	 * it carries no instance state.
	 */
	private CommonOptions() {}
	
    /**
     * Each key is a compile-time constant set from a literal, so javac inlines the string into
     * every class that references it. After a value changes, those classes must be recompiled as
     * well, or they keep using the old string.
     */
    public static final String OPT_MOUSE_INPUT_DELAY = "OPT_MOUSE_INPUT_DELAY";

    public static final String OPT_KEYBOARD_INPUT_DELAY = "OPT_KEYBOARD_INPUT_DELAY";
	
    public static final String OPT_POST_REPLAY_DELAY = "OPT_POST_REPLAY_DELAY";
    
    public static final String OPT_OBJECT_ENABLED_TIMEOUT = "OPT_OBJECT_ENABLED_TIMEOUT";

    public static final String OPT_RUMBA_PRIOR_LABEL_LOCATION = "OPT_RUMBA_PRIOR_LABEL_LOCATION"; // values: WEST, NORTH, EAST, SOUTH

    public static final String OPT_WPF_CHECK_DISPATCHER_FOR_IDLE = "OPT_WPF_CHECK_DISPATCHER_FOR_IDLE"; // values: 1, 0

    public static final String OPT_RUMBA_EXCLUDE_OBJECTS = "OPT_RUMBA_EXCLUDE_OBJECTS"; // pipe-separated list of GUIDs

    public static final String OPT_LOG_LEVEL_TECHDOMAIN = "OPT_LOG_LEVEL_TECHDOMAIN";
    
	/**
	 * Recording and replay mode keys start here. Only the key strings are defined in this class;
	 * the values a mode accepts are not.
	 */
	public static final String OPT_RECORDING_MODE = "OPT_RECORDING_MODE";
 
	public static final String OPT_REPLAY_MODE = "OPT_REPLAY_MODE";

	public static final String OPT_REPLAY_HIGHLIGHT = "OPT_REPLAY_HIGHLIGHT";
	
	public static final String OPT_CLOSE_WINDOW_MENUS = "OPT_CLOSE_WINDOW_MENUS";
	
	public static final String OPT_CLOSE_WINDOW_BUTTONS = "OPT_CLOSE_WINDOW_BUTTONS";

	public static final String OPT_CLOSE_CONFIRM_BUTTONS = "OPT_CLOSE_CONFIRM_BUTTONS";
	
	public static final String OPT_CLOSE_DIALOG_KEYS = "OPT_CLOSE_DIALOG_KEYS";
	
	public static final String OPT_CLOSE_WINDOW_TIMEOUT = "OPT_CLOSE_WINDOW_TIMEOUT";
	
	public static final String OPT_CLOSE_WINDOW_POLL_INTERVAL = "OPT_CLOSE_WINDOW_POLL_INTERVAL";

	public static final String OPT_WAIT_RESOLVE_OBJDEF_RETRY = "OPT_WAIT_RESOLVE_OBJDEF_RETRY";
	
	public static final String OPT_RECORD_IMAGE_CLICK = "OPT_RECORD_IMAGE_CLICK";
	
	public static final String OPT_RECORD_TEXT_CLICK = "OPT_RECORD_TEXT_CLICK";
	
	public static final String OPT_RECORD_LISTVIEW_SELECT_BY_TYPEKEYS = "OPT_RECORD_LISTVIEW_SELECT_BY_TYPEKEYS";

	/**
	 * The truelog keys form one unbroken block. OPT_PAUSE_TRUELOG, further down, uses the same
	 * word but not the OPT_TRUELOG_ prefix, so a search by that prefix will not find it.
	 */
	public static final String OPT_TRUELOG_MODE = "OPT_TRUELOG_MODE";
	public static final String OPT_TRUELOG_FILEPATH = "OPT_TRUELOG_FILEPATH"; // *.ftl
	public static final String OPT_TRUELOG_INITSTRING = "OPT_TRUELOG_INITSTRING";
	public static final String OPT_TRUELOG_SCREENSHOT_DIRECTORY = "OPT_TRUELOG_SCREENSHOT_DIRECTORY"; 
	public static final String OPT_TRUELOG_SCREENSHOT_MODE = "OPT_TRUELOG_SCREENSHOT_MODE";
	public static final String OPT_TRUELOG_SCREENSHOT_DELAY = "OPT_TRUELOG_SCREENSHOT_DELAY";
	
    public static final String OPT_RESIZE_APPLICATION_BEFORE_RECORDING = "OPT_RESIZE_APPLICATION_BEFORE_RECORDING";
    
    public static final String OPT_COMPATIBILITY= "OPT_COMPATIBILITY";
    
    public static final String OPT_SYNC_TIMEOUT = "OPT_SYNC_TIMEOUT";

    public static final String OPT_SILVERLIGHT_ALLOW_OFF_SCREEN_CONTROLS = "OPT_SILVERLIGHT_ALLOW_OFF_SCREEN_CONTROLS";

    public static final String OPT_BITMAP_PIXEL_TOLERANCE = "OPT_BITMAP_PIXEL_TOLERANCE";

    public static final String OPT_BITMAP_MATCH_COUNT = "OPT_BITMAP_MATCH_COUNT";

    public static final String OPT_BITMAP_MATCH_TIMEOUT = "OPT_BITMAP_MATCH_TIMEOUT";

    public static final String OPT_BITMAP_MATCH_INTERVAL = "OPT_BITMAP_MATCH_INTERVAL";

    public static final String OPT_WEBDRIVER_PERFORMER_MODE = "OPT_WEBDRIVER_PERFORMER_MODE";
    
    /**
     * Delay in ms to hook to new spy active activity
     */
    public static final String OPT_SCREENSHOT_SPY_ACTIVITY_DELAY = "OPT_SCREENSHOT_SPY_ACTIVITY_DELAY";

    public static final String OPT_MATCH_ITEM_CASE = "OPT_MATCH_ITEM_CASE";

    public static final String OPT_CUSTOM_CONTROLS_FILEPATH = "OPT_CUSTOM_CONTROLS_FILEPATH";

    public static final String OPT_DISABLE_TIMEOUT_CORRECTION = "OPT_DISABLE_TIMEOUT_CORRECTION";

    public static final String OPT_HANG_APP_TIME_OUT = "OPT_HANG_APP_TIME_OUT";

    /**
     * Timeout in seconds to delay replay by XX seconds to wait for an object to appear in hierarchic children anyway
     * For replay without wait on resolve object definition (CA, OA), ie OPT_WAIT_RESOLVE_OBJDEF = 0
     */ 
    public static final String OPT_APPREADY_TIMEOUT = "OPT_APPREADY_TIMEOUT";
    
    /**
     * This key is declared next to OPT_APPREADY_TIMEOUT, and the two keys are separate strings.
     * Each one names its own option and is read on its own.
     */
    public static final String OPT_APPREADY_RETRY = "OPT_APPREADY_RETRY";

    /**
     * The value keeps the spelling ABSOLUT exactly as written. A respelled value would be a
     * different string and so a different key, no longer matching any key built from this
     * constant.
     */
    public static final String OPT_RECORD_SCROLLBAR_ABSOLUT = "OPT_RECORD_SCROLLBAR_ABSOLUT";

    public static final String OPT_VERIFY_UNIQUE = "OPT_VERIFY_UNIQUE";

    /**
     * The doc comment on OPT_APPREADY_TIMEOUT refers to this option's value 0, so the two keys are
     * meant to be read together.
     */
    public static final String OPT_WAIT_RESOLVE_OBJDEF = "OPT_WAIT_RESOLVE_OBJDEF";

    public static final String OPT_VERIFY_ENABLED_OBJDEF = "OPT_VERIFY_ENABLED_OBJDEF";

    public static final String OPT_VERIFY_ACTIVE_OBJDEF = "OPT_VERIFY_ACTIVE_OBJDEF";

    public static final String OPT_ENSURE_ACTIVE_OBJDEF = "OPT_ENSURE_ACTIVE_OBJDEF";

    public static final String OPT_LOCATOR_ATTRIBUTES_CASE_SENSITIVE = "OPT_LOCATOR_ATTRIBUTES_CASE_SENSITIVE";
   
    public static final String OPT_LOCATOR_RECORDING_ON_CLICK = "OPT_LOCATOR_RECORDING_ON_CLICK";
    
    public static final String OPT_RECORD_WEB_DRIVER = "OPT_RECORD_WEB_DRIVER";

    /**
     * OPT_CUSTOM_CONTROLS and OPT_CUSTOM_CONTROLS_FILEPATH are separate keys. One string is a
     * prefix of the other, so matching key names by prefix would not tell them apart.
     */
    public static final String OPT_CUSTOM_CONTROLS = "OPT_CUSTOM_CONTROLS";
    
    public static final String OPT_WPF_CUSTOM_CLASSES = "OPT_WPF_CUSTOM_CLASSES";

    /**
     * The value keeps the spelling APPLICATON exactly as in the identifier. Changing the letters
     * would produce a different key string.
     */
    public static final String OPT_EXCLUDE_APPLICATON_CONFIGURATIONS = "OPT_EXCLUDE_APPLICATON_CONFIGURATIONS";

    public static final String OPT_HIERARCHIC_CA = "OPT_HIERARCHIC_CA";

    public static final String OPT_HIERARCHIC_OA = "OPT_HIERARCHIC_OA";

    public static final String OPT_WPF_PREFILL_ITEMS = "OPT_WPF_PREFILL_ITEMS";

    public static final String OPT_WPF_PREFILL_ITEMS_EXCLUDE_APPLICATIONS = "OPT_WPF_PREFILL_ITEMS_EXCLUDE_APPLICATIONS";

    public static final String OPT_DISABLE_MENU_IDLE_TRACKING = "OPT_DISABLE_MENU_IDLE_TRACKING";

    public static final String OPT_PAUSE_TRUELOG = "OPT_PAUSE_TRUELOG";

    public static final String OPT_ITEM_RECORD = "OPT_ITEM_RECORD";

    public static final String OPT_RECORD_ENUMERATION = "OPT_RECORD_ENUMERATION";

    public static final String OPT_RECORD_ENUMERATION_STEPS = "OPT_RECORD_ENUMERATION_STEPS";

    public static final String OPT_RECORD_BROWSER_ENUMERATION = "OPT_RECORD_BROWSER_ENUMERATION";

    public static final String OPT_ALTERNATE_RECORD_BREAK = "OPT_ALTERNATE_RECORD_BREAK";

    public static final String OPT_RECORD_OBJECTMAPS= "OPT_RECORD_OBJECTMAPS";

    public static final String OPT_RECORD_OBJECTMAPS_MODE = "OPT_RECORD_OBJECTMAPS_MODE";
        
    public static final String OPT_RECORD_SCREEN_VERIFICATIONS = "OPT_RECORD_SCREEN_VERIFICATIONS";

    public static final String OPT_REPLAY_SCREEN_VERIFICATIONS = "OPT_REPLAY_SCREEN_VERIFICATIONS";

    public static final String OPT_SHOW_PLAYBACK_STATUS_DIALOG = "OPT_SHOW_PLAYBACK_STATUS_DIALOG";

    public static final String OPT_PLAYBACK_STATUS_DIALOG_SCREENSHOTS = "OPT_PLAYBACK_STATUS_DIALOG_SCREENSHOTS";

    public static final String OPT_USE_ANSICALL = "OPT_USE_ANSICALL";

    /**
     * This key is distinct from OPT_TRUELOG_SCREENSHOT_MODE above. The two strings differ, so they
     * name separate options even though both end in SCREENSHOT_MODE.
     */
    public static final String OPT_SCREENSHOT_MODE = "OPT_SCREENSHOT_MODE";

    public static final String OPT_SCREENSHOT_STEPS = "OPT_SCREENSHOT_STEPS";

    public static final String OPT_IMAGE_VERIFICATION_DEFAULT_ACCURACY = "OPT_IMAGE_VERIFICATION_DEFAULT_ACCURACY";

    public static final String OPT_IMAGE_ASSET_DEFAULT_ACCURACY = "OPT_IMAGE_ASSET_DEFAULT_ACCURACY";

    public static final String OPT_REMOVE_FOCUS_ON_CAPTURE_TEXT = "OPT_REMOVE_FOCUS_ON_CAPTURE_TEXT";

    public static final String OPT_RECORD_MOUSEMOVES = "OPT_RECORD_MOUSEMOVES";

    public static final String OPT_RECORD_MOUSEMOVE_DELAY = "OPT_RECORD_MOUSEMOVE_DELAY";

    public static final String OPT_RECORDING_ANALOG = "OPT_RECORDING_ANALOG";

    public static final String OPT_TRANSPARENT_CLASSES = "OPT_TRANSPARENT_CLASSES";

    public static final String OPT_FIREFOX_SINGLE_WINDOW_MODE = "OPT_FIREFOX_SINGLE_WINDOW_MODE";

    /**
     * The OPT_XBROWSER_ keys run from here to OPT_XBROWSER_LOCATOR_ATTRIBUTE_VALUE_BLACKLIST with
     * no other keys in between.
     */
    public static final String OPT_XBROWSER_SYNC_MODE = "OPT_XBROWSER_SYNC_MODE";
    
    public static final String OPT_XBROWSER_RECORD_LOWLEVEL = "OPT_XBROWSER_RECORD_LOWLEVEL";

    public static final String OPT_XBROWSER_SYNC_FLAGS = "OPT_XBROWSER_SYNC_FLAGS";

    public static final String OPT_XBROWSER_TIMER_SYNC_MODE = "OPT_XBROWSER_TIMER_SYNC_MODE";

    public static final String OPT_XBROWSER_TIME_WARP_MODE = "OPT_XBROWSER_TIME_WARP_MODE";

    public static final String OPT_XBROWSER_SYNC_TIMEOUT = "OPT_XBROWSER_SYNC_TIMEOUT";

    public static final String OPT_XBROWSER_SYNC_WARNING_TIME = "OPT_XBROWSER_SYNC_WARNING_TIME";

    public static final String OPT_XBROWSER_SYNC_WARNING_ENABLED = "OPT_XBROWSER_SYNC_WARNING_ENABLED";

    public static final String OPT_XBROWSER_SYNC_EXCLUDE_URLS = "OPT_XBROWSER_SYNC_EXCLUDE_URLS";

    /**
     * This key and OPT_XBROWSER_INCLUDE_IFRAMES, two constants down, are separate keys. Nothing in
     * this class relates one to the other, so any precedence between them rests with the code that
     * reads them.
     */
    public static final String OPT_XBROWSER_EXCLUDE_IFRAMES = "OPT_XBROWSER_EXCLUDE_IFRAMES";

    public static final String OPT_XBROWSER_BITMAP_MAX_FULLPAGE_DIMENSION = "OPT_XBROWSER_BITMAP_MAX_FULLPAGE_DIMENSION";

    public static final String OPT_XBROWSER_INCLUDE_IFRAMES="OPT_XBROWSER_INCLUDE_IFRAMES";
    
    public static final String OPT_XBROWSER_ENABLE_JAVASCRIPT_ERRORLOGGING = "OPT_XBROWSER_ENABLE_JAVASCRIPT_ERRORLOGGING";

    public static final String OPT_XBROWSER_ENABLE_IFRAME_SUPPORT = "OPT_XBROWSER_ENABLE_IFRAME_SUPPORT";
    
    public static final String OPT_XBROWSER_ENABLE_SMART_CLICK_POSITION = "OPT_XBROWSER_ENABLE_SMART_CLICK_POSITION";

    public static final String OPT_XBROWSER_FIND_VISIBLE_CHILDREN_OF_HIDDEN_PARENTS = "OPT_XBROWSER_FIND_VISIBLE_CHILDREN_OF_HIDDEN_PARENTS";

    public static final String OPT_XBROWSER_FIND_HIDDEN_INPUT_FIELDS = "OPT_XBROWSER_FIND_HIDDEN_INPUT_FIELDS";

    public static final String OPT_XBROWSER_FORCE_SYNCHRONOUS_JAVASCRIPT_EXECUTION = "OPT_XBROWSER_FORCE_SYNCHRONOUS_JAVASCRIPT_EXECUTION";
    
    public static final String OPT_XBROWSER_ENABLE_JAVASCRIPT_INJECTION = "OPT_XBROWSER_ENABLE_JAVASCRIPT_INJECTION";

    public static final String OPT_XBROWSER_LOCATOR_MAX_ATTRIBUTE_VALUE_LENGTH = "OPT_XBROWSER_LOCATOR_MAX_ATTRIBUTE_VALUE_LENGTH";
    
    public static final String OPT_XBROWSER_LOCATOR_NAME_USE_CLASS = "OPT_XBROWSER_LOCATOR_NAME_USE_CLASS";

    public static final String OPT_XBROWSER_LOCATOR_USE_ADDITIONAL_ATTRIBUTES = "OPT_XBROWSER_LOCATOR_USE_ADDITIONAL_ATTRIBUTES";

    public static final String OPT_XBROWSER_LOCATOR_ATTRIBUTE_NAME_BLACKLIST="OPT_XBROWSER_LOCATOR_ATTRIBUTE_NAME_BLACKLIST";
    
    public static final String OPT_XBROWSER_LOCATOR_ATTRIBUTE_VALUE_BLACKLIST = "OPT_XBROWSER_LOCATOR_ATTRIBUTE_VALUE_BLACKLIST";

    public static final String OPT_CUSTOM_ATTRIBUTES = "OPT_CUSTOM_ATTRIBUTES";

    /**
     * OptionsThatCanChangeInAppConfigWorkflow.VALUES lists this key together with
     * OPT_ENABLE_EMBEDDED_CHROME_SUPPORT. Removing or renaming either constant breaks that array
     * at compile time.
     */
    public static final String OPT_CUSTOM_DEVICES = "OPT_CUSTOM_DEVICES";

    public static final String OPT_ENABLE_ACCESSIBILITY = "OPT_ENABLE_ACCESSIBILITY";

    public static final String OPT_KILL_HANGING_APPS = "OPT_KILL_HANGING_APPS";

    /**
     * This is the second entry of OptionsThatCanChangeInAppConfigWorkflow.VALUES. That array
     * refers to these constants by name, so any key added to it must first be declared in this
     * class.
     */
    public static final String OPT_ENABLE_EMBEDDED_CHROME_SUPPORT = "OPT_ENABLE_EMBEDDED_CHROME_SUPPORT";

    public static final String OPT_ENABLE_MOBILE_WEBVIEW_FALLBACK_SUPPORT = "OPT_ENABLE_MOBILE_WEBVIEW_FALLBACK_SUPPORT";

    /**
     * A new key needs a value that is unique among all the constants here. Two constants with the
     * same string would name the same option.
     */
    public static final String OPT_ASSET_NAMESPACE = "OPT_ASSET_NAMESPACE";

}
