package com.borland.fastxd.sdk.agent.localization;

import java.io.File;

/**
 * Container class for localized files.
 *
 */
public class LocalizedFiles extends LocalizedObjects<File> {
}
