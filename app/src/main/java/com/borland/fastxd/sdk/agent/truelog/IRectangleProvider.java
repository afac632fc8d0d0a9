/*
 * Supplies the screen rectangle of an invoke object, which CaptureBitmapInvokeStatement stores
 * with its screenshot.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.agent.service.InvokeObject;

public interface IRectangleProvider {
  Rect getRectangle(InvokeObject invokeObject);
}
