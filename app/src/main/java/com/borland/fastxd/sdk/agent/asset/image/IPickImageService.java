/*
 * Supplies an Image, chosen by the implementation, each time pickImage is called.
 */
package com.borland.fastxd.sdk.agent.asset.image;

import com.borland.fastxd.common.types.Image;

public interface IPickImageService {
    Image pickImage();
}
