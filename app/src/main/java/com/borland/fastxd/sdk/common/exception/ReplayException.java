package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.sdk.common.util.ActionName;

import java.util.Locale;

/**
 * All FastXD Replay Exceptions are derived from this class. The
 * <code>ReplayException</code> extends AbstractRemoteException. This
 * enables that any views of these exceptions locally or in the ReplayEditor are
 * the same.
 *
 */
public class ReplayException extends AbstractRemoteException implements Cloneable {
	/**
	 * The varargs array becomes the message arguments; passing no arguments gives an empty array,
	 * not null.
	 */
	protected ReplayException(ExceptionType exceptionType,Object...mssageArguments){
        super(exceptionType);
        this.setMessageArguments(mssageArguments);
    }

	protected ReplayException(ExceptionType exceptionType, Throwable cause) {
		super(exceptionType, cause);
	}

    protected ReplayException(DetailedExceptionType detailedExceptionType,Object...messageArgument){
    	// The base type comes from the detailed type, so both always agree for exceptions built
    	// this way.
    	this(detailedExceptionType.getBaseType(),messageArgument);
    	setDetailedExceptionType(detailedExceptionType);
    }

	/**
	 * Creates a new ReplayException.
	 *
	 * @param type one of the values defined in ExceptionType
	 * @param arguments object array of message arguments
	 * @return a ReplayException
	 */
	public static ReplayException withType(ExceptionType type, Object... arguments) {
		return new ReplayException(type, arguments);
	}

	/**
	 * Creates a new ReplayException which carries a given throwable cause.
	 *
	 * @param type one of the values defined in ExceptionType
	 * @param cause
	 * @return a ReplayException
	 */
	public static ReplayException withType(ExceptionType type, Throwable cause) {
		return new ReplayException(type, cause);
	}

  /**
   * Creates a new ReplayException.
   * @param detailedType indicates both the base ExceptionType and the detailed ExceptionType (more specific)
   * @param arguments object array of message arguments
   * @return a ReplayException
   */
  public static ReplayException withDetailType(DetailedExceptionType detailedType, Object... arguments) {
    return new ReplayException(detailedType, arguments);
  }

  /**
   * Creates a new ReplayException.
   * @param type one of the values defined in ExceptionType
   * @param detailTypeName the name of an unlocalized text
   * @param arguments object array of message arguments
   * @return a ReplayException
   */
  @SuppressWarnings("boxing")
public static ReplayException withDetailType(ExceptionType type, String detailTypeName, Object... arguments) {
    // Wraps a plain name into a detailed type tied to the given base type.
    return new ReplayException(new DetailedExceptionType(type, detailTypeName), arguments);
  }

  /**
   * Sets the detailed type of the exception. See <code>DetailedExceptionType</code> for details.
   * @param detailedExceptionType
   */
  public void setDetailedExceptionType(DetailedExceptionType detailedExceptionType) {
    mDetailedExceptionType = detailedExceptionType;
  }

  /**
   * Sets the detailed type of the exception. The name should be an unlocalized text.
   * If a detailTypeName of value <code>null</code> is passed, the String "unknown error"
   * can be read from the <code>ReplayException</code> with {@linkplain #getDetailedExceptionTypeName() }.
   */
  public void setDetailedExceptionType(String detailTypeNameOrNonLocalizedMessage) {
    // A null name is replaced with "unknown error", so getDetailedExceptionTypeName never returns
    // null once this setter has run.
    String realDetailTypeName = detailTypeNameOrNonLocalizedMessage == null ? "unknown error" : detailTypeNameOrNonLocalizedMessage; //$NON-NLS-1$
    // Binds the detail to the exception's current base type, so it should be called after the type
    // is fixed.
    mDetailedExceptionType = new DetailedExceptionType(getExceptionType(), realDetailTypeName);
  }

  /**
   * Returns the detailed type of this exception. This enables applications to make a distinction
   * between different exception states.
   * @return the exception type
   */
  public DetailedExceptionType getDetailedExceptionType() {
    return mDetailedExceptionType;
  }

  /**
   * Returns the name of the detailed exception type, which is a non localized text.
   */
  public String getDetailedExceptionTypeName() {
    // Null when no detailed type has been set.
    return mDetailedExceptionType != null ? mDetailedExceptionType.getDetailTypeName() : null;
  }
  
  @Override
public String getDetailMessage(){
	  if(mDetailedExceptionType != null) {
		    String detailMessage = mDetailedExceptionType.getMessage();
		    // If the message text equals the type name, it is returned as is and not formatted;
		    // this covers raw unlocalized texts that may contain format characters.
		    if (detailMessage.equals(mDetailedExceptionType.getDetailTypeName())) {
		      return detailMessage;
		    }
		    // Formatted in English, independent of the JVM locale, so the text stays stable across
		    // machines.
		    return formatMessage(detailMessage, Locale.ENGLISH);
		  }
		  // Null means no detailed type, not an empty message.
		  return null;
	  
  }
  
  @Override
  public String getLocalizedDetailMessage(){
	  if (mDetailedExceptionType != null) {
		  String detailMessage = mDetailedExceptionType.getLocalizedMessage();
		  if (detailMessage.equals(mDetailedExceptionType.getDetailTypeName())) {
			  return detailMessage;
		  }
		  // Same rules as getDetailMessage but using the default locale, so output depends on
		  // where it runs.
		  return formatMessage(detailMessage, Locale.getDefault());
	  }
	  return null;
	  
  }

  /**
   * Creates a ReplayException instance using the all required data.
   *
   * @param exceptionType the type of the exception which should be recreated., not <code>null</code>
   * @param remoteStackTrace the stacktrace of the remote exception that should be included into the new exception, not <code>null</code>
   * @return a ReplayException that contains all relevant data of the former remote exception.
   */
	public static ReplayException createDeserializedException(ExceptionType exceptionType, String remoteStackTrace){
		// A null remoteStackTrace throws on replaceAll, so callers must pass a value.
		ReplayException replayFastXDException = new ReplayException(exceptionType);
		// Normalizes line endings in two passes: first every CRLF becomes LF, then every LF
		// becomes CRLF. This way existing CRLF pairs are not doubled into CR CR LF.
		remoteStackTrace = remoteStackTrace.replaceAll("\r\n", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		remoteStackTrace = remoteStackTrace.replaceAll("\n", "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$
		replayFastXDException.setRemoteStackTrace(remoteStackTrace);
		return replayFastXDException;
	}

    public static ReplayException ensureActionName(ReplayException ex, String actionName) {
        // Only the generic replay type gets an action name; subclasses with their own types keep
        // their arguments unchanged.
        if (ex.getExceptionType().equals(ExceptionType.Exception_Replay)) {
            Object[] currentArguments = ex.getMessageArguments();
            // Inserts the name only when argument 0 is not already an ActionName, so repeated
            // calls add it once.
            if ((currentArguments.length == 0) || (!(currentArguments[0] instanceof ActionName))) {
                ex.insertMessageArgument(0, new ActionName(actionName));
            }
        }
        // Returns the same instance, modified in place, for chaining.
        return ex;
    }

    @Override
    public ReplayException clone() {
        try {
            // A shallow copy: the message arguments and detailed type are shared with the
            // original.
            return (ReplayException)super.clone();
        } catch ( CloneNotSupportedException e ) {
            throw new RuntimeException("failed to clone exception", e); //$NON-NLS-1$
        }
    }

    private DetailedExceptionType mDetailedExceptionType;
}
