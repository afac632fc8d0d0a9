/*
 * Tests ObjectMapService loading object maps from XML asset files, resolving ids to full XPaths,
 * and matching recorded locators back to ids. It also tests merging new recorded locators into
 * existing or new maps, and saving and reloading the maps. createService wires a ClassMap, an
 * option service and a client session that appends every session notification to the notifications
 * list. setUp then loads the Notepad map. The second test also checks LocatorValidator and
 * ObjectMapIdValidator, and the warning raised when two maps share a root id.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.AssetFile;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.ObjectMapMergeResult;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.agent.AgentStandIn;
import com.borland.fastxd.sdk.agent.classmap.ClassMap;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.locator.LocatorInfoParser;
import com.borland.fastxd.sdk.agent.option.IOptionService;
import com.borland.fastxd.sdk.agent.truelog.LogAndDisplayMessageNotification;
import com.borland.fastxd.sdk.common.types.ClientSessionId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Object maps in their XML form are loaded, looked up, merged with recorded locators and
 * saved back.
 */
class ObjectMapServiceTest {

    /**
     * The Notepad root has two children, OK and Edit. A child's locator is relative, so its full
     * locator is the parent's locator followed by its own.
     */
    private static final String NOTEPAD = "<ObjectMap version=\"1\">"
        + "<ObjectMapEntry id=\"Notepad\" locator=\"//MainWin[@caption='Notepad']\">"
        + "<ObjectMapEntry id=\"OK\" locator=\"//PushButton[@caption='OK']\"/>"
        + "<ObjectMapEntry id=\"Edit\" locator=\"//TextField\"/>"
        + "</ObjectMapEntry></ObjectMap>";

    /**
     * Every service built by createService in one test adds to this list. The duplicate-root check
     * at the end therefore sees only what that test loaded.
     */
    private final List<Object> notifications = new ArrayList<>();
    private ObjectMapService service;

    @BeforeEach
    void setUp() {
        service = createService();
        service.setObjectMapFiles(Arrays.asList(new AssetFile("notepad.objectmap", NOTEPAD)));
    }

    private ObjectMapService createService() {
        ObjectMapService result = new ObjectMapService();
        result.setClassMap(new ClassMap());
        result.setOptionService(new AgentStandIn(null)
            .answer("getOption", a -> "OPT_RECORD_OBJECTMAPS_MODE".equals(a[0]) ? (Object) 0 : Boolean.FALSE)
            .create(IOptionService.class));
        result.setClientSession(new AgentStandIn(null).answer("getId", a -> ClientSessionId.defaultSessionId())
            .answer("sendSessionNotification", a -> notifications.add(a[0])).create(IClientSession.class));
        return result;
    }

    @Test
    void resolvesMergesAndSavesTheObjectMap() {
        // A dotted id path resolves by joining the locators of each level: the root's locator,
        // then OK's.
        assertEquals("//MainWin[@caption='Notepad']//PushButton[@caption='OK']", service.lookupXPath("Notepad.OK"));
        // An XPath written after an id is appended to the resolved locator.
        assertEquals("//MainWin[@caption='Notepad']//TextField//Menu[@caption='Paste']",
            service.lookupXPath("Notepad.Edit//Menu[@caption='Paste']"));
        // The two-argument form returns only the child's own locator, not joined with the root's.
        assertEquals("//PushButton[@caption='OK']", service.lookupXPath("Notepad", "OK"));
        // A plain XPath with no id passes through unchanged.
        assertEquals("//Dialog", service.lookupXPath("//Dialog"));
        // The reverse lookup finds the id whose full locator matches the parsed steps.
        assertEquals("Notepad.OK", service.lookupLocatorForLocatorInfos(
            parse("//MainWin[@caption='Notepad']//PushButton[@caption='OK']")));

        // The MainWin step matches the Notepad root, so only the button level is new. It is added
        // as Help, which gives "Notepad.Help" and one new level.
        ObjectMapMergeResult help = service.mergeLocatorIntoObjectMap(RecordedObject.createWithLocatorInfos(
            parse("//MainWin[@caption='Notepad']//PushButton[@caption='Help']")));
        assertEquals("Notepad.Help", help.getObjectMapId());
        assertEquals(1, help.getNewlyAddedLevels());
        // No root matches the Calculator window, so a new map is created with ids taken from the
        // captions.
        ObjectMapMergeResult seven = service.mergeLocatorIntoObjectMap(RecordedObject.createWithLocatorInfos(
            parse("//MainWin[@caption='Calculator']//PushButton[@caption='Seven']")));
        assertEquals("Calculator.Seven", seven.getObjectMapId());
        assertTrue(seven.isNewObjectMap());
        assertEquals("Notepad.Help", service.lookupLocatorForLocatorInfos(
            parse("//MainWin[@caption='Notepad']//PushButton[@caption='Help']")));
        // The Notepad map counts as updated and the Calculator map as new.
        assertEquals(1, service.getUpdatedObjectMaps().size());
        assertEquals(1, service.getNewObjectMaps().size());

        // saved and loaded again, the maps hold the same entries
        List<AssetFile> saved = new ArrayList<>();
        // Each map's asset file is taken as its saved form and loaded into a fresh service.
        service.getObjectMaps().forEach(map -> saved.add(map.getAssetFile()));
        ObjectMapService reloaded = createService();
        reloaded.setObjectMapFiles(saved);
        // Both services hold the same sorted id-to-locator lines, so saving kept every entry.
        assertEquals(entries(service), entries(reloaded));
        assertEquals("//MainWin[@caption='Calculator']//PushButton[@caption='Seven']", reloaded.lookupXPath("Calculator.Seven"));
    }

    @Test
    void invalidIdsAndLocatorsAreReportedAsTheValidatorsSay() {
        // An unknown child id throws for both the XPath lookup and the class-name lookup.
        assertThrows(ObjectMapIdentifierNotFoundException.class, () -> service.lookupXPath("Notepad.Nope"));
        assertThrows(ObjectMapIdentifierNotFoundException.class,
            () -> service.lookupClassNameForObjectMapId(new ObjectMapIdPath("Notepad.Nope")));
        LocatorValidator validator = new LocatorValidator(service, true);
        // An empty string means valid.
        assertEquals("", validator.validateLocator("Notepad.OK"));
        assertEquals("", validator.validateLocator("Notepad//PushButton[@caption='Cancel']"));
        // An unknown id gives the exception's localized message, and an unclosed bracket gives a
        // non-empty message.
        assertEquals(new ObjectMapIdentifierNotFoundException("Notepad.Nope").getLocalizedMessage(),
            validator.validateLocator("Notepad.Nope"));
        assertTrue(validator.validateLocator("//PushButton[@caption='OK'").length() > 0);
        assertTrue(new LocatorValidator(service, false).validateLocator("Notepad.OK").length() > 0);

        ObjectMapIdValidator idValidator = new ObjectMapIdValidator();
        // A prefix before ":" is accepted as part of a valid id.
        assertTrue(idValidator.isValidObjectMapId("shop:Notepad.OK"));
        InvalidObjectMapIdException slash = assertThrows(InvalidObjectMapIdException.class,
            () -> idValidator.checkObjectMapId("Notepad.O/K"));
        assertTrue(slash.getMessage().startsWith("The object map identifier 'Notepad.O/K' is not valid."));
        // A blank segment after the dot throws the empty-id exception. 127 repeated "a" characters
        // throw the too-long exception. "Common" is rejected as a single id.
        assertThrows(ObjectMapIdEmptyException.class, () -> idValidator.checkObjectMapId("Notepad. "));
        assertThrows(ObjectMapIdTooLongException.class, () -> idValidator.checkObjectMapId(new String(new char[127]).replace('\0', 'a')));
        assertThrows(InvalidObjectMapIdException.class, () -> idValidator.checkSingleObjectMapId("Common"));

        // two maps with one root id in one namespace give a warning
        service.setObjectMapFiles(Arrays.asList(new AssetFile("a", NOTEPAD), new AssetFile("b", NOTEPAD)));
        // setUp's single map raised no notification. Loading two maps with the same root id raises
        // exactly one.
        assertEquals(1, notifications.size());
        assertEquals("2 object maps have the root id 'Notepad' in the asset namespace ''.",
            ((LogAndDisplayMessageNotification) notifications.get(0)).getMessage());
    }

    /** Each entry's full id and full locator, sorted. */
    private static List<String> entries(ObjectMapService service) {
        // Walks every entry of every map. Sorting with a null comparator uses natural String
        // order, so the order of the maps does not matter.
        List<String> result = new ArrayList<>();
        service.getObjectMaps().forEach(map -> collect(map.getRoot(), result));
        result.sort(null);
        return result;
    }

    private static void collect(ObjectMapEntry entry, List<String> result) {
        // Adds the entry itself before its children, recursing to any depth.
        result.add(entry.getFullId() + " = " + entry.getFullLocator());
        entry.getChildren().forEach(child -> collect(child, result));
    }

    private static List<LocatorInfo> parse(String locator) {
        return new LocatorInfoParser().parseLocatorInfosFromXPath(locator);
    }
}
