/*
 * Reads truelog settings from the option service on every call, with no caching. It also resolves
 * the truelog file path from a default path and the configured path option. The path option may
 * name a truelog file, given as absolute or relative to the default's directory, or an absolute
 * directory that receives the default file name. Casts assume each option holds the matching type.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.agent.option.IOptionService;
import com.borland.fastxd.sdk.common.truelog.TrueLogMode;
import com.borland.util.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrueLogOptions {

    private static final Logger LOGGER = LoggerFactory.getLogger(TrueLogOptions.class);
    
    /**
     * Matching against these extensions is case-insensitive, because the candidate name is
     * lowercased first.
     */
    private static final List<String> ALL_EXTENSIONS = Arrays.asList(".xlg", ".tlz", ".xlgs");
    
    private final IOptionService optionService;

    public TrueLogOptions(IOptionService optionService) {
        this.optionService = optionService;
    }
    
    /**
     * Examples with a default of C:\logs\run.tlz: an empty option gives C:\logs\run.tlz, "my.tlz"
     * gives C:\logs\my.tlz, and "D:\out" gives D:\out\run.tlz. A relative value without a truelog
     * extension throws.
     */
    public static String calculateAbsoluteTrueLogFileName(String defaultPathName, String trueLogFileNameOptionValue) {
        LOGGER.debug("defaultPathName = {}, OPT_TRUELOG_FILEPATH = {}", defaultPathName, trueLogFileNameOptionValue);
        if (StringUtils.isEmpty(trueLogFileNameOptionValue)) {
            LOGGER.debug("OPT_TRUELOG_FILEPATH is not set. Using {} as truelog file name", defaultPathName);
            return defaultPathName;
        }
        File trueLogFile = new File(trueLogFileNameOptionValue);
        if (hasTrueLogExtension(trueLogFileNameOptionValue)) {
            if (trueLogFile.isAbsolute()) {
                LOGGER.debug("OPT_TRUELOG_FILEPATH is set to an absolute path. Using {} as truelog file name", trueLogFile);
                return trueLogFileNameOptionValue;
            } else {
                // If the default path has no parent, the relative name resolves against the
                // working directory.
                File defaultDirectory = new File(defaultPathName).getParentFile();
                String result = new File(defaultDirectory, trueLogFileNameOptionValue).getAbsolutePath();
                LOGGER.debug("OPT_TRUELOG_FILEPATH is set to an relative path. Created absolute path {} as truelog file name", result);
                return result;
            }
        } else {
            if (trueLogFile.isAbsolute()) {
                File defaultFile = new File(defaultPathName);
                String result = new File(trueLogFile, defaultFile.getName()).getAbsolutePath();
                LOGGER.debug("OPT_TRUELOG_FILEPATH is a directory. Using {} as truelog file name", result);
                return result;
            } else {
                throw new IllegalStateException("Invalid Truelog directory '" + trueLogFileNameOptionValue + "'. Truelog directory must be absolute.");
            }
        }
    }
    
    public String getTrueLogFile(String defaultPathName) {
        return calculateAbsoluteTrueLogFileName(defaultPathName, getTrueLogFilePathOptionValue());
    }
    
    public String getTrueLogFilePathOptionValue() {
        return (String) optionService.getOption("OPT_TRUELOG_FILEPATH");
    }

    /**
     * Checks whether the given path/filename has a valid truelog extension 
     */
    private static boolean hasTrueLogExtension(String trueLogFileName) {
        return ALL_EXTENSIONS.stream().anyMatch(extension -> trueLogFileName.toLowerCase().endsWith(extension));
    }
    
    public boolean isTrueLogEnabled() {
        return getTrueLogMode() != TrueLogMode.Off;
    }

    public TrueLogMode getTrueLogMode() {
    	// Unboxing fails on a null option. If no TrueLogMode has this value, get() throws
    	// NoSuchElementException.
    	int value = (Integer) optionService.getOption("OPT_TRUELOG_MODE");
		return Arrays.stream(TrueLogMode.values())
				.filter(mode -> mode.getValue() == value)
				.findFirst().get();
    }

    public boolean isTrueLogPaused() {
        return (Boolean)optionService.getOption("OPT_PAUSE_TRUELOG");
    }

    public String getTrueLogScreenshotDirectory() {
        return (String) optionService.getOption("OPT_TRUELOG_SCREENSHOT_DIRECTORY");
    }
    
    public ScreenshotMode getScreenshotMode() {
        int screenshotType = (Integer) optionService.getOption("OPT_TRUELOG_SCREENSHOT_MODE");
        
        // The option is used as an ordinal, so a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return ScreenshotMode.values()[screenshotType];
    }

	public String getTruelogInitString() {
		final String initString = (String) optionService.getOption("OPT_TRUELOG_INITSTRING");
		// An explicitly configured init string always takes precedence.
		if (!StringUtils.isEmpty(initString)) {
			return initString;
		}
		// The flag is 1 only when no screenshot directory is configured.
		int removeFiles = (StringUtils.isEmpty(getTrueLogScreenshotDirectory())) ? 1 : 0;
		// The result has the form "STOptions;X;Y;", where X is 0 for the .xlg extension and 1
		// otherwise, and Y is the flag above. For example, a .tlz extension with no screenshot
		// directory gives "STOptions;1;1;".
		return "STOptions;" + (FileUtils.getTruelogExtension().equals(".xlg") ? 0 : 1) + ";" + removeFiles + ";";
	}
}
