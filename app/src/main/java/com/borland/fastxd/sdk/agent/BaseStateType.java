/*
 * Kinds of base state: Standard, which both BaseStateInfo factories use, and Browser.
 */
package com.borland.fastxd.sdk.agent;

public enum BaseStateType {
    Standard,
    Browser
}
