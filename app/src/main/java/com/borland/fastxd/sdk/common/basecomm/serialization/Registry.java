/*
 * Holds two serializer tables: one keyed by the two-byte data type code, used when reading, and
 * one keyed by supported class, used when writing. Registration fills both tables. A class lookup
 * walks superclasses and then interfaces, so subclasses and implementations reuse a serializer
 * registered for an ancestor. Table access goes through synchronized methods, and failed lookups
 * throw UnsupportedType.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.exception.ConfigError;
import com.borland.fastxd.sdk.common.basecomm.exception.UnsupportedType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Registry {
   private final Map mSerializerForDatatype = new HashMap();
   private final Map mSerializerForClass = new HashMap();

   /**
    * Returned for null objects instead of doing a class lookup, since null has no class.
    */
   private static ISerializer mNullSerializer = new SerializerNull();

   public void register( ISerializer serializer) {
      registerImpl( serializer, false);
   }

   public void registerOverride( ISerializer serializer) {
      registerImpl( serializer, true);
   }

   /**
    * Without override, a second serializer for the same type code or class throws ConfigError. The
    * type code entry is stored before the class is checked, so a ConfigError from the class checks
    * leaves that new entry in place.
    */
   @SuppressWarnings({"unchecked"})
   private synchronized void registerImpl( ISerializer serializer, boolean allowOverride) {
      // Register based on the datatype identifier
      Short datatype = new Short( serializer.getDataType());
      ISerializer existingSerializer = (ISerializer)mSerializerForDatatype.get(datatype);
      if (existingSerializer != null && !allowOverride)
         throw new ConfigError( "Data type already registered, existing serializer: " + existingSerializer + ", new serializer: " + serializer);
      mSerializerForDatatype.put( datatype, serializer);

      // Register based on the supported class
      Class clazz = serializer.getSupportedClass();
      // Every serializer must name a class, because writing selects serializers by class.
      if (clazz == null)
         throw new ConfigError( "ISerializer doesn't specify a supported class: " + serializer);
      existingSerializer = (ISerializer)mSerializerForClass.get(clazz);
      if (existingSerializer != null && !allowOverride)
         throw new ConfigError( "Class already registered, existing serializer: " + existingSerializer + ", new serializer: " + serializer);
      mSerializerForClass.put( clazz, serializer);
   }

   public synchronized boolean supportsType( short datatype) {
      return mSerializerForDatatype.get( new Short( datatype)) != null;
   }

   public synchronized ISerializer getSerializer( short datatype) {
      ISerializer serializer = (ISerializer)mSerializerForDatatype.get( new Short( datatype));
      if (serializer != null)
         return serializer;
      throw new UnsupportedType( "Unsupported data type at protocol layer: " + datatype);
   }

   public ISerializer getSerializerForObject( Object object) {
      if (object == null)
         return mNullSerializer;
      return getSerializerForClass( object.getClass());
   }

   public ISerializer getSerializerForClass( Class clazz) {
      ISerializer serializer = findSerializerForClass( clazz);
      if (serializer != null)
         return serializer;
      throw new UnsupportedType( "Unsupported class: " + clazz);
   }

   public boolean hasSerializerForObject( Object object) {
      return findSerializerForClass( object.getClass()) != null;
   }

   /**
    * Superclasses are queued first, most specific first, and each class's interfaces are appended
    * when that class is checked, so any superclass match wins over an interface. For an ArrayList
    * with nothing registered from ArrayList up to Object, the search moves on to List and the
    * other interfaces, then Collection, which matches SerializerList if it is registered.
    */
   private synchronized ISerializer findSerializerForClass( Class clazz) {
      // Walk the class & interface hierarchy until a match is found
      List classesToCheck = new LinkedList();

      // Add the superclasses
      for (Class currentClass = clazz; currentClass != null; currentClass = currentClass.getSuperclass())
         classesToCheck.add(currentClass);

      // Check each class to see if a match is found. Avoid repeat checks by tracking which classes we've checked
      Set classesChecked = new HashSet();
      while (!classesToCheck.isEmpty()) {
         Class classToCheck = (Class)classesToCheck.remove(0);
         // An interface can be queued more than once through different classes; the checked set
         // skips the repeats.
         if (classesChecked.contains(classToCheck))
            continue;
         classesChecked.add(classToCheck);

         // Find a match
         ISerializer found = (ISerializer)mSerializerForClass.get(classToCheck);
         if (found != null)
            return found;

         // Add the interfaces to the end of the list to be checked
         addObjectsToListIfNotInSet( Arrays.asList( classToCheck.getInterfaces()), classesToCheck, classesChecked);
      }
      return null;
   }

   private static void addObjectsToListIfNotInSet( List objects, List list, Set exclusions) {
      for (Iterator it = objects.iterator(); it.hasNext();) {
         Object object = it.next();
         if (!exclusions.contains(object))
            list.add(object);
      }
   }
}
