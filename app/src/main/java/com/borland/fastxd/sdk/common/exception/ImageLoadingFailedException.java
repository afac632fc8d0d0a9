/*
 * Reports that the image at the given path failed to load, with the path as the message argument.
 */
package com.borland.fastxd.sdk.common.exception;

public class ImageLoadingFailedException extends ReplayException
{

  public ImageLoadingFailedException(String path)
  {
    super(ExceptionType.Exception_Replay_ImageLoadingFailed);
    setMessageArguments(path);
  }
  
}
