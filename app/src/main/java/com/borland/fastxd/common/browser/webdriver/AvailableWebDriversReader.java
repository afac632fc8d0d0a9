/*
 * Finds WebDriver executables laid out as one subdirectory per version, each holding an executable
 * with the configured name. getAvailableDriversFromDirectory returns a WebDriverInfo with the
 * canonical path for each subdirectory whose name parses as a dotted version and that contains the
 * executable. getAvailableDriversFromDirectories concatenates those results over several root
 * directories.
 */
package com.borland.fastxd.common.browser.webdriver;

import com.borland.util.Version;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gets the available WebDriver executables from driver directories.
 */
public class AvailableWebDriversReader {

    /**
     * Looked up as a direct child of each version subdirectory.
     */
    private String webDriverExecutableName;
    private final Logger logger = LoggerFactory.getLogger(getClass());

    public AvailableWebDriversReader (String webDriverExecutableName) {
        this.webDriverExecutableName = webDriverExecutableName;
    }

    public List<WebDriverInfo> getAvailableDriversFromDirectory(String driversDirectoryPath) {
        File driversDirectory = new File(driversDirectoryPath);
        // A missing path or a plain file yields an empty list and an info log, not an error.
        if (driversDirectory.exists() && driversDirectory.isDirectory()) {
            List<WebDriverInfo> drivers = new ArrayList<WebDriverInfo>();

            // iterate through all subdirectories
            File[] driverSubDirs = driversDirectory.listFiles();
            for (File currDriverSubDir : driverSubDirs) {
                // Plain files at this level are skipped silently, as are subdirectories named like
                // "v0.26" or "26", for which the parser returns null.
                if (currDriverSubDir.isDirectory()) {
                    Version versionInfo = WebDriverDirectoryNameParser.parseDirectoryName(currDriverSubDir.getName());
                    if (versionInfo != null) {
                        // Get a File object for the webdriver executable
                        File driverExe = new File(currDriverSubDir, webDriverExecutableName);
                        if (driverExe.exists()) {
                            // the driver exe file exists on the disk.
                            try {
                                // getCanonicalPath can throw IOException; that driver is logged
                                // and skipped, and the scan continues.
                                WebDriverInfo newDriver = new WebDriverInfo(versionInfo, driverExe.getCanonicalPath());
                                drivers.add(newDriver);
                            } catch (IOException e) {
                                logger.error("Failed to get webdriver information. ", e);
                            }
                        }
                    }
                }
            }
            return drivers;
        } else {
            logger.info("WebDriver directory '{}' does not exist.", driversDirectory.getAbsolutePath());
        }
        return new ArrayList<WebDriverInfo>();
    }

    public List<WebDriverInfo> getAvailableDriversFromDirectories(List<String> webDriverDirs) {
        List<WebDriverInfo> webDrivers = new ArrayList<WebDriverInfo>();
        // Results keep directory order, and duplicate versions found under different roots all
        // stay in the list.
        for (String currWebDriverDir : webDriverDirs) {
            webDrivers.addAll(getAvailableDriversFromDirectory(currWebDriverDir));
        }
        return webDrivers;
    }
}
