package com.borland.fastxd.sdk.common.util;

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
 * Provides methods for serialization of objects using the {@link ObjectOutputStream}/{@link ObjectInputStream}
 */
public class ObjectSerializer {

    private static Logger LOGGER = LoggerFactory.getLogger(ObjectSerializer.class);

    /**
     * Private constructor, class can not be instantiated
     */
    private ObjectSerializer() {

    }

    /**
     * Serializes the given object into a byte array
     *
     * @param object Object to serialize
     * @return Serialized object
     */
    public static byte[] toByteArray(Serializable object) {
        try {
            ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(bytesOutputStream);

            objectOutputStream.writeObject(object);
            // Closing flushes the stream's buffered data. Reading the bytes before this would
            // return incomplete output.
            objectOutputStream.close();

            return bytesOutputStream.toByteArray();
        } catch (IOException exception) {
            LOGGER.error("Failed to serialize object", exception);
            // Failure yields an empty array, never null. Callers cannot tell this apart from an
            // error except through the log.
            return new byte[0];
        }
    }

    /**
     * Restores an object from a byte array
     *
     * @param bytes Data of the object which should be restored
     * @param classLoader Classloader to use to load the class
     * @return Object which was contained in the byte array
     */
    public static Serializable fromByteArray(byte[] bytes, ClassLoader classLoader) {
        if (bytes == null) {
            // A null input maps to null without logging. Empty or corrupt data also ends as null,
            // through the catch below.
            return null;
        }
        ByteArrayInputStream bytesInputStream = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(bytesInputStream) {

                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    try {
                        // The given loader is tried first, without initializing the class. Types
                        // it cannot see fall back to the default resolution.
                        return Class.forName(name, false, classLoader);
                    } catch (ClassNotFoundException ex) {
                        return super.resolveClass(desc);
                    }
                }

            };
            return (Serializable) objectInputStream.readObject();
        } catch (Exception exception) {
            LOGGER.error("Failed to deserialize data", exception);
            return null;
        }
    }
}
