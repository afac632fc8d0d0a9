/*
 * Resolves the 'lib' folder of a named plugin to an absolute path and adapts that path to the
 * platform's file separator.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.sdk.common.util.PluginPathResolver;

import java.io.File;
import java.io.IOException;

public class PluginUtil {

	public static String getPluginBinPath(String pluginName) {
		try {
			PluginPathResolver pluginPath = new PluginPathResolver(pluginName);
			return pluginPath.resolveToAbsolutePath("lib");
		} catch(IOException e) {
			// The IOException from path resolution is rethrown unchecked, with the plugin name in
			// the message.
			throw new RuntimeException("error resolving path for plugin '" + pluginName + "'", e);
		}
	}
	
	public static String getOSCompliantBinPath(String pluginName) {
		String pluginBinPath = getPluginBinPath(pluginName);
		
		//Where the separator is not a slash, drop a leading slash before converting the separators
		if(pluginBinPath.startsWith("/") && File.separatorChar != '/') {
			// For example, '/C:/plugins/p/lib' becomes 'C:\plugins\p\lib' where the separator is a
			// backslash.
			return pluginBinPath.substring(1).replace("/", File.separator);
		}
		
		return pluginBinPath.replace("/", File.separator);
	}
}
