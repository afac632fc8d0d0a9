/*
 * Defines the string keys under which options are named, grouped by area under the section
 * comments. Each constant's value is the same text as its identifier. The class has no state or
 * methods, and its private constructor stops it from being created, so callers only read the
 * static fields. These are compile-time constants, so their text is copied into every class that
 * uses them, and changing a value means recompiling those classes as well.
 * OptionsThatCanChangeInAppConfigWorkflow.VALUES reuses two of these keys in its own array.
 */
package com.borland.fastxd.sdk.common.option;

/**
 * Collection of option key names for the supported platforms
 */
public class CommonOptions {

	/**
	 * Since this is the only constructor and it is private, code outside the class can neither
	 * create an instance nor extend it. All access goes through the static fields.
	 */
	private CommonOptions() {
		//this constructor intentionally left blank, this class won't be instantiated
	}

	/* GENERAL SDK BEHAVIORS */
	//GENERAL OPTIONS
	public static final String OPT_OCR_LANGUAGES                                                = "OPT_OCR_LANGUAGES"; //List<String>
	/**
	 * Only the key text is fixed here. Every constant is a plain String, so the value types named
	 * in the trailing notes are not enforced by this class and hold only as far as the code
	 * storing and reading each option keeps to them.
	 */
	public static final String OPT_CUSTOM_ATTRIBUTES                                            = "OPT_CUSTOM_ATTRIBUTES"; //Dictionary<string, object>
	/**
	 * This key and the image-asset accuracy key below are separate strings. Setting one has no
	 * effect on the other, even though both notes give an int accuracy.
	 */
	public static final String OPT_IMAGE_VERIFICATION_DEFAULT_ACCURACY                          = "OPT_IMAGE_VERIFICATION_DEFAULT_ACCURACY"; //int Accuracy
	public static final String OPT_IMAGE_ASSET_DEFAULT_ACCURACY                                 = "OPT_IMAGE_ASSET_DEFAULT_ACCURACY"; //int Accuracy
	/**
	 * This key has no type note, unlike its neighbours, so the expected value type cannot be read
	 * from this class. The extra tab alignment changes nothing in the value.
	 */
	public static final String OPT_AI_MAX_NATIVE_OBJECT_DISTANCE																= "OPT_AI_MAX_NATIVE_OBJECT_DISTANCE";

	//CLIENT APPLICATION OPTIONS
	public static final String OPT_PREVENT_SCREEN_LOCKING                                       = "OPT_PREVENT_SCREEN_LOCKING"; //bool
	public static final String OPT_KILL_HANGING_APPS                                            = "OPT_KILL_HANGING_APPS"; //bool
	/**
	 * As with several keys in this group, no type note is given. The value is still the
	 * identifier's own text.
	 */
	public static final String OPT_POST_REPLAY_DELAY                                            = "OPT_POST_REPLAY_DELAY";
	public static final String OPT_HANG_APP_TIME_OUT                                            = "OPT_HANG_APP_TIME_OUT";
	/**
	 * This key and the next differ by a single letter in their suffix and are independent keys.
	 * Changing either suffix in the value would make it a different key.
	 */
	public static final String OPT_HIERARCHIC_CA                                                = "OPT_HIERARCHIC_CA"; //bool
	public static final String OPT_HIERARCHIC_OA                                                = "OPT_HIERARCHIC_OA"; //bool
	public static final String OPT_LOCATOR_ATTRIBUTES_CASE_SENSITIVE                            = "OPT_LOCATOR_ATTRIBUTES_CASE_SENSITIVE"; //bool
	public static final String OPT_MATCH_ITEM_CASE                                              = "OPT_MATCH_ITEM_CASE"; //bool
	public static final String OPT_DISABLE_MENU_IDLE_TRACKING                                   = "OPT_DISABLE_MENU_IDLE_TRACKING"; //bool
	public static final String OPT_RESIZE_APPLICATION_BEFORE_RECORDING                          = "OPT_RESIZE_APPLICATION_BEFORE_RECORDING"; //[int Width {:int Height}]
	/**
	 * This general sync timeout, the mobile Android sync timeout below and the web sync timeout
	 * further down are three distinct strings. A timeout set under one key is not seen under the
	 * others.
	 */
	public static final String OPT_SYNC_TIMEOUT                                                 = "OPT_SYNC_TIMEOUT"; //int Timeout
	public static final String OPT_DISABLE_TIMEOUT_CORRECTION                                   = "OPT_DISABLE_TIMEOUT_CORRECTION";
	public static final String OPT_ASSET_NAMESPACE                                              = "OPT_ASSET_NAMESPACE"; //String Namespace
	public static final String OPT_APPREADY_TIMEOUT                                             = "OPT_APPREADY_TIMEOUT"; //int Timeout
	/**
	 * The app-ready retry count has its own key, separate from the app-ready timeout on the line
	 * above. Nothing in this class ties the two values together.
	 */
	public static final String OPT_APPREADY_RETRY                                               = "OPT_APPREADY_RETRY"; //int Retry
	public static final String OPT_MOBILE_ANDROID_SYNC_TIMEOUT                                  = "OPT_MOBILE_ANDROID_SYNC_TIMEOUT";
	public static final String OPT_XBROWSER_TIMER_SYNC_MODE                                     = "OPT_XBROWSER_TIMER_SYNC_MODE";
	public static final String OPT_RECORD_IMAGE_CLICK                                           = "OPT_RECORD_IMAGE_CLICK";
	public static final String OPT_WAIT_SCREENSHOT_STABLE                                       = "OPT_WAIT_SCREENSHOT_STABLE";
	public static final String OPT_WAIT_RESOLVE_OBJDEF                                          = "OPT_WAIT_RESOLVE_OBJDEF"; //int Timeout
	/**
	 * Pairs with the object-definition timeout key on the line above in the same way: two separate
	 * keys, one giving an int timeout and one an int retry count.
	 */
	public static final String OPT_WAIT_RESOLVE_OBJDEF_RETRY                                    = "OPT_WAIT_RESOLVE_OBJDEF_RETRY"; //int Retry
	/**
	 * The value keeps exactly the same spelling as the identifier. Any stored option must use this
	 * exact text to match, because a String key matches only identical text.
	 */
	public static final String OPT_RECORD_SCROLLBAR_ABSOLUT                                     = "OPT_RECORD_SCROLLBAR_ABSOLUT";
	public static final String OPT_OBJECT_ENABLED_TIMEOUT                                       = "OPT_OBJECT_ENABLED_TIMEOUT";
	public static final String OPT_VERIFY_UNIQUE                                                = "OPT_VERIFY_UNIQUE";
	public static final String OPT_ALTERNATE_RECORD_BREAK                                       = "OPT_ALTERNATE_RECORD_BREAK";
	public static final String OPT_RECORD_WEB_DRIVER                                            = "OPT_RECORD_WEB_DRIVER";
	public static final String OPT_WEBDRIVER_PERFORMER_MODE                                     = "OPT_WEBDRIVER_PERFORMER_MODE";
	/**
	 * The compatibility value is noted as an int. This class says nothing about which numbers are
	 * valid.
	 */
	public static final String OPT_COMPATIBILITY                                                = "OPT_COMPATIBILITY"; //int Value

	//TOOL BEHAVIOR
	public static final String OPT_RECORDING_ANALOG                                             = "OPT_RECORDING_ANALOG";
	public static final String OPT_RECORD_MOUSEMOVES                                            = "OPT_RECORD_MOUSEMOVES";
	/**
	 * The mouse-move delay is a separate key from the record-mouse-moves key above. Each one has
	 * to be set on its own.
	 */
	public static final String OPT_RECORD_MOUSEMOVE_DELAY                                       = "OPT_RECORD_MOUSEMOVE_DELAY";
	public static final String OPT_RECORD_TEXT_CLICK                                            = "OPT_RECORD_TEXT_CLICK";
	public static final String OPT_RECORD_SCREEN_VERIFICATIONS                                  = "OPT_RECORD_SCREEN_VERIFICATIONS";
	public static final String OPT_ENSURE_ACTIVE_OBJDEF                                         = "OPT_ENSURE_ACTIVE_OBJDEF"; //bool
	public static final String OPT_VERIFY_ACTIVE_OBJDEF                                         = "OPT_VERIFY_ACTIVE_OBJDEF"; //bool
	public static final String OPT_VERIFY_ENABLED_OBJDEF                                        = "OPT_VERIFY_ENABLED_OBJDEF"; //bool
	public static final String OPT_MOUSE_INPUT_DELAY                                            = "OPT_MOUSE_INPUT_DELAY";
	public static final String OPT_KEYBOARD_INPUT_DELAY                                         = "OPT_KEYBOARD_INPUT_DELAY"; //int (in ms) Delay Value
	/**
	 * The enumeration-steps key, the plain enumeration key and the browser enumeration key are
	 * three distinct strings. Only the first carries a type note, an int step count.
	 */
	public static final String OPT_RECORD_ENUMERATION_STEPS                                     = "OPT_RECORD_ENUMERATION_STEPS"; //int steps to enumerate the items in dropdowns
	public static final String OPT_RECORD_ENUMERATION                                           = "OPT_RECORD_ENUMERATION";
	public static final String OPT_RECORD_BROWSER_ENUMERATION                                   = "OPT_RECORD_BROWSER_ENUMERATION";
	public static final String OPT_SHOW_PLAYBACK_STATUS_DIALOG                                  = "OPT_SHOW_PLAYBACK_STATUS_DIALOG";
	public static final String OPT_PLAYBACK_STATUS_DIALOG_SCREENSHOTS                           = "OPT_PLAYBACK_STATUS_DIALOG_SCREENSHOTS";
	/**
	 * The bracketed choices in the trailing note are documentation only. This class does not check
	 * which value is stored under the key.
	 */
	public static final String OPT_RECORDING_MODE                                               = "OPT_RECORDING_MODE"; //[FUNCTIONAL|OBJECTMAP]
	public static final String OPT_RECORD_OBJECTMAPS                                            = "OPT_RECORD_OBJECTMAPS";
	/**
	 * Its note lists three modes in the same bracket form. It is separate from the
	 * record-object-maps key on the line above.
	 */
	public static final String OPT_RECORD_OBJECTMAPS_MODE                                       = "OPT_RECORD_OBJECTMAPS_MODE"; //[MERGED|NEW|REUSE]
	public static final String OPT_ITEM_RECORD                                                  = "OPT_ITEM_RECORD";
	public static final String OPT_LOCATOR_RECORDING_ON_CLICK                                   = "OPT_LOCATOR_RECORDING_ON_CLICK";
	public static final String OPT_REMOVE_FOCUS_ON_CAPTURE_TEXT                                 = "OPT_REMOVE_FOCUS_ON_CAPTURE_TEXT";

	//REPLAY
	public static final String OPT_REPLAY_MODE                                                  = "OPT_REPLAY_MODE"; //[USER|ACUI]
	/**
	 * Highlighting and screen verifications during replay each have their own key, separate from
	 * the replay-mode key above.
	 */
	public static final String OPT_REPLAY_HIGHLIGHT                                             = "OPT_REPLAY_HIGHLIGHT";
	public static final String OPT_REPLAY_SCREEN_VERIFICATIONS                                  = "OPT_REPLAY_SCREEN_VERIFICATIONS";

	/* TOOL SPECIFIC OPTIONS */
	//LOGGING
	public static final String OPT_TRUELOG_FORMAT                                               = "OPT_TRUELOG_FORMAT"; //int Value
	/**
	 * The log file path is a String key, while the format and mode keys around it are noted as int
	 * values.
	 */
	public static final String OPT_TRUELOG_FILEPATH                                             = "OPT_TRUELOG_FILEPATH"; //String Filepath
	public static final String OPT_TRUELOG_INITSTRING                                           = "OPT_TRUELOG_INITSTRING"; //String
	public static final String OPT_TRUELOG_MODE                                                 = "OPT_TRUELOG_MODE"; //int Option
	/**
	 * This screenshot mode key is separate from the screenshot mode key in the following group.
	 * The two strings differ, so the two values are kept apart.
	 */
	public static final String OPT_TRUELOG_SCREENSHOT_MODE                                      = "OPT_TRUELOG_SCREENSHOT_MODE"; //int Value
	public static final String OPT_TRUELOG_SCREENSHOT_DELAY                                     = "OPT_TRUELOG_SCREENSHOT_DELAY"; //int Milliseconds Value
	public static final String OPT_TRUELOG_SCREENSHOT_DIRECTORY                                 = "OPT_TRUELOG_SCREENSHOT_DIRECTORY";
	/**
	 * Noted as a bool and kept separate from the log mode key. Pausing has its own key rather than
	 * being a mode value.
	 */
	public static final String OPT_PAUSE_TRUELOG                                                = "OPT_PAUSE_TRUELOG"; //bool Value
	public static final String OPT_LOG_LEVEL_TECHDOMAIN                                         = "OPT_LOG_LEVEL_TECHDOMAIN";
	public static final String OPT_LOGGING_SCREENRECORDING_MODE                                 = "OPT_LOGGING_SCREENRECORDING_MODE";

	//WEB ONLY OPTIONS
	public static final String OPT_XBROWSER_SYNC_WARNING_TIME                                   = "OPT_XBROWSER_SYNC_WARNING_TIME";
	public static final String OPT_XBROWSER_RECORD_LOWLEVEL                                     = "OPT_XBROWSER_RECORD_LOWLEVEL";
	public static final String OPT_XBROWSER_LOCATOR_USE_ADDITIONAL_ATTRIBUTES                   = "OPT_XBROWSER_LOCATOR_USE_ADDITIONAL_ATTRIBUTES";
	public static final String OPT_XBROWSER_SYNC_TIMEOUT                                        = "OPT_XBROWSER_SYNC_TIMEOUT"; //int Timeout in Milliseconds
	public static final String OPT_XBROWSER_ENABLE_IFRAME_SUPPORT                               = "OPT_XBROWSER_ENABLE_IFRAME_SUPPORT"; //  (bool)
	public static final String OPT_XBROWSER_ENABLE_JAVASCRIPT_INJECTION                         = "OPT_XBROWSER_ENABLE_JAVASCRIPT_INJECTION";
	public static final String OPT_XBROWSER_WEBDRIVER_PAGELOAD_TIMEOUT                          = "OPT_XBROWSER_WEBDRIVER_PAGELOAD_TIMEOUT";
	/**
	 * The include and exclude iframe keys are independent strings. This class does not define how
	 * they interact when both are set.
	 */
	public static final String OPT_XBROWSER_INCLUDE_IFRAMES                                     = "OPT_XBROWSER_INCLUDE_IFRAMES";
	public static final String OPT_XBROWSER_EXCLUDE_IFRAMES                                     = "OPT_XBROWSER_EXCLUDE_IFRAMES";
	public static final String OPT_XBROWSER_SYNC_EXCLUDE_URLS                                   = "OPT_XBROWSER_SYNC_EXCLUDE_URLS";
	public static final String OPT_XBROWSER_FIND_HIDDEN_INPUT_FIELDS                            = "OPT_XBROWSER_FIND_HIDDEN_INPUT_FIELDS";
	public static final String OPT_XBROWSER_FORCE_SYNCHRONOUS_JAVASCRIPT_EXECUTION              = "OPT_XBROWSER_FORCE_SYNCHRONOUS_JAVASCRIPT_EXECUTION";
	public static final String OPT_XBROWSER_ENABLE_JAVASCRIPT_ERRORLOGGING                      = "OPT_XBROWSER_ENABLE_JAVASCRIPT_ERRORLOGGING";
	public static final String OPT_XBROWSER_BITMAP_MAX_FULLPAGE_DIMENSION                       = "OPT_XBROWSER_BITMAP_MAX_FULLPAGE_DIMENSION";
	public static final String OPT_XBROWSER_ENABLE_SMART_CLICK_POSITION                         = "OPT_XBROWSER_ENABLE_SMART_CLICK_POSITION";
	public static final String OPT_XBROWSER_CUSTOM_COMMAND_LINE_ARGS                            = "OPT_XBROWSER_CUSTOM_COMMAND_LINE_ARGS";
	public static final String OPT_XBROWSER_FIND_VISIBLE_CHILDREN_OF_HIDDEN_PARENTS             = "OPT_XBROWSER_FIND_VISIBLE_CHILDREN_OF_HIDDEN_PARENTS";
	/**
	 * The web sync mode key differs from the timer sync mode key in the client application group.
	 * The two names share words but are different strings.
	 */
	public static final String OPT_XBROWSER_SYNC_MODE                                           = "OPT_XBROWSER_SYNC_MODE";
	/**
	 * The sync warning enabled key and the sync warning time key at the top of this group are
	 * separate. Each has to be set on its own.
	 */
	public static final String OPT_XBROWSER_SYNC_WARNING_ENABLED                                = "OPT_XBROWSER_SYNC_WARNING_ENABLED";
	public static final String OPT_XBROWSER_IE11_TEXTCAPTURE_TIMEOUT                            = "OPT_XBROWSER_IE11_TEXTCAPTURE_TIMEOUT";
	public static final String OPT_FIREFOX_SINGLE_WINDOW_MODE                                   = "OPT_FIREFOX_SINGLE_WINDOW_MODE";
	public static final String OPT_XBROWSER_TIME_WARP_MODE                                      = "OPT_XBROWSER_TIME_WARP_MODE";
	public static final String OPT_XBROWSER_SYNC_FLAGS                                          = "OPT_XBROWSER_SYNC_FLAGS";
	public static final String OPT_XBROWSER_LOCATOR_NAME_USE_CLASS                              = "OPT_XBROWSER_LOCATOR_NAME_USE_CLASS";

	//WPF ONLY OPTIONS
	public static final String OPT_ENABLE_ACCESSIBILITY                                         = "OPT_ENABLE_ACCESSIBILITY"; //bool
	/**
	 * Noted as a bool, like the accessibility key above it. The two are distinct keys within the
	 * same group.
	 */
	public static final String OPT_ENABLE_UI_AUTOMATION_SUPPORT                                 = "OPT_ENABLE_UI_AUTOMATION_SUPPORT"; //bool
	public static final String OPT_RECORD_LISTVIEW_SELECT_BY_TYPEKEYS                           = "OPT_RECORD_LISTVIEW_SELECT_BY_TYPEKEYS"; //bool
	public static final String OPT_WPF_CUSTOM_CLASSES                                           = "OPT_WPF_CUSTOM_CLASSES"; //List<string> names
	public static final String OPT_WPF_CHECK_DISPATCHER_FOR_IDLE                                = "OPT_WPF_CHECK_DISPATCHER_FOR_IDLE"; //bool
	public static final String OPT_WPF_PREFILL_ITEMS                                            = "OPT_WPF_PREFILL_ITEMS";
	public static final String OPT_WPF_PREFILL_ITEMS_EXCLUDE_APPLICATIONS                       = "OPT_WPF_PREFILL_ITEMS_EXCLUDE_APPLICATIONS";
	public static final String OPT_SCREENSHOT_STEPS                                             = "OPT_SCREENSHOT_STEPS";
	public static final String OPT_SCREENSHOT_SPY_ACTIVITY_DELAY                                = "OPT_SCREENSHOT_SPY_ACTIVITY_DELAY";
	/**
	 * This key has no platform prefix, and its text differs from the logging screenshot mode key,
	 * so the two never collide.
	 */
	public static final String OPT_SCREENSHOT_MODE                                              = "OPT_SCREENSHOT_MODE";

	//RUMBA
	public static final String OPT_RUMBA_PRIOR_LABEL_LOCATION                                   = "OPT_RUMBA_PRIOR_LABEL_LOCATION";
	public static final String OPT_RUMBA_EXCLUDE_OBJECTS                                        = "OPT_RUMBA_EXCLUDE_OBJECTS";

	//SILVERLIGHT
	public static final String OPT_SILVERLIGHT_ALLOW_OFF_SCREEN_CONTROLS                        = "OPT_SILVERLIGHT_ALLOW_OFF_SCREEN_CONTROLS"; //bool

	//CUSTOM CONTROLS
	public static final String OPT_CUSTOM_CONTROLS_FILEPATH                                     = "OPT_CUSTOM_CONTROLS_FILEPATH"; //  (string)
	public static final String OPT_CUSTOM_CONTROLS                                              = "OPT_CUSTOM_CONTROLS"; //  Dictionary<string,string> CUSTOM_CONTROL_UUID | CUSTOM_CONTROL_NAME

	public static final String OPT_USE_ANSICALL                                                 = "OPT_USE_ANSICALL"; //bool Value
	/**
	 * The unaligned spacing on this line has no effect on the value. This key and the ANSI call
	 * key sit after the custom-control group without a header of their own.
	 */
	public static final String OPT_TRANSPARENT_CLASSES = "OPT_TRANSPARENT_CLASSES";

	//MOBILE
	public static final String OPT_CUSTOM_DEVICES = "OPT_CUSTOM_DEVICES";
	/**
	 * The close-window buttons, dialog keys and confirm buttons are noted as lists. The window
	 * menus key below is noted as a single string.
	 */
	public static final String OPT_CLOSE_WINDOW_BUTTONS                                         = "OPT_CLOSE_WINDOW_BUTTONS"; //List<string>
	public static final String OPT_CLOSE_DIALOG_KEYS                                            = "OPT_CLOSE_DIALOG_KEYS"; //List<string>
	public static final String OPT_CLOSE_WINDOW_MENUS                                           = "OPT_CLOSE_WINDOW_MENUS"; //string
	public static final String OPT_CLOSE_CONFIRM_BUTTONS                                        = "OPT_CLOSE_CONFIRM_BUTTONS"; //List<string>
	public static final String OPT_CLOSE_WINDOW_POLL_INTERVAL                                   = "OPT_CLOSE_WINDOW_POLL_INTERVAL"; //  (int)
	public static final String OPT_CLOSE_WINDOW_TIMEOUT                                         = "OPT_CLOSE_WINDOW_TIMEOUT"; //  (int)
	/**
	 * The note describes regex values joined by colons in one String, whereas the blacklist key
	 * two lines down is noted as a list. These are separate keys, so a value given under one is
	 * not found under the other.
	 */
	public static final String OPT_UI_AUTOMATION_LOCATOR_ATTRIBUTE_VALUE_EXCLUDE_LIST           = "OPT_UI_AUTOMATION_LOCATOR_ATTRIBUTE_VALUE_EXCLUDE_LIST"; //String (regex):String (regex)...
	public static final String OPT_UI_AUTOMATION_LOCATOR_ATTRIBUTE_NAME_EXCLUDE_LIST            = "OPT_UI_AUTOMATION_LOCATOR_ATTRIBUTE_NAME_EXCLUDE_LIST"; //List<String>:...
	/**
	 * Both the value blacklist and the name blacklist are distinct from the exclude-list keys
	 * above them, despite their similar wording.
	 */
	public static final String OPT_UI_AUTOMATION_LOCATOR_ATTRIBUTE_VALUE_BLACKLIST              = "OPT_UI_AUTOMATION_LOCATOR_ATTRIBUTE_VALUE_BLACKLIST"; //List<String> regular expressions that identify values for attributes that can be excluded from locators
	public static final String OPT_UI_AUTOMATION_LOCATOR_ATTRIBUTE_NAME_BLACKLIST               = "OPT_UI_AUTOMATION_LOCATOR_ATTRIBUTE_NAME_BLACKLIST"; //List<String> names of attributes that can be excluded from locators
	/**
	 * The web counterparts of the four locator attribute keys above repeat the same exclude-list
	 * and blacklist split. None of the four has a type note.
	 */
	public static final String OPT_XBROWSER_LOCATOR_ATTRIBUTE_VALUE_EXCLUDE_LIST               = "OPT_XBROWSER_LOCATOR_ATTRIBUTE_VALUE_EXCLUDE_LIST";
	public static final String OPT_XBROWSER_LOCATOR_ATTRIBUTE_NAME_EXCLUDE_LIST                 = "OPT_XBROWSER_LOCATOR_ATTRIBUTE_NAME_EXCLUDE_LIST";
	public static final String OPT_XBROWSER_LOCATOR_ATTRIBUTE_VALUE_BLACKLIST                   = "OPT_XBROWSER_LOCATOR_ATTRIBUTE_VALUE_BLACKLIST";
	public static final String OPT_XBROWSER_LOCATOR_ATTRIBUTE_NAME_BLACKLIST                    = "OPT_XBROWSER_LOCATOR_ATTRIBUTE_NAME_BLACKLIST";
	public static final String OPT_UWP_SCREENSHOT_SYNC_INTERVAL                                 = "OPT_UWP_SCREENSHOT_SYNC_INTERVAL";
	/**
	 * The key text keeps the identifier's spelling letter for letter. Stored options must use this
	 * same text to match.
	 */
	public static final String OPT_EXCLUDE_APPLICATON_CONFIGURATIONS                            = "OPT_EXCLUDE_APPLICATON_CONFIGURATIONS";
	public static final String OPT_XBROWSER_LOCATOR_MAX_ATTRIBUTE_VALUE_LENGTH                  = "OPT_XBROWSER_LOCATOR_MAX_ATTRIBUTE_VALUE_LENGTH";
	/**
	 * The interval, timeout, count and pixel tolerance for bitmap matching are four separate keys,
	 * all without type notes.
	 */
	public static final String OPT_BITMAP_MATCH_INTERVAL                                        = "OPT_BITMAP_MATCH_INTERVAL";
	public static final String OPT_BITMAP_MATCH_TIMEOUT                                         = "OPT_BITMAP_MATCH_TIMEOUT";
	public static final String OPT_BITMAP_MATCH_COUNT                                           = "OPT_BITMAP_MATCH_COUNT";
	public static final String OPT_BITMAP_PIXEL_TOLERANCE                                       = "OPT_BITMAP_PIXEL_TOLERANCE";
	/**
	 * This key and the custom devices key in the mobile group are the two listed in
	 * OptionsThatCanChangeInAppConfigWorkflow.VALUES. Because both are compile-time constants,
	 * that array receives their text when it is compiled.
	 */
	public static final String OPT_ENABLE_EMBEDDED_CHROME_SUPPORT                               = "OPT_ENABLE_EMBEDDED_CHROME_SUPPORT";
	public static final String OPT_ENABLE_MOBILE_WEBVIEW_FALLBACK_SUPPORT                       = "OPT_ENABLE_MOBILE_WEBVIEW_FALLBACK_SUPPORT";

}
