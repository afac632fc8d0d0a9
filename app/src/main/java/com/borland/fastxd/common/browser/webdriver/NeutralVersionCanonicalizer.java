/*
 * Identity canonicalizer: versions are returned unchanged, so mapping keys are compared exactly as
 * given.
 */
package com.borland.fastxd.common.browser.webdriver;

import com.borland.util.Version;

public class NeutralVersionCanonicalizer implements IVersionCanonicalizer {
    
    @Override
    public Version canonicalize(Version version) {
        return version;
    }
    
}
