package com.zerog.ia.api.pub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for InstallAnywhere's InstallerProxy: an action's access to the installer. It
 * holds the installer variables ($NAME$ substitution, unknown names give ""), the services
 * (registry from a map the host fills, CustomError writing to a log), the installer project's
 * resources (the $IA_PROJECT_DIR$ prefix names the project folder the host gives) and
 * abortInstallation. UninstallerProxy and CustomCodePanelProxy share this implementation.
 */
public class InstallerProxy
{
    private static final String PROJECT_DIR = "$IA_PROJECT_DIR$";

    private final Map<String, Object> mVariables = new LinkedHashMap<String, Object>();
    private final SimpleRegistryManager mRegistry;
    private final File mProjectDir;
    private final PrintStream mLog;

    public InstallerProxy(Map<String, Object> registry, File projectDir, PrintStream log)
    {
        mRegistry = new SimpleRegistryManager(registry);
        mProjectDir = projectDir;
        mLog = log;
    }

    /** Sets a variable; the name may be given with or without its enclosing '$'. */
    public void setVariable(String name, Object value)
    {
        mVariables.put(name.startsWith("$") && name.endsWith("$") && name.length() > 1 ? name.substring(1, name.length() - 1) : name, value);
    }

    /** Replaces each $NAME$ in the text by the variable's value, itself substituted. */
    public String substitute(String text)
    {
        StringBuilder result = new StringBuilder();
        int start = 0;
        int open;
        int close;
        while ((open = text.indexOf('$', start)) >= 0 && (close = text.indexOf('$', open + 1)) >= 0)
        {
            result.append(text, start, open).append(resolve(text.substring(open + 1, close)));
            start = close + 1;
        }
        return result.append(text.substring(start)).toString();
    }

    private String resolve(String name)
    {
        // built-in variables: $/$ is the file separator, $lax.nl.env.NAME$ an environment variable
        if (name.equals("/"))
        {
            return File.separator;
        }
        Object value = name.startsWith("lax.nl.env.") ? System.getenv(name.substring(11)) : mVariables.get(name);
        return value == null ? "" : substitute(value.toString());
    }

    /** @return the variables set so far, by name without '$' */
    public Map<String, Object> getVariables()
    {
        return Collections.unmodifiableMap(mVariables);
    }

    /** @return the SimpleRegistryManager or a new CustomError; null for other services */
    public Object getService(Class<?> service)
    {
        if (service == SimpleRegistryManager.class)
        {
            return mRegistry;
        }
        return service == CustomError.class ? new CustomError(mLog) : null;
    }

    /** @return the URL of a file of the installer project, or null if there is none */
    public URL getResource(String path)
    {
        File file = path.startsWith(PROJECT_DIR) ? new File(mProjectDir, path.substring(PROJECT_DIR.length())) : new File(path);
        try
        {
            return file.isFile() ? file.toURI().toURL() : null;
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    /** Copies the URL's content to a new temporary file in $INSTALLER_TEMP_DIR$. */
    public File saveURLContentToFile(URL url) throws IOException
    {
        String tempDir = substitute("$INSTALLER_TEMP_DIR$");
        try (InputStream in = url.openStream())
        {
            File file = File.createTempFile("resource", ".tmp", tempDir.isEmpty() ? null : new File(tempDir));
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file;
        }
    }

    /** Writes to the log that the installation ends with the exit code. */
    public void abortInstallation(int exitCode)
    {
        // This stub only writes a line to the log and returns, unlike InstallAnywhere, whose
        // abortInstallation stops the installation with this exit code.
        mLog.println("installation aborted, exit code " + exitCode);
    }
}
