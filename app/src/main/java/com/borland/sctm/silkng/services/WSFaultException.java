package com.borland.sctm.silkng.services;

import javax.xml.ws.WebFault;

/**
 * The fault every {@link SilkNGServiceImpl} operation may answer with; its detail is a
 * {@link WsFaultBean}.
 */
@WebFault(name = "WSFaultException", targetNamespace = "http://www.borland.com/sctm/webservice")
public class WSFaultException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The service's fault detail travels apart from the exception message; callers read it through
     * getFaultInfo().
     */
    private WsFaultBean faultInfo;

    public WSFaultException(String message, WsFaultBean faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public WsFaultBean getFaultInfo() {
        return faultInfo;
    }

}
