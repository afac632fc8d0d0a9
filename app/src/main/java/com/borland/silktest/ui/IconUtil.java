package com.borland.silktest.ui;

import com.borland.fastxd.sdk.common.util.PluginPathResolver;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Loads icons that plug-ins ship.
 */
public class IconUtil {

	private IconUtil() {
	}

	/**
	 * Reads the icon at the plug-in relative location for the given display.
	 * 
	 * @return the icon data, or null when the icon file is missing or is no readable image
	 */
	public static IconData getIconData(String pluginId, String iconLocation, IDisplay display) {
		// A null path from the resolver is treated like a missing icon file.
		String iconPath = new PluginPathResolver(pluginId).resolve(iconLocation);
		if (iconPath != null) {
			try {
				// ImageIO.read returns null when no registered reader understands the file, so
				// that case also ends in null.
				BufferedImage image = ImageIO.read(new File(iconPath));
				if (image != null) {
					return new IconData(image);
				}
			} catch (Exception ex) {
				// unreadable icon file: treated as missing
			}
		}
		return null;
	}
}
