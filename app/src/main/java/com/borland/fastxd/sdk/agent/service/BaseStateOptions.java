/*
 * Holds the options for executing a base state: a fixed mode, a changeable application-ready
 * timeout, and an execute reason that starts as DEFAULT. equals and hashCode use all three fields,
 * so two instances with the same mode, timeout and reason are equal.
 */
package com.borland.fastxd.sdk.agent.service;

public class BaseStateOptions {

	public enum BaseStateMode {
		Playback, EnsureApplicationIsRunning
	}

	public enum BaseStateExecuteReason {
		DEFAULT, RESUME_RECORDING
	}

	private final BaseStateMode baseStateMode;
	private int applicationReadyTimeout;
	private BaseStateExecuteReason baseStateExecuteReason;

	public BaseStateOptions(BaseStateMode baseStateMode) {
		// Without an explicit timeout, the application-ready timeout is 0.
		this(baseStateMode, 0);
	}

	public BaseStateOptions(BaseStateMode baseStateMode, int applicationReadyTimeout) {
		this.baseStateMode = baseStateMode;
		this.applicationReadyTimeout = applicationReadyTimeout;
		// The reason starts as DEFAULT, so it is non-null unless the setter is later given null.
		setBaseStateExecuteReason(BaseStateExecuteReason.DEFAULT);
	}

	public BaseStateMode getBaseStateMode() {
		return baseStateMode;
	}

	public int applicationReadyTimeout() {
		return applicationReadyTimeout;
	}

	public void setApplicationReadyTimeout(int applicationReadyTimeout) {
		this.applicationReadyTimeout = applicationReadyTimeout;
	}

	public BaseStateExecuteReason getBaseStateExecuteReason() {
		return baseStateExecuteReason;
	}

	public void setBaseStateExecuteReason(BaseStateExecuteReason launchReason) {
		this.baseStateExecuteReason = launchReason;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash is built with the usual 31-multiplier chain. For example, with timeout 0 the
		// first step gives 31*1+0 = 31. Null mode or reason contributes 0.
		result = prime * result + applicationReadyTimeout;
		result = prime * result + ((baseStateMode == null) ? 0 : baseStateMode.hashCode());
		result = prime * result + ((baseStateExecuteReason == null) ? 0 : baseStateExecuteReason.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BaseStateOptions other = (BaseStateOptions) obj;
		if (applicationReadyTimeout != other.applicationReadyTimeout)
			return false;
		// Enum constants are singletons, so comparing them by identity is enough here.
		if (baseStateMode != other.baseStateMode)
			return false;
		if (baseStateExecuteReason != other.baseStateExecuteReason)
			return false;
		return true;
	}

}
