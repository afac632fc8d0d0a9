package com.borland.fastxd.sdk.common.types;

import com.borland.util.StringUtils;
import com.borland.util.SystemUtil;

import java.io.Serializable;

/**
 * This is a tuple that uniquely identifies client sessions
 * like "Workbench on host1 on process id 3456" or "JTF on host2 on process id 2345"
 */
public class ClientSessionId implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * The kinds of clients that can own a session
	 */
	public enum ClientId {
		NotInitialized,
		Workbench,
		Silk4NET, 
		NTF,
		Silk4J,
		JTF, 
		SilkTestClassic,
		DefaultSession, // dummy client for the "default" session
		SilkWebDriver
	};
	
	private final String hostName;
	private final int processId;
	private final ClientId clientId;
	private final String id;

	public ClientSessionId(int processId, ClientId clientId) {
		// The host name is looked up for the local machine at construction time.
		this(SystemUtil.getHostNameForLocalHost(), processId, clientId);
	}
	
	public ClientSessionId(String hostName, int processId, ClientId clientId) {
		this.hostName = hostName;
		this.processId = processId;
		this.clientId = clientId;
		// Identity is this concatenation, so equals and hashCode depend only on it. Without
		// separators, host "a1" with pid 23 and host "a" with pid 123 both give "a123" plus the
		// client name.
		this.id = hostName + processId + clientId;
	}
	
	public static ClientSessionId create(String hostName, int processId, String clientName) {
		// Throws for NotInitialized; an unknown name makes valueOf throw IllegalArgumentException,
		// and a null name throws NullPointerException.
		if (clientName.equals(ClientId.NotInitialized.name())) {
			throw new RuntimeException("The client Id has not yet been initialized correctly");
		}
		
		return new ClientSessionId(hostName, processId, ClientId.valueOf(clientName));
	}

	public static ClientSessionId defaultSessionId() {
		// Empty host and pid 0; toString and toLongString print a fixed label for it instead.
		return new ClientSessionId("", 0, ClientId.DefaultSession);
	}
	
	public boolean isDefaultSession() {
		return clientId == ClientId.DefaultSession;
	}

	public ClientId getClientId() {
		return clientId;
	}
	
	public String getHostName() {
		return hostName;
	}

	public int getProcessId() {
		try { 
			return processId;
		}
		catch(NumberFormatException ex) {
			return -1;
		}
	}
	
	@Override
	public String toString() {
		if (isDefaultSession()) {
			return "[default session]";
		}
		// Fixed-width form, e.g. host "buildserver01" with pid 42 gives "[erver01|00042]".
		return "["+formatHostName() + "|" + formatProcessId()+"]";
	}
	
	public String toLongString() {
		if (isDefaultSession()) {
			return "[default session]";
		}
		return clientId+" [Host='" + hostName+"', Process ID="+processId+"]";
	}


	private String formatHostName() {
		int desiredLength = 7;
		// Hosts shorter than 7 characters are padded to 7; longer ones keep their last 7
		// characters.
		if (this.hostName.length()<desiredLength) {
			// for very short host name, pad it to the desired length
			return StringUtils.padRight(this.hostName, desiredLength);
		} else {
			// Get the END of the host name because that's more likely to differentiate your host from another host
			return this.hostName.substring(this.hostName.length()-desiredLength);
		}
	}

	private String formatProcessId() {
		int desiredLength = 5;
		String processIdStr = String.valueOf(this.processId);
		// Up to 5 digits are zero-padded, so 42 becomes "00042"; longer ids keep their first 5
		// digits, so 1234567 becomes "12345". A negative id such as -42 formats as "-0042".
		if (processIdStr.length()<=5) {
			return String.format("%05d", Integer.valueOf(this.processId));
		} else {
			return processIdStr.substring(0, 5);
		}
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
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
		ClientSessionId other = (ClientSessionId) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public String toCommandLineArg() {
		// Removes every space, e.g. "JTF [Host='h', Process ID=5]" becomes
		// "JTF[Host='h',ProcessID=5]".
		return toLongString().replaceAll(" ", "");
	}
}
