package com.borland.fastxd.sdk.remote;

/**
 * This interface can be implemented to forward requests for native actions or state requests
 * directly to the remote tech domain implementation. Be aware of the semantics of the provided
 * command strings.
 */
public interface INativeService {

  /**
   * These values are command names passed to execute. Implementations compare the exact strings,
   * so changing a value breaks the match.
   */
  public static final String ADD_CHILDREN_EXCLUSION_CRITERION = "AddChildrenExclusionCriterion";
  public static final String GET_BROWSER_WINDOW_RECT = "GetBrowserWindowRect";
  public static final String GET_BROWSER_APP_RECT = "GetBrowserAppRect";
  public static final String CLICK = "Click";
  public static final String TYPE_KEYS = "TypeKeys";
  public static final String GET_DEVICE_TYPE = "GetDeviceType";
  public static final String DEFINE_ABORTABLE_EXECUTOR = "DefineAbortableExecutor";
  public static final String DEFINE_INITIAL_URL_OF_CURRENT_WEBVIEW = "DefineUrlOfCurrentWebView";
  public static final String EXECUTE_IN_CONTEXT = "ExecuteInContext";
  public static final String GET_CURRENT_WEBVIEW_CONTEXT = "GetCurrentWebViewContext";
  public static final String CAN_EXECUTE_WEBDRIVER_BROWSER_OPERATION =
      "CanExecuteWebDriverBrowserOperation";
  public static final String IS_BROWSER_APPLICATION = "IsBrowserApplication";
  public static final String IS_DEVICE_ALIVE = "IsDeviceAlive";
  public static final String QUIT_WEBDRIVER = "QuitWebDriver";
  public static final String GET_SCREENSHOT = "GetScreenshot";
  public static final String GET_WINDOW_HANDLES_IN_CONTEXT = "GetWindowHandlesInContext";
  public static final String GET_DEVICE_PIXEL_RATIO = "GetDevicePixelRatio";
  /**
   * Each command defines its own argument layout. Args must be composed as the implementation
   * expects.
   */
  public static final String INVALIDATE_NATIVE_HIERARCHY = "InvalidateNativeHierarchy";
  public static final String CAN_BE_USED_FOR_TESTING = "CanBeUsedForTesting";

  /**
   * Processes a native command in the remote implementation.
   * 
   * @param command command which defines the requested native service
   * @param args arguments composed to be used by the requested service or command
   * @return The result of the requested service or null if the service does not return anything.
   */
  Object execute(String command, Object... args);

}
