/*
 * Converts an ObjectEnumeration to and from a flat list of plain values, and back. The list is
 * written as image, screenshot mode ordinal, locator, recorded object, control tree and a flat
 * list of spy fields. Reading takes these entries back in the same positions. The tech domain name
 * is not stored; the caller supplies it when reading. Both methods rely on the same positions, so
 * any change to one must be mirrored in the other.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.common.types.CompressedScreenshot;
import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.common.types.ObjectDefinitionNode;
import com.borland.fastxd.common.types.ObjectEnumeration;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.agent.locator.LocatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ObjectEnumerationUtil {
    private ObjectEnumerationUtil() {}

    /**
     * Creates a flat parameter list from the given object enumeration.
     */
    public static List<Object> createParameterList(ObjectEnumeration objectEnumeration) {
        List<Object> result = new ArrayList<Object>();

        // Without a screenshot the list is empty, and without a control tree it holds only image
        // and mode; createObjectEnumeration reads all six entries and so only accepts the full
        // form.
        if (objectEnumeration.getScreenshot() != null) {
            result.add(objectEnumeration.getScreenshot().getImage());
            // The mode is stored as its ordinal and restored with ScreenshotMode.values(), so both
            // sides need the same enum constant order.
            result.add(objectEnumeration.getScreenshot().getScreenshotMode().ordinal());

            if (objectEnumeration.getControlTree() != null) {
                result.add(LocatorUtil.getLocator(objectEnumeration.getRecordedObject()));
                result.add(objectEnumeration.getRecordedObject());
                result.add(objectEnumeration.getControlTree());

                // Each spy adds five entries in a fixed order (id, tech domain name, logical
                // parent, rectangle, z-order), so the list length is five times the number of
                // spies.
                List<Object> spyMapping = new ArrayList<Object>();
                for (Map.Entry<Integer, ObjectEnumeration.SpyInfo> entry : objectEnumeration.getSpyInfos().entrySet()) {
                    spyMapping.add(entry.getKey());
                    spyMapping.add(entry.getValue().getTechDomainName());
                    spyMapping.add(entry.getValue().getLogicalParentSpy());
                    spyMapping.add(entry.getValue().getRectInScreenshot());
                    spyMapping.add(entry.getValue().getZOrder());
                }

                result.add(spyMapping);
            }
        }

        return result;
    }

    /**
     * Creates an ObjectEnumeration from the given parameter list.
     */
    public static ObjectEnumeration createObjectEnumeration(List<Object> parameterList, String techDomainName) {
        Iterator<Object> iterator = parameterList.iterator();

        CompressedScreenshot screenshot = new CompressedScreenshot((Image) iterator.next());
        // Casts back the ordinal written by createParameterList.
        ScreenshotMode screenshotMode = ScreenshotMode.values()[(Integer) iterator.next()];
        screenshot.setScreenshotMode(screenshotMode);
        String recordedObjectMapId = (String) iterator.next();
        // The recorded object entry follows the locator; the object is rebuilt from the locator.
        iterator.next();
        ObjectDefinitionNode tree = (ObjectDefinitionNode) iterator.next();

        Map<Integer, ObjectEnumeration.SpyInfo> spyInfos = new HashMap<Integer, ObjectEnumeration.SpyInfo>();
        // Reads the spy list five entries at a time, in the order they were written; a list whose
        // length is not a multiple of five makes next() throw.
        Iterator<Object> spyIterator = ((List<Object>) iterator.next()).iterator();
        while (spyIterator.hasNext()) {
            int spyId = (Integer) spyIterator.next();
            String spyTechDomainName = (String) spyIterator.next();
            int logicalParentSpy = (Integer) spyIterator.next();
            Rect rectInScreenshot = (Rect) spyIterator.next();
            int zOrder = (Integer) spyIterator.next();

            ObjectEnumeration.SpyInfo spyInfo = new ObjectEnumeration.SpyInfo(spyTechDomainName, logicalParentSpy, logicalParentSpy, rectInScreenshot);
            spyInfo.setZOrder(zOrder);

            spyInfos.put(spyId, spyInfo);
        }

        // The recorded object is rebuilt from the locator read above, not from the skipped entry.
        return new ObjectEnumeration(
                screenshot,
                RecordedObject.createWithObjectMapId(recordedObjectMapId),
                techDomainName,
                tree,
                spyInfos
        );
    }
}
