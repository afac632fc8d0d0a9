/*
 * Holds an asset's path, text content, namespace and optional explicit name. Equality, hashing and
 * toString use only the full path, so two instances with the same path but different content are
 * equal. The shorter constructors chain down to the four-argument one, filling in an empty path,
 * an empty namespace and a null name.
 */
package com.borland.fastxd.common.types;

import com.borland.util.StringUtils;

import java.io.File;
import java.io.Serializable;

@SuppressWarnings("all")
public class AssetFile implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content;
	private String fullPath;
	private final String assetNamespace;
	private final String assetName;

	public AssetFile(final String content) {
		this("", content);
	}

	public AssetFile(final String fullPath, final String content) {
		this(fullPath, content, "");
	}

	public AssetFile(String fullPath, String content, String assetNamespace) {
		this(fullPath, content, assetNamespace, null);
	}
	
	public AssetFile(String fullPath, String content, String assetNamespace, String assetName) {
		this.fullPath = fullPath;
		this.content = content;
		// A null namespace becomes an empty string, so getAssetNamespace never returns null.
		this.assetNamespace = (assetNamespace != null) ? assetNamespace : "";
		this.assetName = assetName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String newContent) {
		this.content = newContent;
	}

	public String getFullPath() {
		return fullPath;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	public String getAssetNamespace() {
		return assetNamespace;
	}

	/**
	 * Returns the explicit name when one was given; otherwise derives it from the path's last
	 * segment up to its last dot, e.g. "dir/logo.png" gives "logo", "a.b.c" gives "a.b" and
	 * "readme" stays "readme".
	 */
	public String getAssetName() {
		if (!StringUtils.isNullOrEmpty(assetName)) {
			return assetName;
		}

		// fall back to the file name without its extension
		String fileName = new File(fullPath).getName();
		if (fileName.contains(".")) {
			fileName = fileName.substring(0, fileName.lastIndexOf('.'));
		}

		return fileName;
	}

	@Override
	public String toString() {
		return fullPath;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// fullPath must be non-null here and in equals, which compare by path alone.
		result = prime * result + fullPath.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		AssetFile other = (AssetFile) obj;
		return fullPath.equals(other.fullPath);
	}
}
