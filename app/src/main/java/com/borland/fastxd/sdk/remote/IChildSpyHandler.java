package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.ObjectDefinition;

import java.util.List;

/**
 * Interface of Child Spys. Defines that Child Spys can provide an ObjectDefinition and remote
 * ObjectDefinitions.
 */
public interface IChildSpyHandler {

  /**
   * Retrieves an ObjectDefinition.
   *
   * @param includeInfosForDesignTimeEditing If true, includes all relative infos.
   * @param customAttributes Custom Attributes.
   * @return ObjectDefinition.
   */
  ObjectDefinition getSpyObjectDefinition(boolean includeInfosForDesignTimeEditing,
      List<String> customAttributes);


  /**
   * The provided Server ChildSpy ObjectDefinition.
   *
   * @param childSpyId ChildSpyId.
   * @param customAttributes Custom Attributes.
   * @return Information to remote Spy Object definition.
   */
  SpyObjectDefinitionServiceResult getChildSpyObjectDefinition(int childSpyId,
      List<String> customAttributes);
}
