package com.borland.fastxd.sdk.common.basecomm.serialization;

/**
 * Converts enum constant names between the Java form (<code>LEFT_BUTTON</code>) and the camel
 * case form used by the other end of the wire (<code>LeftButton</code>).
 */
public class EnumNameConverter {

   /**
    * <code>LEFT_BUTTON</code> becomes <code>LeftButton</code>.
    */
   public String toCamelCaseEnumName( String upperCaseName) {
      StringBuilder result = new StringBuilder( upperCaseName.length());
      // Starting true makes the first letter upper case. Repeated or leading underscores simply
      // collapse, so "__A__B" gives "AB".
      boolean wordStart = true;
      for (char c : upperCaseName.toCharArray()) {
         if (c == '_') {
            wordStart = true;
         } else {
            result.append( wordStart ? Character.toUpperCase( c) : Character.toLowerCase( c));
            wordStart = false;
         }
      }
      return result.toString();
   }

   /**
    * <code>LeftButton</code> becomes <code>LEFT_BUTTON</code>; an upper case letter that follows a
    * lower case letter or a digit starts a new word.
    */
   public String toUpperCaseEnumName( String camelCaseName) {
      StringBuilder result = new StringBuilder( camelCaseName.length() + 8);
      // 0 is neither lower case nor a digit, so the first character never gets an underscore.
      // "Http2Server" gives "HTTP2_SERVER", but "URLValue" gives "URLVALUE" because a capital
      // after a capital does not split.
      char previous = 0;
      for (char c : camelCaseName.toCharArray()) {
         if (Character.isUpperCase( c) && (Character.isLowerCase( previous) || Character.isDigit( previous)))
            result.append( '_');
         result.append( Character.toUpperCase( c));
         previous = c;
      }
      return result.toString();
   }
}
