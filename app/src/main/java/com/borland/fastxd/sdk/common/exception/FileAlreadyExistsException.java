package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import java.io.File;

/**
 * is the exception that is thrown if an file already exists.
 * 
 */
public class FileAlreadyExistsException
    extends ReplayException
{

  public FileAlreadyExistsException(File f)
  {
    super(ExceptionType.Exception_Replay_FileAlreadyExists);
    // Uses the absolute path so the message names the file independent of the working directory.
    setMessageArguments(f.getAbsolutePath());
  }
}
