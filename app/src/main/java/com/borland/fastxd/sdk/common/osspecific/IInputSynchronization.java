/*
 * Single-method contract for waiting until earlier input has been processed, usable as a lambda.
 */
package com.borland.fastxd.sdk.common.osspecific;

@FunctionalInterface
public interface IInputSynchronization
{
 void waitForInputProcessed();
}
