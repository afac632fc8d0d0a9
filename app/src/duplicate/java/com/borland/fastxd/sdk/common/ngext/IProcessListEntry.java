/*
 * Serializable read-only view of one process entry: its executable, process id and caption.
 */
package com.borland.fastxd.sdk.common.ngext;

import java.io.Serializable;

public interface IProcessListEntry extends Serializable
{
	public String getExecutable();
	public int getProcessId();
	public String getCaption();
}
