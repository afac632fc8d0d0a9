/*
 * Declares control of a technology domain: loading and unloading sub-domains by id, setting named
 * options, reporting its id, and invoking methods by name with named arguments.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.remote.TechDomainId;

import java.util.List;

public interface ITechDomainService {
  void loadSubTechDomain(final String subTechDomainName,
                      final TechDomainId techDomainId,
                      final List<NamedValue> options);
  void unloadSubTechDomain(final TechDomainId techDomainId);
  void setOptions(final List<NamedValue> options);
  TechDomainId getTechDomainId();
  Object invoke(String methodName, List<NamedValue> args);
}
