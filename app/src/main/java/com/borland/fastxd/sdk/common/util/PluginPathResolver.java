package com.borland.fastxd.sdk.common.util;

import com.borland.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Class for resolving path information between plugin relative paths and absolute paths on the disk.
 */
public class PluginPathResolver {

    /**
     * Underlying Name of the plugin (Directory name of the plugin).
     */
    private String mPluginId;

    /**
     * Creates a path resolver for the given plugin.
     *
     * @param pluginId Name of the plugin (Directory name of the plugin)
     */
    public PluginPathResolver(String pluginId) {
        mPluginId = pluginId;
    }

    /**
     * Resolves the plugin relative path to the absolute path of the resource
     *
     * @param relativePath  Path relative to the Plugin
     * @return Absolute path on disk where the resource lies
     * @throws IOException If the file could not be determined
     */
    public String resolveToAbsolutePath(String relativePath) throws IOException {
        // getCanonicalPath folds "." and ".." segments, so a relative path such as "../other/x"
        // ends up beside the plugin directory rather than inside it. The IOException comes from
        // this file-system query.
        return new File(FileUtils.getPluginsDirectory(), mPluginId + "/" + relativePath).getAbsoluteFile().getCanonicalPath();
    }

    /**
     * Resolves the plugin relative path like {@link #resolveToAbsolutePath(String)}.
     *
     * @param relativePath  Path relative to the Plugin
     * @return Absolute path on disk where the resource lies, or null if it could not be determined
     */
    public String resolve(String relativePath) {
        try {
            return resolveToAbsolutePath(relativePath);
        } catch (IOException e) {
            // Callers must handle null, and the exception detail is dropped.
            return null;
        }
    }
}
