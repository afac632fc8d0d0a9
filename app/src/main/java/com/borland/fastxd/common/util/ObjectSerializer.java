package com.borland.fastxd.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class with utility methods to serialize and deserialize objects.
 */
public class ObjectSerializer {

    /**
     * Not final, unlike the logger in the other reader; it is only assigned here.
     */
    private static Logger LOGGER = LoggerFactory.getLogger(ObjectSerializer.class);

    private ObjectSerializer() {
    }

    /**
     * Serialize given object into a byte array using the standard Java serialization algorithm.
     * 
     * @param object
     *            the object to be serialized
     * @return byte array with serialized data, or null if the serialization failed
     */
    public static byte[] toByteArray(Serializable object) {
        try {
            final ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
            final ObjectOutputStream objectOutputStream = new ObjectOutputStream(bytesOutputStream);
            objectOutputStream.writeObject(object);
            // Closing flushes the object stream buffer; reading the bytes before close could miss
            // data.
            objectOutputStream.close();
            return bytesOutputStream.toByteArray();
        }
        catch (IOException exception) {
            LOGGER.error("Failed to serialize object", exception);
            return null;
        }
    }

    /**
     * Deserialize given byte array into an object using the standard Java deserialization algorithm.
     * 
     * @param bytes
     *            array with serialized data
     * @param classLoader
     *            the class loader used to resolve serialized classes
     * @return the object represented by the given bytes, or null if the deserialization failed.
     */
    public static Serializable fromByteArray(final byte[] bytes, final ClassLoader classLoader) {
        // A null array is treated like failed deserialization and returns null without logging.
        if (bytes == null) {
            return null;
        }

        final ByteArrayInputStream bytesInputStream = new ByteArrayInputStream(bytes);
        try {
            final ObjectInputStream objectInputStream = new ObjectInputStream(bytesInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    try {
                        // The given loader is tried first without initializing the class; on
                        // failure the stream's default resolution is used.
                        return Class.forName(name, false, classLoader);
                    }
                    catch (ClassNotFoundException ex) {
                        return super.resolveClass(desc);
                    }
                }
            };
            // Any exception, including a ClassCastException when the result is not Serializable,
            // ends in a logged null return.
            return (Serializable) objectInputStream.readObject();
        }
        catch (Exception exception) {
            // Return null instead of failing hard.
            LOGGER.error("Failed to deserialize data", exception);
            return null;
        }
    }
}
