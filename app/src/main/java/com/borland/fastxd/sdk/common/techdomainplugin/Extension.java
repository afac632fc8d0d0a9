package com.borland.fastxd.sdk.common.techdomainplugin;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents extensions for extension point.
 */
public class Extension {

    /** The extension point id */
    protected String mExtensionPointId;

    /**  The contributor of this plugin  */
    protected String mContributorName;

    /** The list of root configuration elements. */
    protected List<ConfigurationElement> mRootConfigurationElements;

    /**
     * Ctor.
     *
     * @param extensionPoint the extension point.
     */
    public Extension(final String extensionPoint) {
        // The list starts empty, and the contributor stays null until setContributor is called.
        mRootConfigurationElements = new ArrayList<ConfigurationElement>();
        mExtensionPointId = extensionPoint;
    }

    /**
     * Gets the contributor for this extension.
     *
     * @return the name of the plugin that contributed this extension.
     */
    public String getContributor() {
        return mContributorName;
    }

    /**
     * Sets the contributor for this extension.
     *
     * @param contributorName the name of the plugin that contributed this extension.
     */
    public void setContributor(final String contributorName) {
        mContributorName = contributorName;
    }

    /**
     * Adds a configuration element for the root node.
     *
     * @param element the root configuration element
     */
    public void addRootConfigurationElement(final ConfigurationElement element) {
        mRootConfigurationElements.add(element);
    }

    /**
     * Gets the configuration element list.
     * 
     * @return the list of root configuration elements.
     */
    public List<ConfigurationElement> getRootConfigurationElements() {
        // Returns the live list, so whatever a caller adds or removes changes this extension.
        return mRootConfigurationElements;
    }

    /**
     * Gets the extension point.
     *
     * @return the extension point id.
     */
    public String getExtensionPoint() {
        return mExtensionPointId;
    }

    @Override
    public String toString() {
        return "Extension [extensionPointId=" + mExtensionPointId
                + ", rootConfigurationElements=" + mRootConfigurationElements + "]";
    }
}
