package com.borland.fastxd.sdk.common.types;

import com.borland.util.StringUtils;
import com.borland.util.SystemUtil;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Identifies an RTF related client entity by its properties:
 * <br>host, processId, clientName
 */
public class ClientSessionId implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id of the client. All currently known client names should be 
     * present here.
     * 
     */
    public enum ClientId {
        /**
         * The client id has not yet been initialized correctly
         */
        NotInitialized, 
        /**
         * workbench 
         */
        Workbench,
        /**
         * virtual machine hosting java/net plugins (SilkTest like)
         */
        Silk4NET,
        /**
         * virtual machine hosting netform framework plugins (SilkTest like)
         */
        NTF,
        /**
         * virtual machine hosting java/java plugins (QATestBuilder) 
         */
        Silk4J,
        /**
         * virtual machine hosting java/jfc plugins (SilkTest like)
         */
        JTF,
        /**
         * SilkTest Classic client session
         */
        SilkTestClassic,
        /**
         * default session for non parallel test execution
         */
        DefaultSession,
        /**
         * a webdriver client
         */
        SilkWebDriver,
        /**
         * a silk4python client
         */
        Python,
        /**
         * a selenium client
         */
        Selenium,
        /**
         * recorder
         */
        Recorder,
        /**
         * a silk4intellij client
         */
        IntelliJ;
        
        /**
         * Checks if the given client id is capable for parallel test execution.
         * 
         * @param idToCheck the id to check
         * @return true if the given client id is capable for parallel runs, false otherwise.
         */
        public static boolean isCapableForParallelTestruns(final ClientId idToCheck) {
            // Session types that cannot run tests in parallel are NotInitialized, DefaultSession,
            // Recorder and SilkWebDriver. Every other id, including a null one, counts as capable.
            return EnumSet.of(NotInitialized, DefaultSession, Recorder, SilkWebDriver).stream()
                .noneMatch(nonCapableId -> idToCheck == nonCapableId);
        }
    }
    
    private final String hostName;
    private final int processId;
    private final ClientId clientId;
    private final String id;
    
    /**
     * constructor, with the local host name
     * 
     * @param processId the process id, f.e. the id of the java process, silktest.exe or netform process  
     * @param clientId the client name, f.e. "Silk4J", "NTF", "JTF", "Workbench"
     */
    public ClientSessionId(final int processId, final ClientId clientId) {
        this(SystemUtil.getHostNameForLocalHost(), processId, clientId);
    }
    
    /**
     * constructor
     * 
     * @param hostName the host name
     * @param processId the process id, f.e. the id of the java process, silktest.exe or netform process  
     * @param clientId the client name, f.e. "Silk4J", "NTF", "JTF", "Workbench"
     */
    public ClientSessionId(final String hostName, final int processId, final ClientId clientId) {
        this.hostName = hostName;
        this.processId = processId;
        this.clientId = clientId;
        // Equality and hashing rest on this string concatenation. For example, "host" with 12 and
        // NTF gives "host12NTF". The parts are not separated, so different triples can collide,
        // such as ("h1", 2) and ("h", 12).
        this.id = hostName + processId + clientId;
    }

    /**
     * Creates a client session id from specified values.
     * <br>Client name must be a value of the ClientId enum.
     *  
     * @param hostName the host name
     * @param processId the process id, f.e. the id of the java process, silktest.exe or netform process  
     * @param clientName the client name, f.e. "Silk4J", "NTF", "JTF", "Workbench"
     * @return a new ClientSessionId object
     */
    static public ClientSessionId create(final String hostName, final int processId, final String clientName) {
        // NotInitialized is rejected before valueOf. Any other unknown name throws
        // IllegalArgumentException from valueOf, and a null name throws NullPointerException.
        if(clientName.equals(ClientId.NotInitialized.name())) {
            throw new RuntimeException("The client Id has not yet been initialized correctly");
        }
        
        
        return new ClientSessionId(hostName, processId, ClientId.valueOf(clientName));
    }

    /**
     * Gets the <code>RtfClients</code> default client session id.
     * 
     * @return the <code>RtfClients</code> default client session id.
     */
    static public ClientSessionId defaultSessionId() {
        // Process id 0 is a fixed marker, so every default session on the same host compares
        // equal. The same holds for the recorder session below.
        return new ClientSessionId(SystemUtil.getHostNameForLocalHost(), 0, ClientId.DefaultSession);
    }

    /**
     * @return the <code>RtfClients</code> recorder client session id.
     */
    static public ClientSessionId recorderSessionId() {
        return new ClientSessionId(SystemUtil.getHostNameForLocalHost(), 0, ClientId.Recorder);
    }

    /**
     * Checks, if the instance is the default session.
     *  
     * @return true, if the instance is the default session, else false
     */
    public boolean isDefaultSession() {
        return this.clientId == ClientId.DefaultSession;
    }

    /**
     * Checks, if the instance is the recorder session. 
     *  
     * @return true, if the instance is the recorder session, else false
     */
    public boolean isRecorderSession() {
        return this.clientId == ClientId.Recorder;
    }

    /**
     * @return the client name
     */
    public ClientId getClientId() {
        return clientId;
    }
    
    /** 
     * @return the host name 
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * @return the process id
     */
    public int getProcessId() {
        try {
            return processId;
        }
        catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String toString() {
        if (isDefaultSession()) {
            return "[default session]";
        }
        // For example, host "myworkstation" with 1234 and NTF gives "[station|01234|   NTF]". Long
        // strings keep only their last characters.
        return "[" + formatString(hostName, 7) + "|" + formatProcessId() + "|" + formatString(clientId.toString(), 6) + "]";
    }
    
    private String formatString(final String text, final int desiredLength) {
        // Short text is padded through StringUtils.padLeft, and long text keeps only its trailing
        // desiredLength characters.
        if (text.length() < desiredLength) {
            return StringUtils.padLeft(text, desiredLength);
        } else {
            return text.substring(text.length() - desiredLength);
        }
    }
    
    /**
     * @return the complete properties: host name, process id and client name
     */
    public String toLongString() {
        if (isDefaultSession()) {
            return "[default session]";
        }
        return clientId +  " [" + "Host='" + hostName + "', Process ID=" + processId + ", clientName=" + clientId + "]";
    }

    private String formatProcessId() {
        int desiredLength = 5;
        final String processIdStr = String.valueOf(processId);
         
        // Ids of up to 5 digits are zero-padded, so 42 becomes "00042". Longer ids keep their
        // first 5 characters, so 1234567 becomes "12345". A negative id such as -5 becomes
        // "-0005".
        if (processIdStr.length() <= desiredLength) {
            return String.format("%05d", processId); 
        } else {
            return processIdStr.substring(0, desiredLength);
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
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ClientSessionId other = (ClientSessionId) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        }
        else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }
}
