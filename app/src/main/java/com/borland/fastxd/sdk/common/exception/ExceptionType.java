/*
 * Defines the named error categories as static ExceptionType fields and resolves their message
 * text on demand. Loading the class runs the static block, which has ExceptionTypeHelper
 * reflectively assign each field a new instance whose type name equals the field name. getMessage
 * and getLocalizedMessage pass that name to ExceptionTypeHelper as a properties key and keep the
 * first non-null answer in the instance. Equality and hashing use only the type name, so two
 * instances with the same name match even if only one has loaded its message.
 */
package com.borland.fastxd.sdk.common.exception;

import java.io.Serializable;

/**
 * The exception type.
 * 
 */
public final class ExceptionType
    implements Serializable
{

  /**
   * Like every field below, this one has no initializer and is left non-final on purpose: the
   * helper skips final fields, so a final field here would stay null and any code reading it would
   * get null instead of a type.
   */
  public static ExceptionType Exception_Internal;

  public static ExceptionType Exception_Internal_InvalidHandle;

  public static ExceptionType Exception_Internal_NoHandlerForObject;

  public static ExceptionType Exception_Internal_InvalidTechDomain;

  public static ExceptionType Exception_Internal_InvalidSpy;

  public static ExceptionType Exception_Internal_TechDomainLoading;

  public static ExceptionType Exception_Internal_TechDomainUnloading;

  public static ExceptionType Exception_Internal_NotAllowedInLightweightMode;

  public static ExceptionType Exception_Internal_NoLanguageOption;

  public static ExceptionType Exception_Internal_BrowserNotRunning;

  public static ExceptionType Exception_Internal_CouldNotReadUrl;

  public static ExceptionType Exception_Replay;

  public static ExceptionType Exception_Replay_Timeout;

  public static ExceptionType Exception_Replay_Empty_Object_Rectangle;

  public static ExceptionType Exception_Replay_ObjectNotEnabled;

  public static ExceptionType Exception_Replay_FailedToResolveObject;

  public static ExceptionType Exception_Replay_ObjectNotFound;

  public static ExceptionType Exception_Replay_ObjectNotUnique;

  public static ExceptionType Exception_Replay_InvalidItemIdentifier;

  public static ExceptionType Exception_Replay_InvalidItemPath;

  public static ExceptionType Exception_Replay_IndexOutOfRange;

  public static ExceptionType Exception_Replay_InvalidIndex;

  public static ExceptionType Exception_Replay_PositionOutOfRange;

  public static ExceptionType Exception_Replay_InvalidLine;

  public static ExceptionType Exception_Replay_InvalidColumn;

  public static ExceptionType Exception_Replay_InvalidParameter;

  public static ExceptionType Exception_Replay_InvalidParameters;

  public static ExceptionType Exception_Replay_BitmapNotStable;

  public static ExceptionType Exception_Replay_InvalidBitmapRegion;

  public static ExceptionType Exception_Replay_InvalidFile;

  public static ExceptionType Exception_Replay_FileNotFound;

  public static ExceptionType Exception_Replay_FileAlreadyExists;

  public static ExceptionType Exception_Replay_CannotStartApplication;
  
  public static ExceptionType Exception_Replay_CannotStartApplication_Timeout;

  public static ExceptionType Exception_Replay_Option_Name_Invalid;

  public static ExceptionType Exception_Replay_Option_Value_Invalid;

  public static ExceptionType Exception_Replay_Option_Value_InvalidWithValue;

  public static ExceptionType Exception_Replay_Verify_Failed;

  public static ExceptionType Exception_Replay_FailedToKill;

  public static ExceptionType Exception_Replay_FailedToSetProxy;

  public static ExceptionType Exception_Replay_CantSetFocus;

  public static ExceptionType Exception_Replay_Aborted;

  public static ExceptionType Exception_Replay_NoHookingConfig;

  public static ExceptionType Exception_Replay_CanNotCloseWindow;

  public static ExceptionType Exception_Replay_CantSwitchIntoGuiThread;

  public static ExceptionType Exception_Replay_UnknownProperty;

  public static ExceptionType Exception_Replay_ReadOnlyProperty;

  public static ExceptionType Exception_Replay_License_Check_Failed;

  public static ExceptionType Exception_Replay_No_License_Server;

  public static ExceptionType Exception_Replay_Premium_License_Check_Failed;

  public static ExceptionType Exception_Replay_InvalidObjectHandle;

  public static ExceptionType Exception_Replay_BrowserNotInstalled;

  public static ExceptionType Exception_Replay_PhantomJS_BetterAlternative;
  
  public static ExceptionType Exception_Replay_BrowserNotInstalledOnRemoteMachine;

  public static ExceptionType Exception_Replay_BrowserNotInstalledOnMobileDevice;

  public static ExceptionType Exception_Replay_NotSupportedOnNanoAgent;

  public static ExceptionType Exception_Replay_NotSupportedOnHeadlessSystem;

  public static ExceptionType Exception_Replay_Unexpected_Error_Exeption_Message;

  public static ExceptionType Exception_Replay_InvalidCssStyle;

  public static ExceptionType Exception_Replay_UnhandledAlert;

  public static ExceptionType Exception_Replay_NoAlertPresent;

  public static ExceptionType Exception_Replay_Operation_Not_Supported;

  public static ExceptionType Exception_Replay_InvalidWidth;

  public static ExceptionType Exception_Replay_InvalidHeight;

  public static ExceptionType Exception_Replay_ValueIsNegative;

  public static ExceptionType Exception_Replay_UnsupportedMethod;

  public static ExceptionType Exception_Replay_CascadedInvokeUnsupportedMethod;

  public static ExceptionType Exception_Replay_UnsupportedStaticMethod;

  public static ExceptionType Exception_Replay_DotNetClassNotFoundForInvokeOfStaticMethod;

  public static ExceptionType Exception_Replay_ObjectMapIdentifierNotFound;

  public static ExceptionType Exception_Replay_ObjectMapIdentifierNotFound_BaseStateFailed;

  public static ExceptionType Exception_Replay_ObjectMapParsing;

  public static ExceptionType Exception_Replay_ImageAssetParseFailed;

  public static ExceptionType Exception_Replay_VerificationAssetParseFailed;

  public static ExceptionType Exception_Replay_InvalidObjectMapId;

  public static ExceptionType Exception_Replay_FailedToCreateDirectory;

  public static ExceptionType Exception_Replay_DirectoryAlreadyExists;

  public static ExceptionType Exception_Replay_InvalidKeys;

  public static ExceptionType Exception_Replay_Startup;

  public static ExceptionType Exception_Replay_FailedToCreateBaseState;

  public static ExceptionType Exception_Replay_BaseStateLocatorMissing;

  public static ExceptionType Exception_Replay_TextMustNotBeEmpty;

  public static ExceptionType Exception_Replay_VerificationLoadingFailed;

  public static ExceptionType Exception_Replay_ImageNotFound;

  public static ExceptionType Exception_Replay_ImageOccurrenceNotFound;

  public static ExceptionType Exception_Replay_ImageLoadingFailed;
  
  public static ExceptionType Exception_Replay_ImageOccurrenceInvalid;
  
  public static ExceptionType Exception_Replay_ImageUnsupportedType;
  
  public static ExceptionType Exception_Replay_ImageAssetEmpty;  

  public static ExceptionType Exception_Replay_TextNotFound;

  public static ExceptionType Exception_Replay_TextOccurrenceNotFound;
  
  public static ExceptionType Exception_Replay_TextOccurrenceInvalid;

  public static ExceptionType Exception_Replay_DllCallFailed;
  
  public static ExceptionType Exception_Replay_ConsoleOperationFailed;

  public static ExceptionType Exception_Replay_CannotWriteTrueLog;

  public static ExceptionType Exception_Replay_CannotWriteTrueLogFileName;

  public static ExceptionType Exception_Replay_MobileAppNameNotFound;

  public static ExceptionType Exception_Replay_MobileAppArchitectureMismatch;

  public static ExceptionType Exception_Replay_MobileAppNameNotSpecified;

  public static ExceptionType Exception_Replay_MobileMisssingPlatformName;

  public static ExceptionType Exception_Replay_BrowserTypeNotSupportedOnAndroid;

  public static ExceptionType Exception_Replay_BrowserTypeNotSupportedOnIOS;

  public static ExceptionType Exception_Replay_IOSTestingOnWindowsNotSupported;

  public static ExceptionType Exception_Replay_MobileDeviceNotFound;

  public static ExceptionType Exception_Replay_MobileDeviceAlreadyInUseWithDifferentApp;

  public static ExceptionType Exception_Replay_CreateDriverTimeout;

  public static ExceptionType Exception_Replay_DriverConnectionInterrupted;

  public static ExceptionType Exception_Replay_XcodeVersionNotSupported;

  public static ExceptionType Exception_Replay_XcodeCodeSigningProblem;

  public static ExceptionType Exception_Replay_InstrumentsExceededNumberOfRetries;

  public static ExceptionType Exception_Replay_AndroidStockBrowserNotSupported;

  public static ExceptionType Exception_Replay_UnknownAndroidStockBrowserVersion;

  public static ExceptionType Exception_Replay_NoWebDriverAvailableForBrowserVersion;

  public static ExceptionType Exception_Replay_InvalidWebDriverLocatorPath;

  public static ExceptionType Exception_Replay_EdgeWebDriverWindowsFeatureNotInstalled;

  public static ExceptionType Exception_Replay_ChromeWebDriverIsNotAValidExecutable;

  public static ExceptionType Exception_Replay_WebDriverActionsAPINotSupportedByBrowser;

  public static ExceptionType Exception_Replay_ConnectionRefused;

  public static ExceptionType Exception_Replay_RotateRefused;

  public static ExceptionType Exception_Replay_CouldNotInstallIOSApp;

  public static ExceptionType Exception_Replay_BrowserWebDriverMappingFileDoesNotExist;

  public static ExceptionType Exception_Replay_FailedToReadBrowserWebDriverMappingFile;

  public static ExceptionType Exception_Replay_GenericWebDriverException;

  public static ExceptionType Exception_Replay_NotSupportedOnRealDevices;

  public static ExceptionType Exception_Replay_AdbTimeout;

  public static ExceptionType Exception_Replay_OnlyModifierKeysAreSupportForPressKeysOrReleaseKeys;

  public static ExceptionType Exception_Replay_RecordedActionNotFound;

  public static ExceptionType Exception_Replay_AIEngineConnectionInterrupted;

  public static ExceptionType Exception_Replay_AIEngineException;

  public static ExceptionType Exception_Unsupported_AUT;

  public static ExceptionType Exception_Unsupported_Category;

  public static ExceptionType Exception_Replay_Warning;

  public static ExceptionType Exception_Infoservice_UnknownInfoServiceError;

  public static ExceptionType Exception_Infoservice_UnableToConnect;

  public static ExceptionType Exception_Infoservice_UnknownHost;

  public static ExceptionType Exception_Infoservice_InvalidHost;

  public static ExceptionType Exception_Infoservice_UnableToUploadApp;

  public static ExceptionType Exception_Infoservice_MobileDeviceAlreadyInUse;

  public static ExceptionType Exception_Infoservice_RemoteBrowserAlreadyInUse;

  public static ExceptionType Exception_Infoservice_CannotTestingMultipleIOSDevices;

  public static ExceptionType Exception_Infoservice_ServerDidNotStart;

  public static ExceptionType Exception_Infoservice_AppiumServerNotFound;

  public static ExceptionType Exception_Infoservice_AppiumIOSWebKitDebugProxyNotStarted;

  public static ExceptionType Exception_Infoservice_AppiumIOSScreencastError;

  public static ExceptionType Exception_Infoservice_SeleniumServerNotFound;

  public static ExceptionType Exception_Infoservice_UnsupportedOperatingSystemVersion;

  public static ExceptionType Exception_Infoservice_UnsupportedOperatingSystemVersionRange;

  public static ExceptionType Exception_Infoservice_MobileDeviceAlreadyInUseByOtherSession;

  public static ExceptionType Exception_Infoservice_AllMatchingDevicesAreInUse;

  public static ExceptionType Exception_MobileCenter_UnableToConnect;

  public static ExceptionType Exception_MobileCenter_MissingCredentialsInConnectionString;

  public static ExceptionType Exception_Replay_ClientSession;

  public static ExceptionType Exception_Replay_SettingViewportSizeNotSupported;

  public static ExceptionType Exception_Replay_ViewportNameNotFound;

  public static ExceptionType Exception_Replay_Encryption_Error;

  public static ExceptionType Exception_Replay_Decryption_Error;

  public static ExceptionType Exception_Replay_ScreenRecording_StartFailed;

  public static ExceptionType Exception_Replay_ScreenRecording_SourceNotSupported;

  public static ExceptionType Exception_Replay_ScreenRecording_ScreencastNotAvailable;

  public static ExceptionType Exception_Replay_ScreenRecording_OutputFilePathNotFound;

  public static ExceptionType Exception_Replay_ScreenRecording_OutputFilePathOnlyAviFilesAllowed;

  public static ExceptionType Exception_Replay_ScreenRecording_StopTimeout;

  public static ExceptionType Exception_Replay_FeatureNotEnabled;

  /**
   * Runs during class initialization, after the field declarations above, so every category field
   * is filled before outside code can read it through the class.
   */
  static
  {
    // The helper walks this class's declared fields and replaces only static, non-final fields
    // declared here and not named "class$0". The instance fields and the private final mType below
    // are therefore left alone.
    ExceptionTypeHelper
        .initializeExceptionMessages(com.borland.fastxd.sdk.common.exception.ExceptionType.class);
  }

  /** the type name */
  private final String mType;

  /** the exception message */
  private String mMessage;

  /** the localized exception message */
  private String mLocalizedMessage;

  /**
   * Does no lookup here. The name is kept as the properties key, and messages are fetched only
   * when first asked for. A null name is accepted, and hashCode and equals treat it as a value of
   * its own.
   */
  public ExceptionType(String type)
  {
    mType = type;
  }

  /**
   * @return the message
   */
  public String getMessage()
  {

    // When the helper finds no entry for this name it returns null, so the field stays null and
    // every later call repeats the search instead of caching a miss.
    if (mMessage == null)
    {
      // The helper searches with the root locale, so the only candidate file is
      // exceptions.properties. It looks next to ExceptionTypeHelper first, then next to any
      // classes added with addAdditionalBundleClassLoader, and the first file holding the key
      // wins.
      mMessage = ExceptionTypeHelper.getMessage(mType);
    }

    return mMessage;
  }

  /**
   * @return localized message
   */
  public String getLocalizedMessage()
  {
    // Cached apart from mMessage, so the plain and the localized text can differ and each is
    // fetched at most once once found. The locale is read at the first successful lookup, so a
    // later change to the default locale does not change this instance's text.
    if (mLocalizedMessage == null)
    {
      // The helper uses Locale.getDefault(). For a default of de_DE the candidate files are
      // exceptions_de_DE.properties, exceptions_de.properties and then exceptions.properties. All
      // three are tried next to ExceptionTypeHelper before any added class is consulted, so an
      // added class's German file cannot override the helper's own root file.
      mLocalizedMessage = ExceptionTypeHelper.getLocalizedMessage(mType);
    }
    return mLocalizedMessage;
  }

  /**
   * @return value of mType
   */
  public String getType()
  {
    // This is the name given at construction, which for the static fields is the field name
    // itself, for example "Exception_Replay_Timeout".
    return mType;
  }

  /**
   * Prints the type name rather than a message, so this never triggers a resource lookup and never
   * yields null text for a named field.
   */
  @Override
  public String toString()
  {
    return getType();
  }

  /**
   * Hashes only the type name, matching equals. A null name gives 31 * 1 + 0 = 31, and any other
   * name gives 31 + name.hashCode(). The cached message fields are ignored, so loading a message
   * never changes the hash.
   */
  @Override
  public int hashCode()
  {
    // The usual prime multiplier; with a single hashed field, this and the start value of 1 only
    // add a constant 31.
    final int PRIME = 31;
    int result = 1;
    result = (PRIME * result) + (mType == null ? 0 : mType.hashCode());
    return result;
  }

  /**
   * Compares only the type name, so a separately built new
   * ExceptionType("Exception_Replay_Timeout") equals the static field of that name.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    // The class is final, so this exact-class test accepts the same objects an instanceof test
    // would.
    if (getClass() != obj.getClass())
    {
      return false;
    }
    ExceptionType other = (ExceptionType)obj;
    // Two null names count as equal, and a null name never equals a non-null one, mirroring
    // hashCode's 0 for null.
    if (mType == null)
    {
      if (other.mType != null)
      {
        return false;
      }
    }
    else if (!mType.equals(other.mType))
    {
      return false;
    }
    return true;
  }

}
