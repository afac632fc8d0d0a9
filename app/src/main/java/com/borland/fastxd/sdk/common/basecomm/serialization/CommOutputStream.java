/*
 * Collects serialized values in an in-memory buffer. serialize writes the two-byte type code of
 * the serializer that the Protocol's registry picks for the object, then lets that serializer
 * write the value through the primitive writers here, recursing for nested values. getBytes
 * returns everything written so far, in the layout CommInputStream reads.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.Protocol;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An output stream suitable for serializing objects.
 */
public class CommOutputStream {

   private final OptimizedByteArrayOutputStream mBos = new OptimizedByteArrayOutputStream();
   private final DataOutputStream mDos = new DataOutputStream( mBos);
   private final Protocol mProtocol;

   public CommOutputStream( Protocol protocol) {
      this.mProtocol = protocol;
   }

   /**
    * The type code must come first, because CommInputStream.deserialize reads it to choose the
    * serializer before it reads the value.
    */
   public void serialize( Object object) throws IOException {
      ISerializer serializer = mProtocol.getSerializationRegistry().getSerializerForObject( object);

      writeShort( serializer.getDataType());
      serializer.serialize( object, this);
   }

   /**
    * Writes a char value to a stream. The char is written out as two bytes, low byte
    * first.
    */
   public void writeChar( char charVal) throws IOException {
      // Low byte first: 'A' (0x0041) is written as 0x41 then 0x00, the order
      // CommInputStream.readString decodes.
      mDos.write( (charVal & 0xFF));
      mDos.write( ((charVal >>> 8) & 0xFF));
   }

   public void writeBoolean( boolean booleanVal) throws IOException {
      mDos.writeByte( booleanVal ? 1 : 0);
   }

   public void writeByte( byte byteVal) throws IOException {
      mDos.write( byteVal);
   }

   public void writeShort( short shortVal) throws IOException {
      mDos.writeShort( shortVal);
   }

   public void writeInt( int intVal) throws IOException {
      mDos.writeInt( intVal);
   }

   public void writeLong( long longVal) throws IOException {
      mDos.writeLong( longVal);
   }

   public void writeFloat( float floatVal) throws IOException {
      mDos.writeFloat( floatVal);
   }

   public void writeDouble( double doubleVal) throws IOException {
      mDos.writeDouble( doubleVal);
   }

   /**
    * Writes only the chars with no length prefix; a null string writes nothing.
    */
   public void writeStringChars( String s) throws IOException {
      if (s == null)
         return;
      int len = s.length();
      for (int i = 0 ; i < len ; i++)
         writeChar( s.charAt(i));
   }

   public void writeString( String str) throws IOException {
      // A null string is written with count 0, the same as an empty string, so it reads back as an
      // empty string.
      writeInt( str == null ? 0 : str.length());
      writeStringChars( str);
   }

   /**
    * The length goes out as a four-byte int before the len bytes starting at off.
    */
   public void writeBytes( byte [] bytes, int off, int len) throws IOException {
      mDos.writeInt( len);
      mDos.write( bytes, off, len);
   }

   public void writeBytes( byte [] bytes) throws IOException {
      writeBytes( bytes, 0, bytes.length);
   }

   public byte [] getBytes() throws IOException {
      // Flushing first ensures every byte written through the data stream has reached the buffer
      // before it is copied out.
      mDos.flush();
      return mBos.toByteArray();
   }

   public OptimizedByteArrayOutputStream getOutputStream() {
      return mBos;
   }
}
