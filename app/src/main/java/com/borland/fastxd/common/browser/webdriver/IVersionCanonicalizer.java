/*
 * Maps a version to the form used as a key in version mappings.
 */
package com.borland.fastxd.common.browser.webdriver;

import com.borland.util.Version;

public interface IVersionCanonicalizer {
    
    Version canonicalize(Version version);
    
}
