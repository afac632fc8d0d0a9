package com.borland.sctm.silkng.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for logonUser complex type: the request wrapper of
 * {@link SilkNGServiceImpl#logonUser(String, String)}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "logonUser", propOrder = {
    "username",
    "password"
})
public class LogonUser {

    // With FIELD access, JAXB binds these fields directly, not through getters, and writes
    // username before password.
    protected String username;
    protected String password;

}
