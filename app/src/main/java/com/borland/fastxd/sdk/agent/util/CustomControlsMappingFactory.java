/*
 * Turns option values, each a list of strings, into CustomControlMapping objects. Positions 0 to 2
 * of each list hold a custom control's full class name, the class it maps to and that class's base
 * class. An optional position 3 holds a classmapping flag.
 */
package com.borland.fastxd.sdk.agent.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomControlsMappingFactory {

    public static class CustomControlMapping {
        public CustomControlMapping(String fullCustomControlClassName, String silkTestClass,
                                                 String silkTestBaseClass) {
            mapping = Arrays.asList(fullCustomControlClassName, silkTestClass, silkTestBaseClass);
            classmapping = false;
        }

        public CustomControlMapping(String fullCustomControlClassName, String silkTestClass,
                                     String silkTestBaseClass, boolean isClassmapping) {
            mapping = Arrays.asList(fullCustomControlClassName, silkTestClass, silkTestBaseClass);
            classmapping = isClassmapping;
        }

        /**
         * The given list becomes the backing store, and the getters read positions 0 to 2, so a
         * list with fewer than three entries fails on the first getter that reaches past its end.
         * With exactly four entries the fourth is parsed as the flag; for example "TRUE" gives
         * true. With any other size the flag stays false.
         */
        public CustomControlMapping(List<String> mapping) {
            this.mapping = mapping;
            if (this.mapping.size() == 4) {
                this.classmapping = Boolean.parseBoolean(this.mapping.get(3));
            }
        }

        private List<String> mapping;
        private boolean classmapping;

        public String getFullCustomControlClassName() {
            return mapping.get(0);
        }

        public String getSilkTestClass() {
            return mapping.get(1);
        }

        public String getSilkTestBaseClass() {
            return mapping.get(2);
        }
        
        public boolean isClassmapping() {
			return classmapping;
		}

        @Override
        public String toString() {
            return "{class=" + getSilkTestClass() + ", parent=" + getSilkTestBaseClass() + ", full=" + getFullCustomControlClassName() + '}';
        }
    }

    public static List<CustomControlMapping> createCustomControlMappingFromOptionValue(List<List<String>> optionValue) {
        List<CustomControlMapping> result = new ArrayList<CustomControlMapping>();
        // A null option value yields an empty, modifiable list rather than null.
        if (optionValue == null) {
            return result;
        }
        for (List<String> customControlMapping : optionValue) {
            result.add(new CustomControlMapping(customControlMapping));
        }
        return result;
    }
}
