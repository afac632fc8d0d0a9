/*
 * Reports that the named image was not found, passing the image name as the single message
 * argument.
 */
package com.borland.fastxd.sdk.common.exception;

/**
 * ImageNotFoundException
 * 
 */
public class ImageNotFoundException extends ReplayException
{
  private static final long serialVersionUID = 1L;

  public ImageNotFoundException(String imageName)
  {
    super(ExceptionType.Exception_Replay_ImageNotFound);
    setMessageArguments(imageName);
  }
}
