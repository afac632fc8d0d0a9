package com.borland.fastxd.sdk.common.util;

/**
 * Data type of image data. See {@link ImageTypeClassifier} for the classification logic.
 */
public enum ImageType {
    PNG,
    BMP,
    JPEG,
    /**
     * This is returned for any data that matches no known signature.
     */
    UNSUPPORTED
}
