package com.borland.fastxd.sdk.common.util;

/**
 * Classifies image type through the content of the data
 *
 */
public class ImageTypeClassifier {

    /**
     * Classifies image type
     *
     * @param data Image data as byte array
     * @return Type of given data
     */
    public ImageType getImageTypeFromData(byte[] data) {

        // check for BMP
        byte[] bmpTagArray = new byte[] { 0x42, 0x4D };
        // Signatures are tested in order, and the first one that matches wins.
        if (startsWithArray(data, bmpTagArray)) {
            return ImageType.BMP;
        }

        // check for PNG
        byte[] pngTagArray = new byte[] { (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A,
                0x1A, 0x0A };
        if (startsWithArray(data, pngTagArray)) {
            return ImageType.PNG;
        }

        return ImageType.UNSUPPORTED;
    }

    private boolean startsWithArray(byte[] data, byte[] toSearch) {
        // Data shorter than the signature is rejected here instead of overrunning the array. An
        // empty array therefore yields UNSUPPORTED.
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
