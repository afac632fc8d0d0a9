package com.borland.fastxd.sdk.common.techdomainplugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>ExtensionRegistry</code> provides access to the extension registry.
 */
public class ExtensionRegistry {

    /**
     * This key is used for addExtension and getExtensionsForId.
     */
    public static final String EXTENSION_POINT_LOADPARAMETERS = "loadparameters";

    protected Map<String, List<Extension>> extensions = new HashMap<String, List<Extension>>();
    
    /**
     * Adds an extension to the collection. 
     * 
     * @param extensionPoint the extension point
     * @param extension the extension
     */
    public void addExtension(final String extensionPoint, final Extension extension) {
        // The list for a point is created on first use, so extensions added under the same point
        // share one list and keep their insertion order.
        if (!extensions.containsKey(extensionPoint)) {
            extensions.put(extensionPoint, new ArrayList<Extension>());
        }
        extensions.get(extensionPoint).add(extension);
    }
    
    /**
     * Returns all extensions for the given extension point id.
     * 
     * @param extensionPointID the extension point id.
     * @return the list of {@link Extension extensions} for the given id.
     */
    public List<Extension> getExtensionsForId(final String extensionPointID) {
        // An unknown id gives an immutable empty list rather than null. A known id gives a
        // read-only view that still reflects later additions.
        if (extensions.containsKey(extensionPointID)) {
            // we don't want a client to add elements to the collection, so we return an unmodifiable collection
            return Collections.unmodifiableList(extensions.get(extensionPointID));
        } else {
            return Collections.emptyList();
        }
    }
    
    /**
     * Returns all extensions for the given plug-in.
     * 
     * @param pluginName the plug-in id.
     * @return the list of {@link Extension extensions} for the given plug-in.
     */
    public List<Extension> getExtensionsForPlugin(final String pluginName) {
        List<Extension> result = new ArrayList<Extension>();
        for (Map.Entry<String, List<Extension>> extensionPointId : extensions.entrySet()) {
            // Only point ids that start with the plugin name and a dot match, so a plugin named
            // "a" does not pick up "ab.x". A point named exactly the plugin name, with no dot, is
            // also left out.
            if (extensionPointId.getKey().startsWith(pluginName + ".")) {
                result.addAll(extensionPointId.getValue());
            }
        }
        return result;
    }
}
