/*
 * Converts one argument object to a byte array and back through CommOutputStream and
 * CommInputStream. Both use the given Protocol's serializer registry, so the two ends must share
 * the same registrations. IOExceptions from the streams are rethrown as unchecked
 * RuntimeExceptions.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.Protocol;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * This class provides methods to convert arguments from objects to binary data and back.
 */
public class ArgumentConversion {
    
    private final Protocol protocol;

    public ArgumentConversion( Protocol protocol) {
        this.protocol = protocol;
    }

    public byte [] toBinary( Object object) {
        CommOutputStream outputStream = new CommOutputStream( protocol);
        try {
            outputStream.serialize(object);
            // The bytes begin with the value's two-byte type code, followed by its encoded value.
            return outputStream.getBytes();
        }
        catch( IOException ex) {
            throw new RuntimeException("Error during argument serialization");
        }
    }

    public Object fromBinary( byte [] binary) {
        // Null or empty input returns null without reading anything; any other input must start
        // with a two-byte data type code.
        if (binary == null || binary.length == 0)
            return null;
        
        CommInputStream inputStream = new CommInputStream( new DataInputStream( new ByteArrayInputStream(binary)), protocol);
        try {
            return inputStream.deserialize();
        }
        catch( IOException ex) {
            throw new RuntimeException( "Error during argument deserialization");
        }
    }
}
