/*
 * Carries an InternalException across the connection as five values in a fixed order: type name,
 * detail message, stack-trace text, message-argument list and cause. On reading, a type found in
 * the static map is rebuilt as its typed subclass by reflectively calling that class's static
 * createDeserializedException. An empty or unmapped type name, or any failure during that
 * reflective creation, falls back to a plain InternalException. The result is then checked so that
 * its exception type equals the one that was sent, and a mismatch raises DeserializerException.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.util.Util;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.exception.DeserializerException;
import com.borland.fastxd.sdk.common.exception.InternalException;
import com.borland.fastxd.sdk.common.exception.InvalidHandleException;
import com.borland.fastxd.sdk.common.exception.InvalidSpyException;
import com.borland.fastxd.sdk.common.exception.InvalidTechDomainException;
import com.borland.fastxd.sdk.common.exception.NoHandlerForObjectException;
import com.borland.fastxd.sdk.common.exception.TechDomainLoadingException;
import com.borland.fastxd.sdk.common.exception.TechDomainUnloadingException;
import com.borland.fastxd.sdk.common.exception.TypedInternalException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InternalExceptionSerializer implements ISerializer
{
    /**
     * Maps an ExceptionType to the exception class built for it. It is filled once in the static
     * block and only read afterwards. Lookups depend on ExceptionType's equals and hashCode,
     * because deserialize builds a fresh ExceptionType from the transmitted name.
     */
    private static final Map mTypedExceptions = new HashMap();

    /**
     * Six types are registered here. A type without an entry still deserializes, but through
     * createInteralException as a plain InternalException carrying that type.
     */
    static
    {
        mTypedExceptions.put( ExceptionType.Exception_Internal_TechDomainLoading, TechDomainLoadingException.class );
        mTypedExceptions.put( ExceptionType.Exception_Internal_TechDomainUnloading, TechDomainUnloadingException.class );
        mTypedExceptions.put( ExceptionType.Exception_Internal_InvalidHandle, InvalidHandleException.class );
        mTypedExceptions.put( ExceptionType.Exception_Internal_NoHandlerForObject, NoHandlerForObjectException.class );
        mTypedExceptions.put( ExceptionType.Exception_Internal_InvalidSpy, InvalidSpyException.class );
        mTypedExceptions.put( ExceptionType.Exception_Internal_InvalidTechDomain, InvalidTechDomainException.class );
    }

    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_INTERNAL_EXCEPTION;
    }

    @Override
    public Class getSupportedClass()
    {
        return InternalException.class;
    }

    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        InternalException exception = ( InternalException )o;
        ExceptionType exceptionType = exception.getExceptionType();
        String additionalMessage = exception.getLocalizedDetailMessage();
        String stackTrace = Util.getStackTrace( exception );
        Object[] messageArguments = exception.getMessageArguments();

        // Nulls are replaced before writing. A missing type is sent as "", which deserialize turns
        // back into null. A missing message or stack trace arrives as "", and missing arguments
        // arrive as an empty list.
        cos.serialize( exceptionType != null ? exceptionType.getType() : "" );
        cos.serialize( additionalMessage == null ? "" : additionalMessage );
        cos.serialize( stackTrace == null ? "" : stackTrace );
        cos.serialize( messageArguments != null ? Arrays.asList( messageArguments ) : Collections.emptyList() );
        // The cause goes through the stream's own dispatch, so it may itself be an
        // InternalException that is serialized by this same class.
        cos.serialize( exception.getCause() );
    }

    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        String exceptionTypeName = ( String )cis.deserialize();
        ExceptionType exceptionType = null;
        // An empty name is the "no type" marker written by serialize, so exceptionType stays null
        // in that case.
        if( exceptionTypeName.length() > 0 )
        {
            exceptionType = new ExceptionType( exceptionTypeName );
        }
        String additionalMessage = ( String )cis.deserialize();
        String remoteStackTrace = ( String )cis.deserialize();
        List messageArguments = ( List ) cis.deserialize();
        Throwable cause = ( Throwable )cis.deserialize();

        InternalException exception = createException( exceptionType, additionalMessage, remoteStackTrace, messageArguments, cause );
        // Confirms that the rebuilt exception reports the type that was sent, whichever creation
        // path produced it.
        checkCreatedException( exception, exceptionType );

        return exception;
    }

    /**
     * Passes when no type was sent or when the types are equal, and otherwise throws
     * DeserializerException naming both. It is protected and not final, so a subclass can replace
     * the check.
     */
    protected void checkCreatedException( InternalException exception, ExceptionType expectedType )
    {
        if( expectedType == null || expectedType.equals( exception.getExceptionType() ) )
        {
            // ok
        }
        else
        {
            throw new DeserializerException( "The deserialized Exception has an illegal ExceptionType (expected: '" + expectedType + "' but it was '" + exception.getExceptionType() + "'" );
        }
    }

    private InternalException createException( ExceptionType exceptionType, String additionalMessage, String remoteStackTrace,
                                               List messageArguments, Throwable cause )
    {
        InternalException exception;

        // A null exceptionType finds no entry because the map has no null key, which sends it down
        // the plain path.
        Class exceptionClass = ( Class )mTypedExceptions.get( exceptionType );
        if( exceptionClass != null )
        {
            // Any RuntimeException from typed creation or from setDetailMessage is caught, and the
            // same data is used to build a plain InternalException, so deserialization does not
            // fail just because the typed factory could not be used.
            try
            {
                exception = createTypedException( exceptionClass, exceptionType, remoteStackTrace, messageArguments, cause );
                // The detail message is set afterwards because the reflective factory signature
                // takes no message parameter.
                exception.setDetailMessage( additionalMessage );
            }
            catch( RuntimeException e )
            {
                // fall back to a plain internal exception
                exception = createInteralException( exceptionType, additionalMessage, remoteStackTrace, messageArguments, cause );
            }
        }
        else
        {
            exception = createInteralException( exceptionType, additionalMessage, remoteStackTrace, messageArguments, cause );
        }

        return exception;
    }

    /**
     * With no type, the message goes straight into the factory. With a type, the factory receives
     * the type and the message is set as the detail message. Arguments are copied to an array only
     * when the list is non-null.
     */
    protected InternalException createInteralException( ExceptionType exceptionType, String additionalMessage, String remoteStackTrace,
                                                        List messageArguments, Throwable cause )
    {
        InternalException exception;

        if( exceptionType == null )
        {
            exception = InternalException.createDeserializedException( additionalMessage, remoteStackTrace, cause );
        }
        else
        {
            exception = InternalException.createDeserializedException( exceptionType, remoteStackTrace, cause );
            exception.setDetailMessage( additionalMessage );
        }

        if( messageArguments != null )
        {
            exception.setMessageArguments( messageArguments.toArray() );
        }

        return exception;
    }

    /**
     * getDeclaredMethod looks only at methods declared on exceptionClass itself, not on its
     * superclasses, so every mapped class must declare this static factory. Any failure, including
     * a missing method, an access error, an exception thrown inside the factory, a wrong return
     * type or a null argument list, is wrapped in a RuntimeException that createException catches.
     */
    protected final TypedInternalException createTypedException( Class exceptionClass, ExceptionType exceptionType, String remoteStackTrace,
                                                                 List messageArguments, Throwable cause )
    {
        try
        {
            Method method = exceptionClass.getDeclaredMethod( "createDeserializedException", new Class[] { ExceptionType.class, String.class, Throwable.class, Object[].class } );
            // The target is null because the method is static. The argument list becomes an
            // Object[] of exact size, passed as one argument that matches the Object[] parameter.
            return ( TypedInternalException )method.invoke( null, new Object[] { exceptionType, remoteStackTrace, cause, messageArguments.toArray( new Object[ messageArguments.size() ] ) } );
        }
        catch( Exception ex )
        {
            throw new RuntimeException( "Can't create typedException", ex );
        }
    }
}
