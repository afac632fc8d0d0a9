package com.borland.sctm.silkng.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for wsFaultBean complex type: the detail a {@link WSFaultException} carries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wsFaultBean", propOrder = {
    "message"
})
public class WsFaultBean {

    // The service's text for the fault, bound by field access; null when the response carries no
    // message element.
    protected String message;

    public String getMessage() {
        return message;
    }

}
