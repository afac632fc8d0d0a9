/*
 * Image formats reported by classification; UNSUPPORTED marks data of no recognised format.
 */
package com.borland.fastxd.common.util;

public enum ImageType {
    PNG, BMP, JPEG, UNSUPPORTED;
}
