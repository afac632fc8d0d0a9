/*
 * Converts replay exceptions to and from the communication stream, so that an exception raised on
 * one side can be rebuilt on the other. Writing sends four values in order: the exception type
 * name, the detail type name, the stack trace text and the message arguments. Reading takes them
 * back in that same order. A static table shared by all instances maps each exception type to a
 * specific exception class, and that class's static factory is called by reflection. When no class
 * is registered, or building it fails, a generic replay exception of the received type is produced
 * instead.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.PropertyReadOnlyException;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.common.util.Util;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.exception.AIEngineException;
import com.borland.fastxd.sdk.common.exception.BitmapNotStableException;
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
import com.borland.fastxd.sdk.common.exception.ReplayAbortedException;
import com.borland.fastxd.sdk.common.exception.TypedReplayException;
import com.borland.fastxd.sdk.common.exception.UnsupportedMethodException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplayExceptionSerializer implements ISerializer {
	
	/**
	 * Shared by every instance and filled once in the static block; entries can be added or
	 * replaced later through addTypedException. Each class here must itself declare a static
	 * createDeserializedException(Object[], String) that returns a TypedReplayException, because
	 * getDeclaredMethod does not see inherited methods. Lookups in deserialize use a freshly built
	 * ExceptionType, so they depend on ExceptionType's equals and hashCode.
	 */
	private static final Map<ExceptionType, Class<?>> mTypedExceptions = new HashMap<ExceptionType, Class<?>>();
	static {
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
	
	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_REPLAY_EXCEPTION;
	}

	/**
	 * Registers or replaces the class rebuilt for a given type. The class must meet the factory
	 * rule described on the table, otherwise deserialize falls back to a generic exception for
	 * that type.
	 */
	public static void addTypedException(ExceptionType exceptionType, Class exceptionClass) {
		mTypedExceptions.put(exceptionType, exceptionClass);
	}
	
	@Override
	public Class getSupportedClass() {
		return ReplayException.class;
	}

	@Override
	public void serialize(Object serializedObj, CommOutputStream cos) throws IOException {
		ReplayException e = (ReplayException)serializedObj;
		
		// The type travels as its string name, and deserialize rebuilds the ExceptionType from
		// that string.
		String exceptionTypeString =e.getExceptionType().getType();
		cos.serialize(exceptionTypeString);
		//the detailed exception type, or "" if there is none
		cos.serialize(e.getDetailedExceptionType() != null ? e.getDetailedExceptionType().getDetailTypeName() : "");
		
		// Only the trace text is sent, not the stack frames, so the receiver gets the trace as a
		// plain string.
		String stackTrace = Util.getStackTrace(e, false);
		cos.serialize(stackTrace);
		
		// Written as a List; deserialize turns it back into an array with toArray.
		cos.serialize(Arrays.asList(e.getMessageArguments()));
	}

	@Override
	public Object deserialize(CommInputStream cim) throws IOException {
		ExceptionType exceptionType = new ExceptionType((String)cim.deserialize());
		String detailType = (String)cim.deserialize();
		String stackTrace = (String)cim.deserialize();
		// These four reads must follow the write order in serialize: type, detail type, stack
		// trace, message arguments.
		List messageArguments = (List)cim.deserialize();
		
		ReplayException e = createException(exceptionType, detailType, stackTrace, messageArguments);

		// The detail type and arguments are set again on the result so that the generic fallback,
		// which is built from only the type and trace, also carries them. For a typed exception
		// this repeats what its factory already received.
		e.setDetailedExceptionType(detailType);
		if (messageArguments != null)
			e.setMessageArguments(messageArguments.toArray());
		
		return e;
	}

	/**
	 * Looks up the class for the type in the table. A missing entry, or any RuntimeException
	 * during reflective creation, ends in ReplayException.createDeserializedException with just
	 * the type and stack trace.
	 */
	private ReplayException createException(ExceptionType exceptionType, String additionalMessage, String stackTrace, List messageArguments) {
		Class exceptionClass = mTypedExceptions.get(exceptionType);
		if (exceptionClass != null) {
			try {
				return createTypedException(exceptionClass, stackTrace, messageArguments, additionalMessage);
			} catch (RuntimeException e) {
				// Discard
			}
		}
		return ReplayException.createDeserializedException(exceptionType, stackTrace);
	}

	private final TypedReplayException createTypedException(Class exceptionClass, String stackTrace, List messageArguments, String detailType) {
		try {
			// Finds the static factory declared on the class itself, with parameters (Object[],
			// String).
			Method method = exceptionClass.getDeclaredMethod("createDeserializedException", new Class[] { Object[].class, String.class });
			// A null argument list becomes an empty array, so the factory always receives an
			// array; for example, a list holding "a" and 3 becomes {"a", 3}.
			Object[] messageArgumentsArr = (messageArguments == null) ? new Object[0] : messageArguments.toArray(new Object[messageArguments.size()]);
			// The factory is static, hence the null receiver; a result that is not a
			// TypedReplayException fails the cast here.
			TypedReplayException e = (TypedReplayException) method.invoke(null, new Object[] { messageArgumentsArr, stackTrace });
			e.setDetailedExceptionType(detailType);
			return e;
		} catch (Exception ex) {
			// Any reflection or cast failure is wrapped as a RuntimeException, which
			// createException discards in favour of the generic exception.
			throw new RuntimeException("Can't create typedException", ex);
		}
	}
}
