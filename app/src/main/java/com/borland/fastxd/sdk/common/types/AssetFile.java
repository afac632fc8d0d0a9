package com.borland.fastxd.sdk.common.types;

import com.borland.util.StringUtils;

import java.io.File;
import java.io.Serializable;

/**
 * This class represents one asset (image/string/file). 
 */
public class AssetFile implements Serializable {
    /** java version */
    private static final long serialVersionUID = 1L;
    /** full project relative path */
    private String fullPath;
    /** the content of the file */
    private String content;
    /** the namespace of the asset, empty if none is set */
    private final String assetNamespace;
    /** Custom asset name, can be null. If null, the asset name is derived from the file name */
    private final String assetName;

    /**
     * Constructor for a {@link AssetFile}.
     *
     * @param content - the file content
     */
    public AssetFile(final String content) {
        // The path defaults to the empty string. Then getAssetName returns "" and equals treats
        // every such asset as equal.
        this("", content);
    }

    /**
     * Constructor for a {@link AssetFile}.
     *
     * @param fullPath - the full path to the file
     * @param content - the file content
     */
    public AssetFile(final String fullPath, final String content) {
        this(fullPath, content, "");
    }

    /**
     * Constructor for a {@link AssetFile}.
     *
     * @param fullPath - the full path to the file
     * @param content - the file content
     * @param assetNamespace - the namespace of the file. can be empty if none is needed.
     */
    public AssetFile(final String fullPath, final String content, final String assetNamespace) {
        this(fullPath, content, assetNamespace, null);
    }
    
    /**
     * Constructor for a {@link AssetFile}.
     *
     * @param fullPath - the full path to the file
     * @param content - the file content
     * @param assetNamespace - the namespace of the file. can be empty if none is needed.
     * @param assetName - the name of the asset. if null, the name will be taken from fullFilePath.
     */
    public AssetFile(final String fullPath, final String content, final String assetNamespace, final String assetName) {
        this.fullPath = fullPath;
        this.content = content;
        // A null namespace becomes "", so getAssetNamespace never returns null.
        this.assetNamespace = (assetNamespace != null ? assetNamespace : "");
        this.assetName = assetName;
    }

    /**
     * Gets the content of this asset file.
     *
     * @return the content of this asset file.
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the content of this asset file.
     *
     * @param newContent the new content
     */
    public void setContent(final String newContent ) {
        this.content = newContent;
    }

    /**
     * Gets the full path of this asset file.
     *
     * @return the full path of this asset file.
     */
    public String getFullPath() {
        return fullPath;
    }

    /**
     * Sets the full path of this asset file.
     *
     * @param fullPath the new full path
     */
    public void setFullPath(final String fullPath) {
        this.fullPath = fullPath;
    }

    /**
     * Returns the namespace set for this asset file.
     *
     * @return the namespace, can be empty if not needed.
     */
    public String getAssetNamespace() {
        return assetNamespace;
    }

    /**
     * Returns the name of this asset, without an extension
     * @return the name without extension
     */
    public String getAssetName() {
        // An explicit name is returned unchanged, with no extension stripping. A null or empty
        // name falls back to the file name.
        if(!StringUtils.isNullOrEmpty(assetName)) {
            return assetName;
        }
        
        // A null fullPath throws NullPointerException from the File constructor. Only the last dot
        // is cut, so "dir/a.b.png" gives "a.b", and ".hidden" gives "".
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
        // Identity rests on fullPath alone, so content, namespace and name do not count. Calling
        // setFullPath on an asset held in a hash set or map breaks the lookup, and a null path
        // throws here.
        result = prime * result + fullPath.hashCode();
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        AssetFile other = (AssetFile) obj;
        return fullPath.equals(other.fullPath);
    }
}
