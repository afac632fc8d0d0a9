/*
 * Reports a missing file with its path as the only message argument. The File constructor passes
 * the absolute path on, while subclasses can supply a path string directly.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import java.io.File;

public class FileNotFoundException
    extends ReplayException
{

  public FileNotFoundException(File f)
  {
    this(f.getAbsolutePath());
  }

  protected FileNotFoundException(String path)
  {
    super(ExceptionType.Exception_Replay_FileNotFound);
    setMessageArguments(path);
  }
}
