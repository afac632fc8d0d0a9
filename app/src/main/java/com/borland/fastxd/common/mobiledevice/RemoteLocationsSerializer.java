package com.borland.fastxd.common.mobiledevice;

import com.borland.fastxd.common.Messages;
import com.borland.fastxd.common.types.RemoteInfoService;
import com.borland.util.ConfigLocationUtil;
import com.borland.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <b>Description</b>: Loads and persists RemoteInfoService URLs to an XML file.
 * Files in the legacy XML properties format are still read for backward
 * compatibility.
 *
 * If no file location is configured, the default file "remoteLocations.xml"
 * in the current user's configuration directory is used.
 */
public class RemoteLocationsSerializer {
    private static final File REMOTE_LOCATIONS_XML_FILE = new File(ConfigLocationUtil.getCurrentUserConfigDirectory(), "remoteLocations.xml");

    /**
     * Load remote location configurations from the configured file (see {@link #getPropertiesFile()}),
     * or from the default remoteLocations.xml file if no location is configured.
     *
     * @return List of remote device/service locations
     * @throws java.io.IOException
     */
    public List<RemoteInfoService> loadRemoteInfoServices() throws IOException {
        // A null from getPropertiesFile means no location is configured, which the overload maps
        // to the default file.
        return loadRemoteInfoServices(getPropertiesFile());
    }

    /**
     * Load remote location configurations from a specified file.
     * Please note that this file can either be a legacy properties file or the more generic XML file.
     *
     * @param file Either a properties or an XML file; null selects the default file
     * @return List of remote device/service locations
     * @throws java.io.IOException
     */
    public List<RemoteInfoService> loadRemoteInfoServices(File file) throws IOException {
        if(null == file) {
            file = REMOTE_LOCATIONS_XML_FILE;
        }

        // A missing default file means nothing was saved yet and yields an empty list; a missing
        // explicitly chosen file is an error.
        if(!file.exists()) {
            // If we're using the default file, it doesn't have to exist
            if(file.equals(REMOTE_LOCATIONS_XML_FILE)) {
                return Collections.emptyList();
            }

            // If a non-default was specified, it must exist
            throw new FileNotFoundException(file.getAbsolutePath());
        }

        // The file is parsed once as generic XML only to inspect the root element; a legacy file
        // is then read a second time through Properties.
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities or load external DTDs
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(file);
            Node root = doc.getDocumentElement();

            // Is it a legacy properties file?
            if("properties".equals(root.getNodeName())) {
                return loadRemoteInfoServicesFromProperties(file);
            }

            // Otherwise, it's our current format
            return loadRemoteInfoServices(doc);
        }
        catch(Exception e) {
            // Any parse or structure failure, including a missing attribute, surfaces as an
            // unchecked exception carrying the localized message with the file path.
            String msg = String.format(
                Messages.getString("InvalidRemoteLocationsFile", Locale.getDefault()),
                file.getAbsolutePath()
            );
            throw new RuntimeException(msg, e);
        }
    }

    /**
     * Reads the legacy Properties XML format, where each key is a service name and each value its
     * URI; these entries carry no enabled flag.
     */
    private List<RemoteInfoService> loadRemoteInfoServicesFromProperties(File file) throws IOException {
        Properties remoteLocations = new Properties();

        try {
            // The stream is closed only on success; if loadFromXML throws, it is left open.
            FileInputStream stream = new FileInputStream(file);

            remoteLocations.loadFromXML(stream);
            stream.close();
        }
        catch(FileNotFoundException e) {
            // If we're using the default file, it doesn't have to exist
            if(file.equals(REMOTE_LOCATIONS_XML_FILE)) {
                // Reached only if the file vanished after the existence check in the caller.
                return Collections.emptyList();
            }

            // If a non-default was specified, it must exist
            throw e;
        }
        catch(InvalidPropertiesFormatException e) {
            String msg = String.format(
                Messages.getString("InvalidRemoteLocationsFile", Locale.getDefault()),
                file.getAbsolutePath()
            );
            throw new RuntimeException(msg, e);
        }

        List<RemoteInfoService> remoteInfoServices = new ArrayList<RemoteInfoService>();

        // Properties is a hash table, so the returned order does not follow the file order.
        for(Map.Entry<Object,Object> prop : remoteLocations.entrySet()) {
            String name = (String)prop.getKey();
            String url  = (String)prop.getValue();

            try {
                URI uri = new URI(url);
                RemoteInfoService remoteInfoService = new RemoteInfoService(name, uri);
                remoteInfoServices.add(remoteInfoService);
            }
            catch(URISyntaxException ignore) {}
        }

        return remoteInfoServices;
    }

    /**
     * Expects each non-text child of the root to carry name, uri and enabled attributes; a missing
     * one gives a null node and a NullPointerException, which the caller wraps.
     */
    private List<RemoteInfoService> loadRemoteInfoServices(Document doc) {
        List<RemoteInfoService> remoteInfoServices = new ArrayList<RemoteInfoService>();
        Node root = doc.getDocumentElement();
        NodeList remoteInfoServiceNodes = root.getChildNodes();
        int count = remoteInfoServiceNodes.getLength();

        for(int i = 0; i < count; ++i) {
            Node remoteInfoServiceNode = remoteInfoServiceNodes.item(i);

            // Skip text nodes, such as whitespace
            if(Node.TEXT_NODE == remoteInfoServiceNode.getNodeType())
            {
                continue;
            }

            NamedNodeMap attrs = remoteInfoServiceNode.getAttributes();

            try {
                Node attr = attrs.getNamedItem("name");
                String name = attr.getNodeValue();

                attr = attrs.getNamedItem("uri");
                URI uri = new URI(attr.getNodeValue());

                attr = attrs.getNamedItem("enabled");
                // Any value other than "0" counts as enabled, so "1", "true" or "" all load as
                // enabled.
                boolean enabled = !"0".equals(attr.getNodeValue());

                RemoteInfoService remoteInfoService = new RemoteInfoService(name, uri, enabled);
                remoteInfoServices.add(remoteInfoService);
            }
            catch(URISyntaxException ignore) {}
        }

        return remoteInfoServices;
    }

    /**
     * Returns the configured remote locations file.
     *
     * @return instance of the configured remote locations file or null if no location is configured
     */
    public File getPropertiesFile() {
        String fileLocation = RemoteLocationsFileLocationPropertyReader.getRemoteLocationsPropertiesFileLocation();
        // Both null and an empty setting mean "use the default", matching the empty string stored
        // when saving to the default file.
        if (StringUtils.isNullOrEmpty(fileLocation)) // no location at all specified
            return null;
        else // specified location
            return new File(fileLocation);
    }

    /**
     * Saves the remote locations to the specified file.
     * If <null> is passed in the file is stored at the default location.
     * Afterwards the configured location is updated to the saved file, or cleared if the default file was used.
     * @param file file where the remote locations shall be stored
     * @param remoteInfoServices List of device/service remote locations
     */
    public void saveRemoteInfoServices(File file, List<RemoteInfoService> remoteInfoServices) {
        // The document is built before the target file is resolved, so nothing is written if
        // building fails.
        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = db.newDocument();
            Element root = doc.createElement("remoteInfoServices");
            doc.appendChild(root);

            for(RemoteInfoService remoteInfoService : remoteInfoServices) {
                Element node = doc.createElement("remoteInfoService");
                node.setAttribute("name", remoteInfoService.getName());
                node.setAttribute("uri", remoteInfoService.getURI().toString());
                node.setAttribute("enabled", remoteInfoService.isEnabled() ? "1" : "0");
                root.appendChild(node);
            }

            if(null == file) {
                file = REMOTE_LOCATIONS_XML_FILE;
            }

            // Make sure parents directory exists
            File parent = file.getParentFile();
            // getParentFile is null for a bare relative file name, which would fail here and be
            // rethrown as a RuntimeException.
            parent.mkdirs();

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Indent amount is a processor-specific property; without it the indent width is left
            // to the transformer.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

            Source input = new DOMSource(doc);
            FileOutputStream stream = new FileOutputStream(file);
            Result output = new StreamResult(stream);
            transformer.transform(input, output);

            // Closed only after a successful transform; a failure in transform leaves the stream
            // open.
            stream.close();
        }
        catch(Exception e) {
            throw new RuntimeException(e.getLocalizedMessage(), e);
        }

        // Remember the location of the saved file; the default location is stored as empty
        if (!file.equals(REMOTE_LOCATIONS_XML_FILE))
        {
            RemoteLocationsFileLocationPropertyReader.setRemoteLocationsPropertiesFileLocation(file.getAbsolutePath());
        }
        else
        {
            // Storing empty makes getPropertiesFile return null, so loading falls back to the
            // default file.
            RemoteLocationsFileLocationPropertyReader.setRemoteLocationsPropertiesFileLocation("");
        }
    }

    /**
     * Static method providing access to the default remote locations file
     * (remoteLocations.xml in the current user's configuration directory).
     *
     * @return default remote locations file (never null)
     */
    public static File getDefaultPropertiesFile() {
        return REMOTE_LOCATIONS_XML_FILE;
    }
}
