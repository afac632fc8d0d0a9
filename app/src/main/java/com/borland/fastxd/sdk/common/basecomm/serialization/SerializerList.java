/*
 * Encodes any Collection as a four-byte element count followed by each element as a full nested
 * value with its own type code. Decoding always returns an ArrayList, so a set or other collection
 * comes back as a list.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SerializerList implements ISerializer {

   public short getDataType() {
      return ProtocolDataTypes.DATA_TYPE_LIST;
   }

   public Class getSupportedClass() {
      return Collection.class;
   }

   public void serialize(Object o, CommOutputStream cos) throws IOException {
      Collection coll = (Collection) o;
      int size = coll.size();
      cos.writeInt( size);
      // The iterator is advanced exactly size times, counting down from the size taken before the
      // loop.
      for (Iterator it = coll.iterator(); size-- > 0;)
         cos.serialize( it.next());
   }

   public Object deserialize( CommInputStream cis) throws IOException {
      List<Object> params = new ArrayList<Object>();
      int size = cis.readInt();
      // A count of zero or less yields an empty list.
      for (int i = 0; i < size; i++)
         params.add(cis.deserialize());
      return params;
   }
}
