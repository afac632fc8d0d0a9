package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.util.List;

/**
 * Loader supplying data for named sub tech domains (which causes {@link #load(String, int, List)}
 * to be called). Implementations are registered via
 * {@link IRemoteEventSink#registerSubTechDomainLoader}.
 */
public interface IRemoteSubTechDomainLoader {

  /**
   * Called when a spy is initialized or refreshed for a named tech domain.
   *
   * @param subTechDomainName Unique SubTechDomain name.
   * @param subTechDomainId New unique SubTechDomainId.
   * @param dataEntries NamedValues which should be loaded.
   */
  void load(String subTechDomainName, int subTechDomainId, List<NamedValue> dataEntries);

  /**
   * Called when a spy is disposed and it should cleanup.
   *
   * @param subTechDomainId Id of the SubTechDomain to unload.
   */
  void unload(int subTechDomainId);

  /**
   * Any kind of event the loader could be interested in needs to a be handled here.
   *
   * @param eventName Name of an event.
   * @param params Parameters for the event.
   * @return Any kind of return value or null if there is nothing to return.
   */
  Object onEvent(String eventName, Object... params);
}
