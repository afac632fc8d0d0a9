/*
 * Filters a list of image items down to those whose data is non-empty, keeping their order in a
 * new list and leaving the input untouched.
 */
package com.borland.fastxd.sdk.agent.asset.image;

import java.util.ArrayList;
import java.util.List;

public class ImageAssetHelper {

    private ImageAssetHelper() {
    }

    public static List<ImageAssetItem> getImageAssetsWithData(final List<ImageAssetItem> assets) {
        final List<ImageAssetItem> result = new ArrayList<ImageAssetItem>();

        for (final ImageAssetItem imageAssetItem : assets) {
            if (!imageAssetItem.isEmpty()) {
                result.add(imageAssetItem);
            }
        }

        return result;
    }

}
