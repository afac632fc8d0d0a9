package com.borland.fastxd.common.browser.webdriver;

import com.borland.util.Version;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class WebDriverVersionMappingFileReader {

    /**
     * Properties semantics apply, so a repeated key keeps its last value. Unparseable keys or
     * values are dropped, not reported.
     */
    public static Map<Version, Version> read(InputStream inputStream) throws IOException {
        Properties props = new Properties();
        props.load(inputStream);

        Map<Version, Version> mappings = new HashMap<Version, Version>();
        for (Map.Entry<Object, Object> entry : props.entrySet()) {
            String browserVersionString = (String) entry.getKey();
            String driverVersionString = (String) entry.getValue();

            try {
                // Use Version.tryParse to get a null in case that the version could not be parsed. This way only
                // correctly parsed versions are included in the map.
                Version browserVersion = Version.tryParse(browserVersionString);
                Version driverVersion = Version.tryParse(driverVersionString);
                if ((browserVersion != null) && (driverVersion != null)) {
                    mappings.put(browserVersion, driverVersion);
                }
            } catch (NumberFormatException e) {
                // ignore the invalid entry
            }
        }
        return mappings;
    }
}
