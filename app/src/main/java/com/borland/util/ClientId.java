package com.borland.util;

/**
 * The scripting clients that drive the agent.
 */
public enum ClientId {
	/**
	 * Code may rely on these constant names through name() and valueOf(), so renaming one changes
	 * that text.
	 */
	Silk4J,
	IntelliJ,
	Silk4NetCSharp,
	Silk4NetVB,
	PythonUnittest
}
