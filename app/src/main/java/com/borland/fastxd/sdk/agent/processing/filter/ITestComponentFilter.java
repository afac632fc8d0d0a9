package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.sdk.agent.processing.ITestComponent;

/**
 * Abstract interface for filters that are applied to
 * {@link ITestComponent components} of a view or a list.
 */
public interface ITestComponentFilter extends IFilter<ITestComponent> {
  // No additional static information added
}
