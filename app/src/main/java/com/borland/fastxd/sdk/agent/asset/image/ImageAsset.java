/*
 * Holds a named, versioned list of image items, read and written as XML by the image asset
 * converter, which leaves the name out.
 */
package com.borland.fastxd.sdk.agent.asset.image;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageAsset {
    private String version = "1";
    private String name = "";
    private List<ImageAssetItem> images = new ArrayList<>();

    public ImageAsset() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }
    
    public String getName() {
    	return name;
    }
    
    public void setName(final String name) {
    	this.name = name;
    }
    
    public boolean containsImageData() {
    	// True as soon as one item has non-empty data; an empty list gives false.
    	for (ImageAssetItem image : images) {
    		if (!image.isEmpty()) {
    			return true;
    		}
    	}
    	
    	return false;
    }

    public List<ImageAssetItem> getImageAssetItems() {
        return images;
    }

    public void setImageAssetItems(final List<ImageAssetItem> items) {
        // Copies into a fresh ArrayList, so a fixed-size list such as one from Arrays.asList still
        // allows later adds through getImageAssetItems; a null argument throws
        // NullPointerException.
        images = new ArrayList<ImageAssetItem>(items);
    }
    
    public static ImageAsset fromData(final String name, final byte[] data) {
    	ImageAsset asset = new ImageAsset();
    	
    	ImageAssetItem item = new ImageAssetItem();
    	item.setImageData(data);
    	
    	asset.setImageAssetItems(Arrays.asList(item));
    	asset.setName(name);
    	
    	return asset;
    }
}
