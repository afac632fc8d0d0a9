/*
 * Classifies raw image bytes by comparing their first bytes against fixed signatures, BMP first
 * and then PNG; any other data, JPEG included, yields UNSUPPORTED.
 */
package com.borland.fastxd.common.util;

public class ImageTypeClassifier {

    public ImageType getImageTypeFromData(byte[] data) {
        // check for BMP
        byte[] bmpMarker = new byte[] { 0x42, 0x4d };
        if (startsWithArray(data, bmpMarker)) {
            return ImageType.BMP;
        }

        // check for PNG
        byte[] pngMarker = new byte[] { (byte) 0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a };
        if (startsWithArray(data, pngMarker)) {
            return ImageType.PNG;
        }
        return ImageType.UNSUPPORTED;
    }

    private boolean startsWithArray(byte[] data, byte[] toSearch) {
        // Data shorter than the signature cannot match, and this check keeps the loop inside the
        // bounds of data.
        if (data.length < toSearch.length) {
            return false;
        }
        for (int i = 0; i < toSearch.length; i++) {
            if (toSearch[i] != data[i]) {
                return false;
            }
        }
        return true;
    }
}
