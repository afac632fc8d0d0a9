/*
 * Tests OptionsFactory reading options.xml, a resource in this test's package, and OptionsManager
 * setting, converting, validating and resetting options. The first test checks which scopes are
 * read, descriptions, printable names, defaults and allowed values, and that each read returns
 * fresh Option objects. The second test drives one manager through load, set, rejected set and
 * reset. Meanwhile a listener records each change as "name:old->new", so the expected strings also
 * show the converted value types.
 */
package com.borland.fastxd.sdk.agent.option;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.sdk.common.exception.InvalidOptionNameException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Options read from an options XML and its properties, then set, converted, validated and
 * reset through the {@link OptionsManager}, which tells its listeners.
 */
class OptionsManagerTest {

    /**
     * getResource resolves "options.xml" relative to this class's package.
     */
    private final File optionsFile = new File(getClass().getResource("options.xml").getPath());

    @Test
    void readsTheOptionsOfTheKnownScopesWithDescriptionsAndDefaults() {
        OptionsFactory factory = new OptionsFactory();
        Map<String, Option> options = new LinkedHashMap<>();
        // Keyed by option name, in the order the set returns the options.
        factory.createOptionsFromXML(optionsFile).forEach(option -> options.put(option.getName(), option));

        // the "remote" scope is none of common, techdomain and both
        assertEquals(6, options.size());
        assertFalse(options.containsKey("OPT_OTHER_AGENT"));
        Option mode = options.get("OPT_TRUELOG_MODE");
        assertEquals("How much the TrueLog records", mode.getDescription());
        assertEquals("TrueLog mode", mode.getPrintableName());
        assertEquals(0, mode.getValue());
        // The descriptions of the allowed values, in the map's order.
        assertEquals(Arrays.asList("Off", "On error", "All"), new ArrayList<>(mode.getAllowedValuesWithDescriptions().values()));
        assertEquals("Where the TrueLog is written", options.get("OPT_TRUELOG_FILEPATH").getDescription());
        // An option without a default starts as null.
        assertNull(options.get("OPT_TRUELOG_FILEPATH").getValue());
        // the properties' default wins over the XML's
        assertEquals(2, options.get("OPT_REPLAY_MODE").getDefaultValue());
        // no scope counts as common; a list type without default starts empty
        assertEquals(0.5, options.get("OPT_WAIT_RESOLVE_OBJDEF_RETRY").getValue());
        assertEquals(Collections.emptyList(), options.get("OPT_ASSEMBLIES").getValue());

        // Filtering by the TECHDOMAIN scope leaves only OPT_REPLAY_MODE.
        Set<Option> techDomainOptions = factory.createOptionsFromXML(optionsFile, OptionScope.TECHDOMAIN);
        assertEquals(Collections.singletonList("OPT_REPLAY_MODE"),
            techDomainOptions.stream().map(Option::getName).collect(Collectors.toList()));
        // every call hands out copies, so changing one leaves the next read unchanged
        techDomainOptions.iterator().next().setValue(7);
        Option again = factory.createOptionsFromXML(optionsFile, OptionScope.TECHDOMAIN).iterator().next();
        // The value set on the earlier copy, 7, does not reach this read, which still holds the
        // default 2.
        assertEquals(2, again.getValue());
        assertNotSame(techDomainOptions.iterator().next(), again);
    }

    @Test
    void setsConvertsValidatesAndResetsOptionsAndTellsListeners() {
        OptionsManager manager = new OptionsManager(new OptionsFactory());
        List<String> changes = new ArrayList<>();
        manager.addOptionChangeListener((name, oldValue, newValue) -> changes.add(name + ":" + oldValue + "->" + newValue));
        manager.loadOptionsFromXml(optionsFile);
        // Loading fires one change per option, from null to its starting value: six options, six
        // changes.
        assertEquals(6, changes.size());
        assertTrue(changes.contains("OPT_TRUELOG_MODE:null->0"));
        changes.clear();

        // The Long 2L is converted to the option's integer type. assertEquals(2, …) compares with
        // Integer 2, so it passes only if the stored value is an Integer.
        manager.setOption("OPT_TRUELOG_MODE", 2L);
        assertEquals(2, manager.getOptionValue("OPT_TRUELOG_MODE"));
        // The int 3 is stored as the Double 3.0, as the listener string "0.5->3.0" also shows.
        manager.setOption("OPT_WAIT_RESOLVE_OBJDEF_RETRY", 3);
        assertEquals(3.0, manager.getOptionValue("OPT_WAIT_RESOLVE_OBJDEF_RETRY"));
        manager.setOption("OPT_LOG_LEVEL_TECHDOMAIN", 4);
        // no change after conversion, nobody is told
        manager.setOption("OPT_LOG_LEVEL_TECHDOMAIN", 4L);
        // Exactly three changes. The second set of the log level, 4L, matched the stored 4 after
        // conversion and fired nothing.
        assertEquals(Arrays.asList("OPT_TRUELOG_MODE:0->2", "OPT_WAIT_RESOLVE_OBJDEF_RETRY:0.5->3.0",
            "OPT_LOG_LEVEL_TECHDOMAIN:1->4"), changes);

        // 3 is not among OPT_TRUELOG_MODE's allowed values. An int for the path option and the
        // String "1" for a numeric option are also rejected.
        OptionException notAllowed = assertThrows(OptionException.class, () -> manager.setOption("OPT_TRUELOG_MODE", 3));
        assertEquals("The value '3' is not valid for the option 'OPT_TRUELOG_MODE'.", notAllowed.getMessage());
        assertThrows(OptionException.class, () -> manager.setOption("OPT_TRUELOG_FILEPATH", 5));
        assertThrows(OptionException.class, () -> manager.setOption("OPT_TRUELOG_MODE", "1"));
        InvalidOptionNameException unknown = assertThrows(InvalidOptionNameException.class,
            () -> manager.getOptionValue("OPT_NONE"));
        assertEquals("OPT_NONE", unknown.getOptionName());
        assertThrows(InvalidOptionNameException.class, () -> manager.setOption("OPT_NONE", 1));
        // The failed sets left the last accepted value, 2, in place.
        assertEquals(2, manager.getOptionValue("OPT_TRUELOG_MODE"));

        changes.clear();
        manager.resetAllOptions();
        assertEquals(0, manager.getOptionValue("OPT_TRUELOG_MODE"));
        assertEquals(0.5, manager.getOptionValue("OPT_WAIT_RESOLVE_OBJDEF_RETRY"));
        // the log level keeps its value over a reset
        assertEquals(4, manager.getOptionValue("OPT_LOG_LEVEL_TECHDOMAIN"));
        // Two changes: OPT_TRUELOG_MODE goes from 2 to 0 and the retry from 3.0 to 0.5. The log
        // level keeps 4 and fires nothing.
        assertEquals(2, changes.size());
    }
}
