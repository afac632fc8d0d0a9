package com.borland.fastxd.sdk.common.basecomm.serialization;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * An unsynchronized byte array output stream; a message body is written by one thread only, so
 * the locking of <code>java.io.ByteArrayOutputStream</code> is not needed.
 */
public class OptimizedByteArrayOutputStream extends OutputStream {
   private byte [] mBuffer = new byte[ 256];
   private int mCount = 0;

   /**
    * Growth at least doubles, so many small writes cost amortized linear copying. A full 256-byte
    * buffer plus one byte grows to 512.
    */
   private void ensureCapacity( int minCapacity) {
      if (minCapacity > mBuffer.length)
         mBuffer = Arrays.copyOf( mBuffer, Math.max( mBuffer.length * 2, minCapacity));
   }

   @Override
   public void write( int b) {
      ensureCapacity( mCount + 1);
      mBuffer[ mCount++] = (byte) b;
   }

   @Override
   public void write( byte [] bytes, int off, int len) {
      ensureCapacity( mCount + len);
      System.arraycopy( bytes, off, mBuffer, mCount, len);
      mCount += len;
   }

   public int size() {
      return mCount;
   }

   /**
    * Writes the bytes written so far to the given stream without copying them first.
    */
   public void writeTo( OutputStream out) throws IOException {
      // Only the first mCount bytes are valid. The rest of the buffer is spare capacity.
      out.write( mBuffer, 0, mCount);
   }

   public byte [] toByteArray() {
      // A copy trimmed to the written length, so later writes do not change the returned array.
      return Arrays.copyOf( mBuffer, mCount);
   }
}
