/*
 * Serializable record pairing an integer id with a TechDomainTypeInfo.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.common.types.TechDomainTypeInfo;

import java.io.Serializable;

public interface ISpyInfo extends Serializable {

  int getId();

  TechDomainTypeInfo getTechDomainTypeInfo();

}
