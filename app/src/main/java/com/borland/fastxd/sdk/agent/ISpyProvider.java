/*
 * Gives access to all spies, or to one spy by its id.
 */
package com.borland.fastxd.sdk.agent;

import java.util.Collection;

public interface ISpyProvider {
	public Collection<ISpy> getAllSpies();
	public ISpy findById(int id);

}
