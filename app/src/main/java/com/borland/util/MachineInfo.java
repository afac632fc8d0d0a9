package com.borland.util;

public class MachineInfo {

	// Special host names that indicate a type of machine
	public static final String WEBDRIVER_SERVER_PATH = "/wd/hub"; //$NON-NLS-1$

	public static final String TYPE_SAUCELABS = "saucelabs.com"; //$NON-NLS-1$
	public static final String TYPE_MOBILE_CENTER = "type=MC"; //$NON-NLS-1$
	public static final String TYPE_STORM_RUNNER_FUNCTIONAL = "type=SRF"; //$NON-NLS-1$

    public static final MachineInfo EMPTY = new MachineInfo(""); //$NON-NLS-1$
	private final String host;
	
    public MachineInfo(String host) {
        super();
        // Null is normalized to "", so host is never null and null and "" produce equal instances.
        this.host = (host != null) ? host : ""; //$NON-NLS-1$
    }

    public String getHost() {
    	return this.host;
    }
    
    public boolean isEmpty() {
    	// After normalization this is only true for an empty host.
    	return StringUtils.isNullOrEmpty(this.host);
    }

	public boolean isExistingWebDriverServer() {
		// A plain substring test, so "server:4444/wd/hub" and any host containing "/wd/hub"
		// anywhere both match.
		return this.host.contains(MachineInfo.WEBDRIVER_SERVER_PATH);
	}

    @Override
    public String toString() {
        return isEmpty() ? "<empty>" : host; //$NON-NLS-1$
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The null branch never applies since host is never null; the hash stays consistent with
        // equals on host.
        result = prime * result + ((host == null) ? 0 : host.hashCode());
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
        MachineInfo other = (MachineInfo) obj;
        
		// host is always non-null
        return this.host.equals(other.host);
    }

    /**
     * returns true if this MachineInfo specifies an exact machine (e.g. Dell1),
     * false if it specifies the default machine (e.g. "") or if it uses
     * wildcards
     */
    public boolean exactlySpecifiesHost() {
        // An empty host means the default machine and a host with * or ? is a pattern, so both are
        // excluded.
        return !isEmpty() && !containsWildcard();
    }

    /**
     * returns true if the host names a port, like "Dell1:4444" or "http://Dell1:4444/wd/hub"
     */
    public boolean isPortSpecified() {
        String hostAndPort = this.host.contains("://") ? this.host.substring(this.host.indexOf("://") + 3) : this.host; //$NON-NLS-1$
        if (hostAndPort.contains("/")) { //$NON-NLS-1$
            hostAndPort = hostAndPort.substring(0, hostAndPort.indexOf('/'));
        }
        int colonIndex = hostAndPort.lastIndexOf(':');
        return colonIndex >= 0 && StringUtils.isDigits(hostAndPort.substring(colonIndex + 1));
    }

    /**
     * returns true if this MachineInfo is like "*" or "Dell*"
     */
    public boolean containsWildcard() {
    	return this.host.contains("*") || this.host.contains("?"); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
