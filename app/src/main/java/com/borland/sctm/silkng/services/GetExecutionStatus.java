package com.borland.sctm.silkng.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getExecutionStatus complex type: the request wrapper of
 * {@link SilkNGServiceImpl#getExecutionStatus(int, long, long)}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getExecutionStatus", propOrder = {
    "projectId",
    "startTime",
    "sessionId"
})
public class GetExecutionStatus {

    // With FIELD access, JAXB binds these fields directly and writes them in propOrder: projectId,
    // startTime, sessionId.
    protected int projectId;
    protected long startTime;
    protected long sessionId;

}
