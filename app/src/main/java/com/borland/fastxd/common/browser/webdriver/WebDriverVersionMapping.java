/*
 * Holds a browser-to-driver version map whose keys are canonicalized once at construction. Lookups
 * canonicalize the query the same way, so both sides are compared in one form. The constructor
 * copies the entries into a new HashMap, so removals made by removeNotExistingDrivers change only
 * this object, not the caller's map.
 */
package com.borland.fastxd.common.browser.webdriver;

import com.borland.util.Version;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Maps browser versions to webdriver versions.
 */
public class WebDriverVersionMapping implements BrowserToWebDriverVersionMapping {

    private Map<Version, Version> mapping;

    private final IVersionCanonicalizer versionCanonicalizer;

    public WebDriverVersionMapping(Map<Version, Version> mapping, IVersionCanonicalizer versionCanonicalizer) {
        this.versionCanonicalizer = versionCanonicalizer;
        this.mapping = mapping;

        canonicalizeMapping();
    }

    private void canonicalizeMapping() {
        HashMap<Version, Version> canonicalizedMapping = new HashMap<Version, Version>();
        for (Map.Entry<Version, Version> currEntry : mapping.entrySet()) {
            // If two keys canonicalize to the same version, only one entry survives, and which one
            // depends on HashMap iteration order.
            canonicalizedMapping.put(versionCanonicalizer.canonicalize(currEntry.getKey()), currEntry.getValue());
        }
        mapping = canonicalizedMapping;
    }

    public WebDriverVersionMapping(Map<Version, Version> mapping) {
        this(mapping, new NeutralVersionCanonicalizer());
    }

    public WebDriverVersionMapping() {
        this(new HashMap<Version, Version>(), new NeutralVersionCanonicalizer());
    }

    @Override
    public Version getWebDriverVersionForBrowserVersion(Version browserVersion) {
        // Returns null when no canonical key matches.
        return mapping.get(versionCanonicalizer.canonicalize(browserVersion));
    }

    /**
     * The highest browser version mapped to the given driver version, or null if none is.
     */
    @Override
    public Version getMaxBrowserVersionForWebDriver(Version webDriverVersion) {

        Version maxBrowserVersion = null;

        for (Map.Entry<Version, Version> currEntry : mapping.entrySet()) {
            // Driver versions are compared as stored, without canonicalization; with {60→0.20,
            // 62→0.20}, driver 0.20 yields 62.
            if (currEntry.getValue().equals(webDriverVersion)) {
                maxBrowserVersion = Version.max(maxBrowserVersion, currEntry.getKey());
            }
        }

        return maxBrowserVersion;
    }

    @Override
    public void removeNotExistingDrivers(Set<Version> existingDriverVersions) {
        // Iterates over a copy of the entries, so removing from the map during the loop cannot
        // throw ConcurrentModificationException.
        for (Map.Entry<Version, Version> entry : new HashSet<>(mapping.entrySet())) {
            if (!existingDriverVersions.contains(entry.getValue())) {
                mapping.remove(entry.getKey());
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return mapping.isEmpty();
    }
}
