/*
 * Detects installed desktop browsers on Windows and reports each one's type, version and
 * executable path. Edge is found by scanning SystemRoot's SystemApps folder, and PhantomJS only in
 * a fixed folder under the agent home, listed only when an environment flag is set. All other
 * types are found through the App Paths registry key, with a fallback folder under LOCALAPPDATA
 * for Chrome. Versions come from the native helper's file-version query, except for PhantomJS,
 * whose version is the first line it prints for -v.
 */
package com.borland.fastxd.sdk.common.osspecific;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.util.FileUtils;
import com.borland.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WindowsDesktopBrowserRegistry implements IDesktopBrowserRegistry
{
    /**
     * Read once, when the class loads; only the text "true" in any letter case enables it, and an
     * unset variable means false.
     */
    private static final boolean GHOST_DRIVER_ENABLED_VIA_ENV_VARIABLE =
            Boolean.parseBoolean(System.getenv("SILKTEST_ENABLE_GHOSTDRIVER"));

    private final INativeBrowserHelper nativeBrowserHelper;
    /**
     * The first PhantomJS version detected; a null result is not cached, so detection runs again
     * on the next call.
     */
    private String cachedPhantomJsVersion;

    public WindowsDesktopBrowserRegistry(INativeBrowserHelper nativeBrowserHelper)
    {
        this.nativeBrowserHelper = nativeBrowserHelper;
    }

    /**
     * Tries every BrowserType, skipping PhantomJS unless the flag is set, and keeps only the types
     * that resolve to non-null info; an empty list means none were found.
     */
    @Override
    public List<BrowserInfo> getInstalledDesktopBrowsers()
    {
        List<BrowserInfo> browsers = new ArrayList<>();

        for (BrowserType browserType: BrowserType.values()) {
            if ((browserType != BrowserType.PhantomJS) || GHOST_DRIVER_ENABLED_VIA_ENV_VARIABLE) {
                BrowserInfo browser = getInfoForInstalledDesktopBrowser(browserType);
                if (browser != null) {
                    browsers.add(browser);
                }
            }
        }

        return browsers;
    }

    /**
     * Returns the first MicrosoftEdge.exe found in a SystemApps subfolder whose name starts with
     * the Edge package prefix, in listFiles order, or null when SystemRoot, the folder or the file
     * is missing.
     */
    private static String getEdgeExecutable()
    {
        String windowsRootDir = System.getenv("SystemRoot");

        if (windowsRootDir != null) {
            File systemAppsDir = new File(windowsRootDir, "SystemApps");
            if (systemAppsDir.exists()) {
                File[] appDirectories = systemAppsDir.listFiles();
                for (File appDirectory : appDirectories) {
                    if (appDirectory.getName().startsWith("Microsoft.MicrosoftEdge_")) {
                        File edgeExe = new File(appDirectory, "MicrosoftEdge.exe");
                        if (edgeExe.exists()) {
                            return edgeExe.getAbsolutePath();
                        }
                    }
                }
            }
        }

        return null;
    }

    private BrowserInfo getBrowserInfoForEdge()
    {
        String fullEdgeExecutable = getEdgeExecutable();
        if (fullEdgeExecutable != null) {
            // Unlike other types, Edge is reported even when its version is null or empty.
            String version = nativeBrowserHelper.getFileVersion(fullEdgeExecutable);
            return BrowserInfo.forDesktopBrowser(BrowserType.Edge, version, fullEdgeExecutable);
        }

        return null;
    }

    /**
     * Edge and PhantomJS have their own lookups; other types without an executable name give null,
     * and the rest need both a resolved path and a non-empty file version.
     */
    @Override
    public BrowserInfo getInfoForInstalledDesktopBrowser(BrowserType browserType)
    {
        if (browserType == BrowserType.Edge) {
            return getBrowserInfoForEdge();
        }

        if (browserType == BrowserType.PhantomJS) {
            return getGhostDriverBrowserInfo();
        }

        if (StringUtils.isNullOrEmpty(browserType.getExecutableName())) {
            return null;
        }

        String executable = getFullBrowserExecutable(browserType);
        if (executable != null) {
            String version = nativeBrowserHelper.getFileVersion(executable);
            if (!StringUtils.isNullOrEmpty(version)) {
                return BrowserInfo.forDesktopBrowser(browserType, version, executable);
            }
        }

        return null;
    }

    private BrowserInfo getGhostDriverBrowserInfo()
    {
        // Each lookup that finds the file sets the phantomjs.binary.path system property, whether
        // or not a version is then detected.
        String phantomJsBinaryPath = FileUtils.getOpenAgentHome() + "\\WebDrivers\\Windows\\PhantomJS\\phantomjs.exe";
        if (FileUtils.fileExists(phantomJsBinaryPath)) {
            System.setProperty("phantomjs.binary.path", phantomJsBinaryPath);

            String version;
            if (cachedPhantomJsVersion != null) {
                version = cachedPhantomJsVersion;
            } else {
                version = detectPhantomJsVersion(phantomJsBinaryPath);
                cachedPhantomJsVersion = version;
            }

            if (version != null) {
                return BrowserInfo.forDesktopBrowser(BrowserType.PhantomJS, version, phantomJsBinaryPath);
            }
        }

        return null;
    }

    /**
     * Runs the binary with -v and returns its first output line, or null on an I/O error or when
     * the output ends before a line.
     */
    private String detectPhantomJsVersion(String phantomJsBinaryPath)
    {
        ProcessBuilder processBuilder = new ProcessBuilder(phantomJsBinaryPath, "-v");

        try {
            Process p = processBuilder.start();
            BufferedReader inStreamReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            return inStreamReader.readLine();
        } catch (IOException exc) {
            return null;
        }
    }

    private String getFullBrowserExecutable(BrowserType browserType)
    {
        // look up the executable in the App Paths registry key, first machine-wide, then per user
        String keyName = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\" + browserType.getExecutableName();
        String executablePath = nativeBrowserHelper.getRegistryString("HKEY_LOCAL_MACHINE", keyName);

        if (StringUtils.isNullOrEmpty(executablePath)) {
            executablePath = nativeBrowserHelper.getRegistryString("HKEY_CURRENT_USER", keyName);
        }
        // Only GoogleChrome falls back to the Chrome SxS folder under LOCALAPPDATA, and only when
        // both registry lookups gave nothing.
        if (StringUtils.isNullOrEmpty(executablePath) && (browserType == BrowserType.GoogleChrome)) {
            // special case for Google Canary version:
            String localAppData = System.getenv("LOCALAPPDATA");
            if (localAppData != null) {
                File canaryExe = new File(localAppData, "/Google/Chrome SxS/Application/chrome.exe");
                if (canaryExe.exists()) {
                    return canaryExe.getAbsolutePath();
                }
            }
        }

        // May be null or an empty string when no lookup succeeds.
        return executablePath;
    }
}
