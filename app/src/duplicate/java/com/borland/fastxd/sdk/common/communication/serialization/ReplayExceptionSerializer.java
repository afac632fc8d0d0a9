/*
 * Converts replay exceptions to and from the communication stream as four values in a fixed order:
 * type string, detail type name, stack trace text and message argument list. On reading, a static
 * map from exception type to subclass picks the class to rebuild. createException calls that
 * class's static createDeserializedException factory through reflection. It falls back to a plain
 * ReplayException when no class is registered or the factory fails. The map is filled in the
 * static block and can grow through addTypedException, so a registration must happen before
 * matching data is read.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.exception.AIEngineException;
import com.borland.fastxd.sdk.common.exception.BitmapNotStableException;
import com.borland.fastxd.sdk.common.exception.ExceptionType;
import com.borland.fastxd.sdk.common.exception.IndexOutOfRangeException;
import com.borland.fastxd.sdk.common.exception.InvalidBitmapRegionException;
import com.borland.fastxd.sdk.common.exception.InvalidColumnNumberException;
import com.borland.fastxd.sdk.common.exception.InvalidFileNameException;
import com.borland.fastxd.sdk.common.exception.InvalidItemIdentifierException;
import com.borland.fastxd.sdk.common.exception.InvalidItemPathException;
import com.borland.fastxd.sdk.common.exception.InvalidLineNumberException;
import com.borland.fastxd.sdk.common.exception.InvalidParameterException;
import com.borland.fastxd.sdk.common.exception.InvalidPropertyNameException;
import com.borland.fastxd.sdk.common.exception.ObjectNotEnabledException;
import com.borland.fastxd.sdk.common.exception.OperationNotSupportedException;
import com.borland.fastxd.sdk.common.exception.PositionOutOfRangeException;
import com.borland.fastxd.sdk.common.exception.PropertyReadOnlyException;
import com.borland.fastxd.sdk.common.exception.ReplayAbortedException;
import com.borland.fastxd.sdk.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.exception.TypedReplayException;
import com.borland.fastxd.sdk.common.exception.UnsupportedMethodException;
import com.borland.fastxd.sdk.common.util.Util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplayExceptionSerializer implements ISerializer
{
  @Override
  public short getDataType()
  {
    return 121;
  }

  @Override
  public Class<ReplayException> getSupportedClass()
  {
    return ReplayException.class;
  }

  /**
   * Shared by every instance. Keys are matched with HashMap equality, so the ExceptionType built
   * fresh in deserialize finds its entry only if ExceptionType's equals and hashCode compare by
   * value.
   */
  private static final Map<ExceptionType, Class<? extends ReplayException>> mTypedExceptions = new HashMap<ExceptionType, Class<? extends ReplayException>>();

  static 
  {
    mTypedExceptions.put(ExceptionType.Exception_Replay_ObjectNotEnabled, ObjectNotEnabledException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_InvalidItemIdentifier, InvalidItemIdentifierException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_InvalidItemPath, InvalidItemPathException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_IndexOutOfRange, IndexOutOfRangeException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_PositionOutOfRange, PositionOutOfRangeException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_InvalidLine, InvalidLineNumberException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_InvalidColumn, InvalidColumnNumberException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_InvalidParameter, InvalidParameterException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_BitmapNotStable, BitmapNotStableException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_InvalidBitmapRegion, InvalidBitmapRegionException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_InvalidFile, InvalidFileNameException.class);
    
    mTypedExceptions.put(ExceptionType.Exception_Replay_UnknownProperty, InvalidPropertyNameException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_Operation_Not_Supported, OperationNotSupportedException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_ReadOnlyProperty, PropertyReadOnlyException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_Aborted, ReplayAbortedException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_UnsupportedMethod, UnsupportedMethodException.class);
    mTypedExceptions.put(ExceptionType.Exception_Replay_AIEngineException, AIEngineException.class);
  }

  /**
   * Register new typed exception.
   * @param aExceptionType exception type {@link ExceptionType}.
   * @param aExceptionClass exception class derived from TypedReplayException.
   */
  public static void addTypedException(ExceptionType aExceptionType, 
      Class<? extends ReplayException> aExceptionClass)
  {
    // Replaces any class already registered for the same type. The class is used only if it
    // declares its own static createDeserializedException(Object[], String) returning a
    // TypedReplayException; otherwise reading falls back to the plain exception.
    mTypedExceptions.put(aExceptionType, aExceptionClass);
  }
  
  @Override
  public void serialize(Object aObj, CommOutputStream aCos) throws IOException
  {
    ReplayException exc = (ReplayException)aObj;
    // The write order here must match the read order in deserialize: type, detail name, trace,
    // arguments.
    aCos.serialize(exc.getExceptionType().getType());
    // A missing detail type is sent as an empty string, so the receiving side gets "" rather than
    // null and passes that to setDetailedExceptionType.
    aCos.serialize(exc.getDetailedExceptionType() != null ? exc.getDetailedExceptionType().getDetailTypeName() : "");
    // The trace travels as one string, which deserialize hands to whichever factory builds the
    // exception.
    String stackTrace = Util.getStackTrace(exc, false);
    aCos.serialize(stackTrace);
    
    // Arguments go out as a list; deserialize turns them back into an array with toArray.
    aCos.serialize(Arrays.asList(exc.getMessageArguments()));
  }

  @Override
  public Object deserialize(CommInputStream aCis) throws IOException
  {
    String typeString = (String)aCis.deserialize();
    ExceptionType type = new ExceptionType(typeString);
    String detailedType = (String)aCis.deserialize();
    String stackTrace = (String)aCis.deserialize();
    @SuppressWarnings("unchecked")
    List<Object> arguments = (List<Object>)aCis.deserialize();
    
    // The detail type and arguments are set again after creation, so the fallback path, whose
    // factory only receives type and trace, ends up with the same data as the typed path.
    ReplayException result = createException(type, detailedType, stackTrace, arguments);
    result.setDetailedExceptionType(detailedType);
    // A null list leaves the arguments as the factory set them.
    if (arguments != null)
      result.setMessageArguments(arguments.toArray());
    
    return result;
  }

  private ReplayException createException(ExceptionType aType, String aDetailedExceptionTypeString, String aDeserializedTrace, List<Object> aArguments)
  {
    ReplayException result = null;
    
    // Unregistered types skip reflection entirely and go straight to the fallback below.
    Class<? extends ReplayException> typedExceptionClass = mTypedExceptions.get(aType);
    if (typedExceptionClass != null)
    {
      try
      {
        // Any creation failure reaches the caller as a RuntimeException and is swallowed, which
        // leaves result null for the fallback.
        result = createTypedException(typedExceptionClass, aDeserializedTrace, aArguments, aDetailedExceptionTypeString);
      }
      catch (RuntimeException e)
      {
        // can't do anything, result will be intialized with default value.
      }
    }
    
    if (result == null)
    {
      // Reached for unregistered types and for failed typed creation, so deserialize never returns
      // null from here.
      result = ReplayException.createDeserializedException(aType, aDeserializedTrace);
    }
    return result;
  }

  private final TypedReplayException createTypedException(Class<? extends ReplayException> aExceptionClass, String aStackTrace, List<Object> aArguments, String aDetailedExceptionTypeString)
  {
    try
    {
      // getDeclaredMethod sees only methods declared on that exact class, not inherited ones, so
      // each registered subclass needs its own factory with this signature.
      Method method = aExceptionClass.getDeclaredMethod("createDeserializedException", new Class[]
      { Object[].class, String.class});
      // A null argument list becomes an empty array, so the factory always receives a non-null
      // Object[].
      Object[] arguments = aArguments == null ? new Object[0] : aArguments.toArray(new Object[aArguments.size()]);
      // The receiver is null because the factory is called as a static method. A missing method, a
      // result that is not a TypedReplayException, or an exception thrown inside the factory all
      // end in the catch below.
      TypedReplayException exc = (TypedReplayException) method.invoke(null, new Object[]
      { arguments, aStackTrace});
      exc.setDetailedExceptionType(aDetailedExceptionTypeString);
      return exc;
    }
    catch (Exception e)
    {
      // Wrapping every checked and unchecked failure in one RuntimeException lets createException
      // handle them with a single catch.
      throw new RuntimeException("Can't create typedException", e);
    }
  }
}
