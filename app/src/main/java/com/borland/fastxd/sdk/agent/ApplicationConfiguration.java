/*
 * Describes which processes an agent should handle: by process id, by module name and command line
 * patterns, by a connection string, or by any mix of these, along with a browser type, a set of
 * tech domains and an include or exclude flag. The static factories fill different subsets of
 * fields and all pass through one private constructor, which replaces missing patterns and
 * connection strings with empty values, derives a browser type from the module name pattern when
 * none is given, and starts the tech domains at AUTO. Only the include flag and the tech domains
 * can change afterwards, and both take part in equals and hashCode.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.types.TechDomainTypeInfo;
import com.borland.fastxd.common.types.TechDomainTypeInfoCollection;
import com.borland.fastxd.sdk.common.appconfig.IApplicationConfiguration;
import com.borland.util.ConnectionString;
import com.borland.util.Pattern;
import com.borland.util.StringUtils;

import java.io.Serializable;

/**
 * Configuration of an application for an agent.
 */
public class ApplicationConfiguration implements IApplicationConfiguration, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Takes the exclude state from the template but uses the new given module name and cmd line pattern.
     * 
     * @param template
     * @param newModuleNamePattern
     * @param newCommandLinePattern
     * @return a new configuration based on the template
     */
    public static ApplicationConfiguration createFromTemplate(ApplicationConfiguration template, Pattern newModuleNamePattern, Pattern newCommandLinePattern) {
        // Keeps the template's process id, connection string and browser type; if that browser
        // type is null, the constructor derives a new one from the new module name pattern.
        ApplicationConfiguration config = new ApplicationConfiguration(template.mProcessId, newModuleNamePattern, newCommandLinePattern, template.mConnectionString, template.mBrowserType);
        // Replaces the AUTO default set by the constructor with the template's collection object
        // itself, without copying it, so in-place changes to one through getTechDomains show in
        // the other.
        config.mTechDomainTypeInfos = template.mTechDomainTypeInfos;
        // The flag starts as true, so only an excluded template needs copying.
        if (!template.mInclude) {
            config.exclude();
        }

        return config;
    }

    /**
     * The configuration is used only for processes with a specific process id.
     * 
     * @param processId
     *            the id of the process to handle.
     * @return the new configuration
     */
    public static ApplicationConfiguration createForProcess(int processId) {
        // Both patterns are empty and no browser type is given, so this configuration is
        // identified by the process id alone.
        return new ApplicationConfiguration(processId, Pattern.EMPTY, Pattern.EMPTY, ConnectionString.EMPTY, null);
    }

    /**
     * The configuration is used only for processes with a specific module name and cmd line pattern.
     * 
     * @param moduleNamePattern
     *            the module name pattern of the processes to handle.
     * @param commandLinePattern
     *            the cmd line pattern of the processes to handle.
     * @return the new configuration
     */
    public static ApplicationConfiguration createDesktopApplicationConfiguration(Pattern moduleNamePattern, Pattern commandLinePattern) {
        return new ApplicationConfiguration(null, moduleNamePattern, commandLinePattern, ConnectionString.EMPTY, null);
    }

    public static ApplicationConfiguration createMobileApplicationConfiguration(ConnectionString connectionString) {
        // The null patterns are replaced with Pattern.EMPTY in the constructor, so a mobile
        // configuration has no process id and empty patterns.
        return new ApplicationConfiguration(null, null, null, connectionString, null);
    }

    public static ApplicationConfiguration parse(String moduleNamePattern, String commandLinePattern, String connectionString, BrowserType browserType) {
        // Wraps raw strings into a configuration without a process id; both pattern arguments use
        // the same imported Pattern class. With a null browser type and a non-empty module name
        // pattern, the browser type comes from that pattern.
        return new ApplicationConfiguration(null, new Pattern(moduleNamePattern),
                new com.borland.util.Pattern(commandLinePattern),
                new ConnectionString(connectionString),
                browserType);
    }

    /**
     * Starts true and can only be turned off by exclude; nothing turns it back on.
     */
    private boolean mInclude = true;
    private final Pattern mCmdLinePattern;
    private final Pattern mModuleNamePattern;
    /**
     * Null whenever the configuration is not tied to a single process, which is every factory
     * except createForProcess and copies of its result.
     */
    private final Integer mProcessId;
    private final ConnectionString mConnectionString;
    private final BrowserType mBrowserType;
    private TechDomainTypeInfoCollection mTechDomainTypeInfos;

    /**
     * After this constructor the patterns and connection string are never null; process id and
     * browser type may be.
     */
    private ApplicationConfiguration(Integer processId, Pattern moduleNamePattern, Pattern commandLinePattern, ConnectionString connectionString, BrowserType browserType) {
        this.mProcessId = processId;
        this.mModuleNamePattern = moduleNamePattern == null ? Pattern.EMPTY : moduleNamePattern;
        this.mCmdLinePattern = commandLinePattern == null ? Pattern.EMPTY : commandLinePattern;
        this.mConnectionString = connectionString == null ? ConnectionString.EMPTY : connectionString;
        // Uses the raw text of the module name pattern to look up a browser type, e.g. a pattern
        // naming a browser executable; an explicit browser type always wins over this lookup.
        if (browserType == null && !this.mModuleNamePattern.isEmpty()) {
            browserType = BrowserType.getBrowserTypeForExecutablePattern(moduleNamePattern.getRawPattern());
        }
        this.mBrowserType = browserType;
        // Calls the varargs overload with no names, which builds an empty collection and so leaves
        // AUTO as the single tech domain.
        setTechDomains();
    }

    /**
     * @return the list of tech domains for this module name/cmdline config
     */
    public TechDomainTypeInfoCollection getTechDomains() {
        return mTechDomainTypeInfos;
    }

    /**
     * Set the tech domains names for this module name/cmdline config.
     */
    public void setTechDomains(TechDomainTypeInfoCollection techDomains) {
        // Copies the given collection so later changes to the caller's collection do not reach
        // this configuration.
        this.mTechDomainTypeInfos = new TechDomainTypeInfoCollection(techDomains);
        // An empty set means AUTO, so a configuration is never left with zero tech domains.
        if (this.mTechDomainTypeInfos.isEmpty()) {
            this.mTechDomainTypeInfos.add(TechDomainTypeInfo.AUTO);
        }
    }

    /**
     * Set the tech domains names for this module name/cmdline config.
     */
    public void setTechDomains(String... techDomains) {
        // Wraps each name in a TechDomainTypeInfo in the order given; passing no names yields just
        // AUTO through the other overload.
        TechDomainTypeInfoCollection techDomainTypeInfos = new TechDomainTypeInfoCollection();
        for (String techDomainTypeName : techDomains) {
            techDomainTypeInfos.add(new TechDomainTypeInfo(techDomainTypeName));
        }
        setTechDomains(techDomainTypeInfos);
    }

    /**
     * @return the module name to handle.
     */
    public Pattern getModuleNamePattern() {
        return this.mModuleNamePattern;
    }

    /**
     * @return the cmd line pattern to handle.
     */
    public Pattern getCmdLinePattern() {
        return this.mCmdLinePattern;
    }

    /**
     * @return the connection string to handle.
     */
    @Override
    public ConnectionString getConnectionString() {
        return this.mConnectionString;
    }


    /**
     * @return the process id to handle.
     */
    public Integer getProcessId() {
        return this.mProcessId;
    }

    /**
     * @return the browser type to handle.
     */
    @Override
    public BrowserType getBrowserType() {
        return this.mBrowserType;
    }

    public boolean isInclude() {
        return mInclude;
    }

    /**
     * One-way switch; since mInclude feeds hashCode and equals, calling it on an instance already
     * stored as a hash key changes that key's hash.
     */
    public void exclude() {
        this.mInclude = false;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-based combination over the same fields equals compares, with 1231 and
        // 1237 for true and false as Boolean.hashCode does.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mBrowserType == null) ? 0 : mBrowserType.hashCode());
        result = prime * result + ((mCmdLinePattern == null) ? 0 : mCmdLinePattern.hashCode());
        result = prime * result + ((mConnectionString == null) ? 0 : mConnectionString.hashCode());
        result = prime * result + (mInclude ? 1231 : 1237);
        result = prime * result + ((mModuleNamePattern == null) ? 0 : mModuleNamePattern.hashCode());
        result = prime * result + ((mProcessId == null) ? 0 : mProcessId.hashCode());
        result = prime * result + ((mTechDomainTypeInfos == null) ? 0 : mTechDomainTypeInfos.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ApplicationConfiguration other = (ApplicationConfiguration) obj;
        // Browser types are compared by reference with !=, unlike the other fields, which use
        // equals.
        if (mBrowserType != other.mBrowserType) {
            return false;
        }
        if (mCmdLinePattern == null) {
            if (other.mCmdLinePattern != null) {
                return false;
            }
        } else if (!mCmdLinePattern.equals(other.mCmdLinePattern)) {
            return false;
        }
        if (mConnectionString == null) {
            if (other.mConnectionString != null) {
                return false;
            }
        } else if (!mConnectionString.equals(other.mConnectionString)) {
            return false;
        }
        if (mInclude != other.mInclude) {
            return false;
        }
        if (mModuleNamePattern == null) {
            if (other.mModuleNamePattern != null) {
                return false;
            }
        } else if (!mModuleNamePattern.equals(other.mModuleNamePattern)) {
            return false;
        }
        if (mProcessId == null) {
            if (other.mProcessId != null) {
                return false;
            }
        } else if (!mProcessId.equals(other.mProcessId)) {
            return false;
        }
        if (mTechDomainTypeInfos == null) {
            if (other.mTechDomainTypeInfos != null) {
                return false;
            }
        } else if (!mTechDomainTypeInfos.equals(other.mTechDomainTypeInfos)) {
            return false;
        }
        return true;
    }

    /**
     * String.valueOf turns null into "null", so the null check is what drops missing values; e.g.
     * a null process id gives "" and 42 gives "processId=42 ".
     */
    private String formatIfNotEmpty(String label, Object value) {
        String valueString = String.valueOf(value);
        if (value != null && !StringUtils.isNullOrEmpty(valueString)) {
            return label + "=" + valueString + " ";
        }
        else {
            return "";
        }
    }

    @Override
    public String toString() {
        // Each present value ends in a space, giving e.g. "[moduleNamePattern=x techDomains=...
        // ]"; the tech domains are formatted first so their text, not the collection, is tested
        // for emptiness.
        return "[" + formatIfNotEmpty("moduleNamePattern", mModuleNamePattern) +
               formatIfNotEmpty("cmdLinePattern", mCmdLinePattern) +
               formatIfNotEmpty("browserType", mBrowserType) +
               formatIfNotEmpty("processId", mProcessId) +
               formatIfNotEmpty("connectionString", mConnectionString) +
               formatIfNotEmpty("techDomains", mTechDomainTypeInfos.toString()) +
               "]";
    }

}
