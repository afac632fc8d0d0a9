/*
 * Answers class-map queries: inheritance by class name, whether a type has a member, and that
 * member's return data type.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.CommonDataType;

/**
 * Provides all needed method for a ClassMap.
 */
public interface IRemoteClassMap {

  boolean extendsClassWithName(String techDomainTypeName, String className);

  boolean hasMember(String typeName, String memberName);

  CommonDataType getReturnType(String typeName, String memberName);
}
