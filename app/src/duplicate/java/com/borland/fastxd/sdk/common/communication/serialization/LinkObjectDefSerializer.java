/*
 * Transfers a LinkObject as nine values in a fixed order: OS handle, process id, thread id,
 * rectangle, class name, module name, tech domain name, DPI awareness and custom attributes.
 * deserialize creates an empty LinkObject and fills it through setters in the same order, so
 * adding a field means inserting it at the same position in both methods.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.LinkObject;
import com.borland.fastxd.sdk.common.types.Rect;

import java.io.IOException;
import java.util.List;

/**
 * Serializes/Deserializes a LinkObject.
 */
public class LinkObjectDefSerializer implements ISerializer {
    public short getDataType() {
        // Type code 101 identifies LinkObject payloads.
        return 101;
    }

    public Class getSupportedClass() {
        return LinkObject.class;
    }

    /**
     * {@inheritDoc}
     */
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final LinkObject lo = (LinkObject) obj;

        os.serialize(lo.getOSHandle());
        os.serialize(lo.getProcessId());
        os.serialize(lo.getThreadId());
        os.serialize(lo.getRect());
        os.serialize(lo.getClassName());
        os.serialize(lo.getModuleName());
        os.serialize(lo.getTechDomainName());
        os.serialize(lo.getDpiAwareness());
        os.serialize(lo.getCustomAttributes());
    }

    /**
     * {@inheritDoc}
     */
    public Object deserialize(final CommInputStream is) throws IOException {
        final LinkObject lo = new LinkObject();

        // Each value is cast to the type its setter expects: the handle as Long, the ids and DPI
        // awareness as Integer, the rectangle as Rect, and the custom attributes as a raw List.
        lo.setOSHandle((Long) is.deserialize());
        lo.setProcessId((Integer) is.deserialize());
        lo.setThreadId((Integer) is.deserialize());
        lo.setRect((Rect) is.deserialize());
        lo.setClassName((String) is.deserialize());
        lo.setModuleName((String) is.deserialize());
        lo.setTechDomainName((String) is.deserialize());
        lo.setDpiAwareness((Integer) is.deserialize());
        lo.setCustomAttributes((List) is.deserialize());

        return lo;
    }
}
