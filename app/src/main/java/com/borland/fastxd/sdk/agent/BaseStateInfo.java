/*
 * Carries what is needed to describe an application's base state: the executable, its command line
 * arguments and working directory, a locator, optional patterns for matching the executable and
 * command line, and for code generation a recorded object and a locator class name. Two factories
 * cover launching and generating, each with the Standard type; every field is final and read back
 * only through getters.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.common.types.RecordedObject;
import com.borland.util.Pattern;

public class BaseStateInfo {
    /**
     * Launch form: keeps both the literal values and their patterns, and uses an empty recorded
     * object and an empty locator class name so neither is null.
     */
    public static BaseStateInfo forLaunching(String executable, Pattern executablePattern, String commandLineArguments, Pattern commandLinePattern, String workingDirectory, String locator) {
        return new BaseStateInfo(executable, executablePattern, commandLineArguments, commandLinePattern, workingDirectory, locator, RecordedObject.empty(), "", BaseStateType.Standard);
    }

    /**
     * Generation form: passes no patterns, which the constructor turns into Pattern.EMPTY; the
     * recorded object and locator class name are taken from the caller without null checks.
     */
    public static BaseStateInfo forGenerating(String executable, String commandLineArguments, String workingDirectory, String locator, RecordedObject recordedObject, String locatorClassName) {
        return new BaseStateInfo(executable, null, commandLineArguments, null, workingDirectory, locator, recordedObject, locatorClassName, BaseStateType.Standard);
    }

    private final String mExecutable;
    private final Pattern mExecutablePattern;
    private final String mCommandLineArguments;
    private final Pattern mCommandLinePattern;
    private final String mWorkingDirectory;
    private final RecordedObject mRecordedObject;
    private final String mLocatorClassName;
    private final BaseStateType mType;
    private final String mLocator;

    /**
     * Protected, and the only way to get a type other than Standard, such as Browser.
     */
    protected BaseStateInfo(String executable, Pattern exectuablePattern, String commandLineArguments, Pattern commandLinePattern, String workingDirectory, String locator,
            RecordedObject recordedObject, String locatorClassName, BaseStateType type) {
        mExecutable = executable;
        // Only the two patterns get a non-null default; executable, arguments, working directory
        // and locator may stay null.
        mExecutablePattern = exectuablePattern == null ? Pattern.EMPTY : exectuablePattern;
        mCommandLineArguments = commandLineArguments;
        mCommandLinePattern = commandLinePattern == null ? Pattern.EMPTY : commandLinePattern;
        mWorkingDirectory = workingDirectory;
        mLocator = locator;
        mRecordedObject = recordedObject;
        mLocatorClassName = locatorClassName;
        mType = type;
    }

    public String getExecutable() {
        return mExecutable;
    }

    public Pattern getExecutablePattern() {
        return mExecutablePattern;
    }

    public String getCommandLineArguments() {
        return mCommandLineArguments;
    }

    public Pattern getCommandLinePattern() {
        return mCommandLinePattern;
    }

    public String getWorkingDirectory() {
        return mWorkingDirectory;
    }

    public String getLocator() {
        return mLocator;
    }

    public BaseStateType getType() {
        return mType;
    }

    public String getLocatorClassName() {
        return mLocatorClassName;
    }

    public RecordedObject getRecordedObject() {
        return mRecordedObject;
    }

    @Override
    public String toString() {
        // Leaves out patterns, type, recorded object and locator class name; null strings print as
        // "null".
        return "locator=" + getLocator() + ", executable=" + getExecutable() + ", working dir=" + getWorkingDirectory() + ", command line args=" + getCommandLineArguments();
    }
}
