package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.types.AssetFile;
import com.borland.fastxd.sdk.agent.objectmap.xml.XmlObjectMapSerializer;
import com.borland.util.StringUtils;

import java.io.Serializable;

public class ObjectMap implements Serializable {
	private static final long serialVersionUID = -733109843608753213L;
	private ObjectMapEntry mRoot;
	private String name = "";

	private String assetNamespace = "";

	private boolean isInCurrentProject;

	public boolean isEmpty() {
		return mRoot == null;
	}

	public ObjectMapEntry getRoot() {
		return mRoot;
	}

	/** Sets the root element - if you instanciate an object map, you have to set the root first. */
	public void setRoot(ObjectMapEntry root) {
		mRoot = root;
		// Registers this map on the root so entries can find their map by walking up parents; a
		// null root throws here after mRoot has already been replaced.
		mRoot.setContainingObjectMap(this);
	}

	public void setName(String name) {
		this.name = (name != null) ? name : "";
	}

	/**
	 * Gets the object map name.
	 * @return The name of the object map or an empty string, if not set.
	 */
	public String getName() {
		return name;
	}

	public void setAssetNamespace(String assetNamespace) {
		this.assetNamespace = (assetNamespace != null) ? assetNamespace : "";
	}

	/**
	 * Gets the object map's asset namespace, if it is non-common.
	 * @return The namespace of the object map or an empty string, if not set.
	 */
	public String getAssetNamespace() {
		return assetNamespace;
	}

	public void setInCurrentProject(boolean value) {
		this.isInCurrentProject = value;
	}
	
	public boolean isInCurrentProject() {
		return isInCurrentProject;
	}

	@Override
	public String toString() {
		// The string form is the full XML serialization, so printing a map costs a serializer run.
		return toXml();
	}

	public AssetFile getAssetFile() {
		// The file name falls back to the root id when no name is set, so an unnamed map without a
		// root gets an empty file name.
		return new AssetFile(getFileName(), toXml(), getAssetNamespace());
	}

	private String toXml() {
		return new XmlObjectMapSerializer().serialize(this);
	}

	public String getRootEntryId() {
		return mRoot != null ? mRoot.getId() : "";
	}

	public String getUrlPattern() {
		return mRoot != null ? mRoot.getUrlPattern() : "";
	}

	/** Returns value == true if the object map consists only of new entries and thus has to be freshly saved */
	public boolean isNew() {
		return (mRoot != null && mRoot.isNewlyAdded());
	}

	/**
	 * Returns true, if an existing object map is updated, i.e. contains new entries
	 */
	public boolean isUpdated() {
		// A map that is new as a whole is saved fresh, not counted as updated; the root's own flag
		// is not checked here, only its descendants.
		if (!isNew()) {
			if (mRoot != null) {
				for (final ObjectMapEntry child : mRoot.getChildren()) {
					if (containsNewEntry(child)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Depth-first search that stops at the first newly added entry in this subtree.
	 */
	private boolean containsNewEntry(ObjectMapEntry entry) {
		if (entry.isNewlyAdded()) {
			return true;
		}
		for (final ObjectMapEntry child : entry.getChildren()) {
			if (containsNewEntry(child)) {
				return true;
			}
		}
		return false;
	}

	private String getFileName() {
		final String fileName = getName();
		if (StringUtils.isNullOrEmpty(fileName)) {
			return getRootEntryId();
		}
		return fileName;
	}

	public boolean isValid() {
		return getRoot() != null;
	}
}
