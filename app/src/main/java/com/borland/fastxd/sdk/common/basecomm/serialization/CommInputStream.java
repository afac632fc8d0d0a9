/*
 * Reads values written by CommOutputStream from a DataInputStream. deserialize reads a two-byte
 * type code and passes this stream to the matching serializer from the Protocol's registry. That
 * serializer then calls the primitive readers here and may recurse for nested values. Numbers use
 * DataInputStream's big-endian layout, and a string is a four-byte count followed by two bytes per
 * char, low byte first.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.Protocol;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * An input stream suitable for deserializing objects.
 */
public class CommInputStream {
   private static final int INITIAL_BUFFER_SIZE = 8192;

   private final DataInputStream mDis;
   private final Protocol mProtocol;

   public CommInputStream( DataInputStream dis, Protocol protocol) {
      mDis = dis;
      mProtocol = protocol;
   }

   public Object deserialize() throws IOException {
      return deserialize( readShort());
   }

   private Object deserialize( short datatype) throws IOException {
      ISerializer serializer = mProtocol.getSerializationRegistry().getSerializer(datatype);
      return serializer.deserialize( this);
   }

   public boolean readBoolean() throws IOException {
      return mDis.readByte() != 0;
   }

   public byte readByte() throws IOException {
      return mDis.readByte();
   }

   public short readShort() throws IOException {
      return mDis.readShort();
   }

   public int readInt() throws IOException {
      return mDis.readInt();
   }

   public long readLong() throws IOException {
      return mDis.readLong();
   }

   public double readDouble() throws IOException {
      return mDis.readDouble();
   }

   public float readFloat() throws IOException {
      return mDis.readFloat();
   }

   public String readString() throws IOException {
      // A negative count decodes as null. Counts above Integer.MAX_VALUE / 2 are rejected because
      // count * 2 would overflow an int.
      int characterCount = readInt();
      if (characterCount < 0)
         return null;
      if (characterCount > Integer.MAX_VALUE / 2)
         throw new IOException( "Invalid string length: " + characterCount);

      byte [] bytes = readBytes( characterCount * 2);
      StringBuilder result = new StringBuilder( characterCount);
      // Each pair is the low byte then the high byte, matching CommOutputStream.writeChar; for
      // example, bytes 0x41, 0x00 give 'A'.
      for (int i = 0; i < bytes.length; i += 2) {
         // Ensure we are not sign extending into the top byte
         int ch1 = bytes[i];
         int ch2 = bytes[i + 1];
         // Adding 256 maps a negative byte back into 0..255 (for example, -1 becomes 255), so the
         // shift and add build the intended char.
         if (ch1 < 0)
            ch1 += 256;
         if (ch2 < 0)
            ch2 += 256;

         char character = (char) ((ch2 << 8) + ch1);
         result.append( character);
      }
      return result.toString();
   }

   /**
    * Reads a four-byte length prefix and then that many bytes, the layout that
    * CommOutputStream.writeBytes produces.
    */
   protected final byte [] readBytes() throws IOException {
      int len = readInt();
      return readBytes(len);
   }

   private byte [] readBytes( int len) throws IOException {
      if (len < 0)
         throw new IOException( "Invalid length: " + len);

      // Grow the buffer as data arrives so that memory use follows the data actually received
      byte [] bytes = new byte[ Math.min( len, INITIAL_BUFFER_SIZE)];
      // A single read may return fewer bytes than requested, so the loop runs until len bytes have
      // arrived. Capacity doubles but never exceeds len: with len 20000 it grows 8192, 16384,
      // 20000. A len of 0 returns an empty array.
      for (int off = 0; off < len;) {
         if (off == bytes.length)
            bytes = Arrays.copyOf( bytes, (int) Math.min( (long) len, (long) bytes.length * 2));

         int bytesRead = mDis.read( bytes, off, bytes.length - off);
         if (bytesRead < 0)
            throw new EOFException();

         off += bytesRead;
      }
      return bytes;
   }
}
