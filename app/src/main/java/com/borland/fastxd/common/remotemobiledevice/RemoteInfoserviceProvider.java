/*
 * Talks to info services over HTTP. It builds a service URI from a MachineInfo and uses it to list
 * browsers and mobile devices, reserve devices, start and stop tests, run screencasts, fetch and
 * push screenshots, upload apps and ask for free ports. Several requests go through
 * sendHttpGetRequestForStringWithVersionCheck, which first runs testRemoteInfoService (unless
 * shouldCheckVersion is overridden) and then delegates to InfoServiceRequestHelper. JSON replies
 * are decoded with the shared jsonMapper. startTest and stopTest pair up per URI and device key
 * through the testKeepAliveThreads map, so both should be called on the same instance.
 */
package com.borland.fastxd.common.remotemobiledevice;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.common.mobiledevice.DeviceReservationResult;
import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.borland.fastxd.common.mobiledevice.RemoteLocationsSerializer;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.RemoteInfoService;
import com.borland.util.ConnectionString;
import com.borland.util.EditionUtil;
import com.borland.util.MachineInfo;
import com.borland.util.Pair;
import com.borland.util.StringUtils;
import com.borland.util.Version;
import com.borland.util.VersionInfoProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norberen.silktest.infoservice.client.IInfoServicePropertiesRetriever;
import com.norberen.silktest.infoservice.client.InfoServicePropertiesRetriever;
import com.norberen.silktest.infoservice.client.InfoserviceException;
import com.norberen.silktest.infoservice.client.Messages;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances hold mutable per-test state in testKeepAliveThreads, and subclasses can adjust
 * resource names, query parameters and the version check through the protected hooks.
 */
public class RemoteInfoserviceProvider {

    /**
     * Request argument name under which a MobileDeviceInfo, serialized by toJSON, is sent to the
     * reserve, start-test, screencast and push-screenshot routes.
     */
    private static final String MOBILE_DEVICE_INFO = "mobileDeviceInfo";

    //Timeout values for the GET/POST requests (in milliseconds)
    private static final Integer GET_BROWSER_INFOS_READ_TIMEOUT_MS = 30000;
    /**
     * Aliases the browser timeout, so changing GET_BROWSER_INFOS_READ_TIMEOUT_MS also changes the
     * device-list timeout.
     */
    private static final Integer GET_MOBILE_DEVICE_INFOS_READ_TIMEOUT_MS = GET_BROWSER_INFOS_READ_TIMEOUT_MS;

    /**
     * Package-private argument name that carries the device key to the starttest and stoptest
     * routes.
     */
    static final String UNIQUE_DEVICE_KEY = "uniquedevicekey";

    /**
     * Static and protected, so all instances and subclasses log through this one logger.
     */
    protected static Logger logger = LoggerFactory.getLogger(RemoteInfoserviceProvider.class);
    /**
     * Only reply parsing uses this mapper; toJSON and startScreencast create their own, so
     * configuring this one does not affect them.
     */
    protected ObjectMapper jsonMapper = new ObjectMapper();

    /**
     * Supplies the local info service port to getInfoServiceUri and normalize when the host is the
     * local machine.
     */
    private final IInfoServicePropertiesRetriever infoServicePropertiesRetriever;

    /**
     * Keyed by (info service URI, device key); startTest adds an entry and stopTest removes and
     * stops it.
     */
    private final Map<Pair<URI, String>, TestKeepAliveThread> testKeepAliveThreads = new HashMap<>();

    /**
     * Uses the default properties retriever; the other constructor lets a caller inject a
     * different IInfoServicePropertiesRetriever.
     */
    public RemoteInfoserviceProvider() {
        this(new InfoServicePropertiesRetriever());
    }

    public RemoteInfoserviceProvider(IInfoServicePropertiesRetriever infoServicePropertiesRetriever) {
        this.infoServicePropertiesRetriever = infoServicePropertiesRetriever;
    }

    /**
     * Gets a list of mobile devices from a remote info service.
     * @return The list of mobile devices, or an empty list if none is available.
     */
    public List<MobileDeviceInfo> getMobileDeviceInfos(RemoteInfoService infoService) {

        // Starts as the immutable empty list, so a parse failure below still returns an empty list
        // and not null.
        List<MobileDeviceInfo> devices = Collections.emptyList();

        URI infoServiceUri = infoService.getURI();
        String response;
        try {
            // Builds the resource name plus the encoded query string, e.g.
            // "/mobiledeviceinfo?includeUnsupportedOSVersions=true&client=..."; a version mismatch
            // from the check throws here.
            response = sendHttpGetRequestForStringWithVersionCheck(infoServiceUri, getMobileDeviceInfoResourceName() + combineQueryParameters(getQueryParameters()), GET_MOBILE_DEVICE_INFOS_READ_TIMEOUT_MS);
        } catch (Exception e) {
            // Any failure, including an unreachable service or a version mismatch, is logged only
            // at debug level and yields an empty list, so an unusable location is skipped without
            // an error.
            logger.debug("Failed to get mobile device infos from " + infoServiceUri, e);
            return Collections.emptyList();
        }
        // A null or empty body skips parsing, and the empty list is returned.
        if (!StringUtils.isNullOrEmpty(response)) {
            try {
                devices = parseDeviceInfos(response);
            } catch (IOException e) {
                logger.error("Failed to parse mobile device infos from " + infoServiceUri  + ", response = " + response, e);
            }

            // Stamps every device with the host and remote location name of the service it came
            // from; after a parse failure the list is empty and the loop does nothing.
            for (MobileDeviceInfo mobileDeviceInfo : devices) {
                updateRemoteLocationInfo(infoService, mobileDeviceInfo);
            }
        }

        return devices;
    }

    /**
     * Protected hook that lets subclasses point the device query at another resource.
     */
    protected String getMobileDeviceInfoResourceName() {
        return "/mobiledeviceinfo";
    }

    /**
     * A wildcard host only logs a warning and is still used to build the URI; this request skips
     * the version check, and a reply that does not parse gives null.
     */
    public BrowserInfo getRemoteDesktopBrowserInfo(BrowserType browserType, ConnectionString connectionString) {
        if (connectionString.getHost().containsWildcard()) {
            logger.warn("Wildcards in host are not supported for desktop browsers");
        }

        URI infoServiceUri = getInfoServiceUri(connectionString.getHost());
        String response = InfoServiceRequestHelper.sendHttpGetRequestForString(infoServiceUri, "/browserinfo/" + browserType, null);
        BrowserInfo browserInfo = null;
        try {
            browserInfo = parseBrowserInfo(response);
        } catch (IOException e) {
            logger.error("Failed to parse browser info from " + infoServiceUri + ", repsone = " + response, e);
        }
        // Only for a non-local service is the mobile device's host overwritten with the connection
        // string host; local results keep the host the service reported.
        if (browserInfo != null && !NetworkUtilities.isLocalUri(infoServiceUri)) {
            setHost(connectionString.getHost(), browserInfo);
        }
        return browserInfo;
    }

    /**
     * Returns a new mutable list on each call, so an override can add to or remove from what this
     * base method returns.
     */
    protected List<Pair<String, String>> getQueryParameters() {
        List<Pair<String, String>> queryParams = new ArrayList<>();
        queryParams.add(new Pair<>("includeUnsupportedOSVersions", "true"));
        queryParams.add(new Pair<>("client", "SilkTest"));
        return queryParams;
    }

    /**
     * Encodes values but appends names raw; e.g. [("a","x y"),("b","1")] becomes "?a=x+y&b=1",
     * because URLEncoder turns a space into '+'. An empty list gives "" so no bare '?' is added.
     */
    private String combineQueryParameters(List<Pair<String, String>> queryParams) {
        if (queryParams.isEmpty()) {
            return "";
        }

        try {
            final StringBuilder sb = new StringBuilder("?");
            for (Pair<String, String> queryParam : queryParams) {
                sb.append(queryParam.getFirst());
                sb.append("=");
                sb.append(URLEncoder.encode(queryParam.getSecond(), "UTF-8"));
                sb.append("&");
            }
            // Drops the '&' left after the last pair; the list is non-empty here, so there is
            // always one to remove.
            sb.deleteCharAt(sb.length() - 1);

            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only exists to satisfy the
            // checked exception.
            throw new RuntimeException("Unable to combine query parameters", e);
        }
    }

    /**
     * Only the nested mobile device is updated; a browser info without one is left as is.
     */
    private void setHost(MachineInfo host, BrowserInfo browserInfo) {
        MobileDeviceInfo mobileDevice = browserInfo.getMobileDevice();
        if (mobileDevice != null) {
            mobileDevice.setOrUpdateHost(host);
        }
    }

    /**
     * Delegates with the browser's mobile device, which may be null and is then ignored by the
     * overload below.
     */
    protected void updateRemoteLocationInfo(RemoteInfoService infoService, BrowserInfo browser) {
        updateRemoteLocationInfo(infoService, browser.getMobileDevice());
    }

    protected void updateRemoteLocationInfo(RemoteInfoService infoService, MobileDeviceInfo mobileDevice) {
        if (mobileDevice != null) {

            // The host comes from the service URI and keeps its port only when it is non-default
            // (see getMachineInfoForInfoserviceURI).
            MachineInfo host = getMachineInfoForInfoserviceURI(infoService.getURI());
            mobileDevice.setOrUpdateHost(host);

            String remoteLocationName = infoService.getName();
            // A service without a name leaves the device's existing remote location unchanged.
            if (remoteLocationName != null) {
                mobileDevice.setRemoteLocation(remoteLocationName);
            }
        }
    }

    /**
     * Fetches the device screen through the screenshot route, passing the device key; no version
     * check is done, and a ReplayException reaches the caller.
     */
    public BufferedImage getScreenshot(MachineInfo host, String uniqueDeviceKey) {
        URI infoServiceUri = getInfoServiceUri(host);

        try {
            BufferedImage response = InfoServiceRequestHelper.sendHttpGetRequestForImage(infoServiceUri, "/screenshot", uniqueDeviceKey);
            return response;
        }
        catch (ReplayException e) {
            throw e;
        }
    }

    /**
     * No version check; a reply that does not parse as Rect is logged and null is returned.
     */
    public Rect getScreenRect(MachineInfo host, String uniqueDeviceKey) {
        URI infoServiceUri = getInfoServiceUri(host);

        String response = InfoServiceRequestHelper.sendHttpGetRequestForString(infoServiceUri, "/screenrect", uniqueDeviceKey);
        Rect screenRect = null;
        try {
            screenRect = jsonMapper.readValue(response, Rect.class);
        } catch (IOException e) {
            logger.error("Failed to parse screen Rect from " + infoServiceUri + ", response = " + response, e);
        }
        return screenRect;
    }

    /**
     * Same flow as getMobileDeviceInfos, but for browsers and with the browser timeout and
     * resource name.
     */
    public List<BrowserInfo> getBrowserInfos(RemoteInfoService infoService) {

        List<BrowserInfo> browserInfos = Collections.emptyList();
        URI infoServiceUri = infoService.getURI();
        String response;
        try {
            response = sendHttpGetRequestForStringWithVersionCheck(infoServiceUri, getBrowserInfoResourceName() + combineQueryParameters(getQueryParameters()), GET_BROWSER_INFOS_READ_TIMEOUT_MS);
        } catch (Exception e) {
            // Any failure, including a version mismatch, yields an empty list.
            logger.debug("Failed to get browserinfos.", e);
            return Collections.emptyList();
        }
        if (!StringUtils.isNullOrEmpty(response)) {
            try {
                browserInfos = parseBrowserInfos(response);
            } catch (IOException e) {
                logger.error("Failed to parse browser infos from " + infoServiceUri + ", response = " + response, e);
            }

            // Each browser's nested mobile device, if it has one, gets the service host and
            // location name.
            for (BrowserInfo browserInfo : browserInfos) {
                updateRemoteLocationInfo(infoService, browserInfo);
            }
        }
        return browserInfos;
    }

    protected String getBrowserInfoResourceName() {
        return "/browserinfo";
    }

    /**
     * Overriding this to return false makes every versioned request skip testRemoteInfoService,
     * and with it both the reachability probe and the version comparison.
     */
    protected boolean shouldCheckVersion() {
        return true;
    }

    /**
     * Passes a null uid; three-argument calls that pass a literal null timeout also land here.
     */
    private String sendHttpGetRequestForStringWithVersionCheck(URI infoServiceUri, String resourceName, Integer optionalReadTimeOutMillis) {
        return sendHttpGetRequestForStringWithVersionCheck(infoServiceUri, resourceName, null, optionalReadTimeOutMillis);
    }

    private String sendHttpGetRequestForStringWithVersionCheck(URI infoServiceUri, String resourceName, String uid, Integer optionalReadTimeOutMillis) {
        if (shouldCheckVersion()) {
            testRemoteInfoService(infoServiceUri);
        }
        return InfoServiceRequestHelper.sendHttpGetRequestForString(infoServiceUri, resourceName, uid, optionalReadTimeOutMillis);
    }

    /**
     * Differs from the overload above only in its last parameter, a client machine name instead of
     * a timeout; Java picks between them by the static type of that argument.
     */
    private String sendHttpGetRequestForStringWithVersionCheck(URI infoServiceUri, String resourceName, String uid, String optionalClientMachineName) {
        if (shouldCheckVersion()) {
            testRemoteInfoService(infoServiceUri);
        }
        return InfoServiceRequestHelper.sendHttpGetRequestForString(infoServiceUri, resourceName, uid, optionalClientMachineName);
    }

    /**
     * Reads the stored remote locations again on every call; an IOException is logged and an empty
     * list returned.
     */
    public List<RemoteInfoService> getRemoteInfoServices() {
        List<RemoteInfoService> remoteInfoServices = Collections.emptyList();
        try {
            remoteInfoServices = new RemoteLocationsSerializer().loadRemoteInfoServices();
        } catch (IOException e) {
            logger.warn("Unable to load remote locations", e);
        }
        return remoteInfoServices;
    }

    /**
     * Starts a key exchange for this device key on the service's "/diffie" route; stopTest
     * unregisters the same key.
     */
    public void initDiffieHellmann(MachineInfo machineInfo, String uniqueDeviceKey) {
        URI infoServiceUri = getInfoServiceUri(machineInfo);
        InfoServiceRequestHelper.initDiffieHellmann(infoServiceUri, "/diffie", uniqueDeviceKey);
    }

    /**
     * The target service is found from the device's host; unlike the list methods, a reply that
     * cannot be parsed is rethrown as a RuntimeException.
     */
    public DeviceReservationResult reserveMobileDevice(final MobileDeviceInfo mobileDeviceInfo) {
        final Map<String, String> argumentMap = new HashMap<>();
        argumentMap.put(MOBILE_DEVICE_INFO, toJSON(mobileDeviceInfo));

        URI infoServiceUri = getInfoServiceUri(mobileDeviceInfo.getHost());

        // The null last argument selects the timeout overload, so no read timeout is passed.
        String jsonString = sendHttpGetRequestForStringWithVersionCheck(infoServiceUri, String.format("/reserveMobileDevice%s", InfoServiceRequestHelper.getRequestArgumentString(argumentMap)), null);

        try {
            return jsonMapper.readValue(jsonString, DeviceReservationResult.class);
        } catch (IOException e) {
            throw new RuntimeException("failed to parse JSON reply for reserving device on '" + infoServiceUri + "'", e);
        }
    }

    /**
     * Delegates with no client machine name.
     */
    public StartTestResult startTest(ServerKind serverKind, final String uniqueDeviceKey, final MobileDeviceInfo mobileDeviceInfo, final BrowserInfo browserInfo, boolean isServerHandledByInfoService) {
        return startTest(serverKind, uniqueDeviceKey, mobileDeviceInfo, browserInfo, null, isServerHandledByInfoService);
    }

    public StartTestResult startTest(ServerKind serverKind, final String uniqueDeviceKey, final MobileDeviceInfo mobileDeviceInfo, final BrowserInfo browserInfo, final String optionalClientMachineName, boolean isServerHandledByInfoService) {

        final Map<String, String> argumentMap = new HashMap<>();
        argumentMap.put(UNIQUE_DEVICE_KEY, uniqueDeviceKey);
        // Only APPIUM and SELENIUMSTANDALONE add a flag saying whether the info service should
        // handle the server; other kinds send no such argument.
        if (serverKind == ServerKind.APPIUM) {
            argumentMap.put("startappiumserver", isServerHandledByInfoService ? "true" : "false");
        } else if (serverKind == ServerKind.SELENIUMSTANDALONE) {
            argumentMap.put("startseleniumnode", isServerHandledByInfoService ? "true" : "false");
        }
        argumentMap.put(MOBILE_DEVICE_INFO, toJSON(mobileDeviceInfo));
        argumentMap.put("browserInfo", toJSON(browserInfo));

        URI infoServiceUri = getInfoServiceUri(mobileDeviceInfo.getHost());


        // Runs outside the try below, so a version mismatch or request failure propagates as is
        // and no keep-alive entry is recorded.
        String jsonString = sendHttpGetRequestForStringWithVersionCheck(infoServiceUri, String.format("/starttest%s", InfoServiceRequestHelper.getRequestArgumentString(argumentMap)), uniqueDeviceKey, optionalClientMachineName);


        try {
            // Registered before the reply is parsed, so the entry also exists when EMPTY is
            // returned or parsing throws; stopTest is what removes it.
            startTestKeepAliveThread(infoServiceUri, uniqueDeviceKey);

            if(!StringUtils.isNullOrEmpty(jsonString)) {
                RemoteStartTestResult remoteStartTestResult = jsonMapper.readValue(jsonString, RemoteStartTestResult.class);
                URL urlWithServerPort = applyPortToUrl(infoServiceUri.toURL(), remoteStartTestResult.getWebdriverServerPort());
                final URL webdriverServerUrl = new URL(urlWithServerPort.toString() + "/wd/hub");

                return new StartTestResult(
                        webdriverServerUrl,
                        remoteStartTestResult.isChromeUnsupportedFallback(),
                        remoteStartTestResult.getLatestSupportedChromeMajorVersion());
            }
        } catch (Exception e) {
            // Any failure here, such as bad JSON or a malformed URL, is logged and wrapped with
            // the service URI in the message.
            final String msg = String.format("Unable to start test at %s", infoServiceUri.toString());
            logger.debug(msg, e);
            throw new RuntimeException(msg, e);
        }
        // Reached only when the reply is null or empty.
        return StartTestResult.EMPTY;
    }

    /**
     * A version or request failure from the call below propagates, but any failure while parsing
     * or building the URL is logged and returns null.
     */
    public ScreencastInfo startScreencast(MobileDeviceInfo mobileDeviceInfo) {
        URI infoServiceUri = getInfoServiceUri(mobileDeviceInfo.getHost());

        final Map<String, String> argumentMap = new HashMap<>();
        argumentMap.put(MOBILE_DEVICE_INFO, toJSON(mobileDeviceInfo));

        String jsonString = sendHttpGetRequestForStringWithVersionCheck(infoServiceUri, String.format("/startscreencast%s", InfoServiceRequestHelper.getRequestArgumentString(argumentMap)), null);

        try {
            ObjectMapper screencastInfoMapper = new ObjectMapper();
            ScreencastInfo screencastInfo = screencastInfoMapper.readValue(jsonString, ScreencastInfo.class);

            if (screencastInfo.isValid()) {
                screencastInfo.setScreencastUrl(new URL(applyPortToUrl(infoServiceUri.toURL(), screencastInfo.getPort()) + screencastInfo.getResourceName()));
            }
            return screencastInfo;
        }
        catch (Exception e) {
            logger.info(String.format("Unable to start screencast at %s", infoServiceUri.toString()), e);
            return null;
        }

    }

    /**
     * POSTs the raw image bytes with the device info JSON in the query string; this request skips
     * the version check.
     */
    public void pushScreenshot(MobileDeviceInfo mobileDeviceInfo, byte[] screenshotData) {
        URI infoServiceUri = getInfoServiceUri(mobileDeviceInfo.getHost());

        final Map<String, String> argumentMap = new HashMap<>();
        argumentMap.put(MOBILE_DEVICE_INFO, toJSON(mobileDeviceInfo));

        String resourceName = String.format("/pushscreenshot%s", InfoServiceRequestHelper.getRequestArgumentString(argumentMap));

        InfoServiceRequestHelper.sendHttpPostRequest(infoServiceUri, resourceName, screenshotData);
    }



    /**
     * Uses a fresh mapper and turns a serialization failure into an unchecked exception, so
     * callers need no checked-exception handling.
     */
    private String toJSON(final Object obj) {
        final ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.writeValueAsString(obj);
        } catch (JsonProcessingException e1) {
            throw new RuntimeException(e1);
        }
    }


    /**
     * Replaces only the port; protocol, host and getFile() (path plus query) are kept, while user
     * info and fragment are not carried over.
     */
    private static URL applyPortToUrl(URL url, int port) throws MalformedURLException {
        return new URL(url.getProtocol(), url.getHost(), port, url.getFile());
    }



    /**
     * Unregisters the key first, then sends the stop request; the finally block removes and stops
     * the keep-alive entry even if either request throws.
     */
    public void stopTest(MachineInfo machineInfo, String uniquedevicekey) {
        final Map<String, String> argumentMap = new HashMap<>();
        argumentMap.put(UNIQUE_DEVICE_KEY, uniquedevicekey);

        URI infoServiceUri = getInfoServiceUri(machineInfo);

        try {
            InfoServiceRequestHelper.unregisterDiffieHellmannKey(infoServiceUri, "/diffie", uniquedevicekey);

            InfoServiceRequestHelper.sendHttpGetRequestForString(infoServiceUri, String.format("/stoptest%s", InfoServiceRequestHelper.getRequestArgumentString(argumentMap)
                    ), uniquedevicekey);
        } finally {
            stopTestKeepAliveThread(infoServiceUri, uniquedevicekey);
        }
    }

    public String uploadApp(final MachineInfo machineInfo, final String localAppPath) {

        URI infoServiceUri = getInfoServiceUri(machineInfo);
        // Uploads go to this fixed REST storage path on the service, and the helper's reply is
        // returned unchanged.
        String remoteStorageUri = "/rest/v1/storage/";

        return InfoServiceRequestHelper.uploadApp(infoServiceUri, remoteStorageUri, localAppPath);
    }

    public int getNextAvailablePort(final MachineInfo host) {
        URI infoServiceUri = getInfoServiceUri(host);
        try {
            String resourceName = "/getnextavailableport";
            // POSTs with no body; the reply must be a bare JSON number.
            final String result = InfoServiceRequestHelper.sendHttpPostRequest(
                    infoServiceUri, /* url */
                    resourceName, /* relative path and query */
                    null); /* POST payload */
            return jsonMapper.readValue(result, Integer.class);
        } catch (Exception e) {
            logger.debug("Unable to get next available port from '{}': {}", infoServiceUri, e.getMessage());
            // Every failure, including an unreachable service or a non-numeric reply, returns 0,
            // so callers must read 0 as "no port obtained".
            return 0;
        }
    }

    /**
     * A second start for the same URI and key replaces the earlier map entry.
     */
    private void startTestKeepAliveThread(URI infoServiceUri, String uniqueDeviceKey) {
        TestKeepAliveThread testKeepAliveThread = new TestKeepAliveThread(infoServiceUri, uniqueDeviceKey);
        
        Pair<URI, String> key = Pair.create(infoServiceUri, uniqueDeviceKey);
        testKeepAliveThreads.put(key, testKeepAliveThread);
    }

    /**
     * A missing entry is ignored, so calling stop twice for the same pair is harmless for the
     * keep-alive map.
     */
    private void stopTestKeepAliveThread(URI infoServiceUri, String uniqueDeviceKey) {
        Pair<URI, String> key = Pair.create(infoServiceUri, uniqueDeviceKey);
        TestKeepAliveThread testKeepAliveThread = testKeepAliveThreads.remove(key);
        if (testKeepAliveThread != null) {
            testKeepAliveThread.stop();
        }
    }

    public String getCustomCapabilities(MachineInfo machineInfo) {
        URI infoServiceUri = getInfoServiceUri(machineInfo);
        try {
            // The timeout overload with null is used, and the reply is expected to be a JSON
            // string literal, which readValue unquotes into a Java String.
            String jsonString = sendHttpGetRequestForStringWithVersionCheck(infoServiceUri, "/getCustomCapabilities", null);
            return jsonMapper.readValue(jsonString, String.class);
        } catch (Exception e) {
            final String msg = String.format("Unable to load custom capabilities from '%s'", infoServiceUri.toString());
            logger.debug(msg, e);
            // Any failure, including a version mismatch, gives an empty string instead of an
            // exception.
            return "";
        }
    }

    /**
     * True only if the host resolves to a URI, the probe succeeds and the versions match; any
     * RuntimeException, including InvalidHostException from URI building, gives false.
     */
    public boolean checkRemoteInfoService(MachineInfo host) {
        try {
            testRemoteInfoService(host);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * @return An empty version info in case version info is not available.
     */
    private Version getVersion(URI infoServiceUri) {

        try {
            // Requests the service root with "?json=true" and expects a flat JSON object of string
            // values with a "versionNumber" entry.
            String response = InfoServiceRequestHelper.sendHttpGetRequestForString(infoServiceUri, "?json=true", null);
            Map<String, String> mapItems;

            mapItems = jsonMapper.readValue(response, new TypeReference<Map<String,String>>(){ });

            String versionNumber = mapItems.get("versionNumber");

            return new Version(versionNumber);
        } catch (Exception e) {
            // Any failure, whether network, JSON or version parsing, gives Version.EMPTY, which
            // testRemoteInfoService reports as a missing version.
            return Version.EMPTY;
        }
    }

    /**
     * Will find an infoservice URI for the given host.
     *
     * The URI returned will
     * - have the correct protocol
     * - have the correct port, if a port was specified, or if the machine described by host is the local one the port for the local info service will be used,
     *   otherwise it will default to the default info service port (22901).
     *
     * @param host The host to create the URI for
     * @return URI for the remote info service.
     */
    public URI getInfoServiceUri(final MachineInfo host) {
        // Uses the retriever injected through the constructor.
        return getInfoServiceUri(host, infoServicePropertiesRetriever);
    }

    /**
     * Will find an infoservice URI for the given host.
     *
     * The URI returned will
     * - have the correct protocol
     * - have the correct port, if a port was specified, or if the machine described by host is the local one the port for the local info service will be used,
     *   otherwise it will default to the default info service port (22901).
     *
     * @param host The host to create the URI for
     * @param infoServicePropertiesRetriever Component used to retrieve information about the info service
     * @return URI for the remote info service.
     */
    public static URI getInfoServiceUri(final MachineInfo host, final IInfoServicePropertiesRetriever infoServicePropertiesRetriever) {
        try {
            URI uri = NetworkUtilities.createUri(host);
            if (uri.getPort() == -1) {
                final int port;
                if (NetworkUtilities.isLocal(host)){
                    port = infoServicePropertiesRetriever.getInfoServicePort();
                } else {
                    port = InfoServicePropertiesRetriever.DEFAULT_PORT;
                }
                uri = applyPortToUrl(uri.toURL(), port).toURI();
            }
            return uri;

        } catch (MalformedURLException e) {
            // Both checked exceptions become InvalidHostException, so callers only see unchecked
            // failures.
            throw new InvalidHostException(host, e);
        } catch (URISyntaxException e) {
            throw new InvalidHostException(host, e);
        }
    }

    /**
     * Creates a {@link MachineInfo} for the given infoservice URI. The MachineInfo will only include the port of the
     * info service if the URI uses a custom port (neither the default port 22901 nor unspecified) and the edition is
     * not Silk WebDriver.
     *
     * Otherwise only the hostname of the device running the infoservice will be used to create the MachineInfo.
     *
     * @param uri Infosetvice URI as returned by {@link #getInfoServiceUri(MachineInfo)}
     * @return The MachineInfo for the info service.
     * @see MachineInfo
     */
    public static MachineInfo getMachineInfoForInfoserviceURI(URI uri) {
        String host = uri.getHost();
        int port = uri.getPort();
        if (port != InfoServicePropertiesRetriever.DEFAULT_PORT && port != -1 && !EditionUtil.isSilkWebDriver()) {
            host = host + ":" + port;
        }

        return new MachineInfo(host);
    }

    /**
     * Will normalize the host of the given {@link MachineInfo} instance. The result {@link MachineInfo} will
     *  - not contain a http:// prefix (if the original host did)
     *  - not contain a port suffix, if the port is the default info service port. The default info service port is 22901 for remote info services, and for the local
     *    one the port is read from the config file.
     * The machine interpretations for the returned MachineInfo and the original machineInfo instance are identical.
     *
     * However, in case the machineInfo is the empty machine info, or is an existing WebDriver server, it will be returned without changing it.
     *
     * @param machineInfo
     * @return normalized
     */
    public MachineInfo normalize(MachineInfo machineInfo) {
        if (machineInfo.isEmpty() || machineInfo.isExistingWebDriverServer()) {
            // Existing WebDriver servers and the empty machine info are returned unchanged.
            return machineInfo;
        }

        String host = machineInfo.getHost();

        final String prefixRemove = "http://";
        if (host.startsWith(prefixRemove)) {
            host = host.substring(prefixRemove.length(), host.length());
        }

        int portToRemove;
        if (machineInfo.exactlySpecifiesHost()) {
           final String hostWithoutPort = host.split(":")[0];
           portToRemove =  NetworkUtilities.isLocal(hostWithoutPort) ? infoServicePropertiesRetriever.getInfoServicePort() : InfoServicePropertiesRetriever.DEFAULT_PORT;
        } else {
            portToRemove = InfoServicePropertiesRetriever.DEFAULT_PORT;
        }

        final String postfixToRemove = ":" + portToRemove;
        // Removes the port only when it is the final suffix; any other port is kept.
        if (host.endsWith(postfixToRemove)) {
            host = host.substring(0, host.length() - postfixToRemove.length());
        }

        return new MachineInfo(host);
    }

    protected List<MobileDeviceInfo> parseDeviceInfos(String jsonString) throws IOException {
        Class<?> clz = MobileDeviceInfo.class;
        // Builds a List<MobileDeviceInfo> type at runtime, because the generic element type is
        // erased and List.class alone would give maps.
        JavaType type = jsonMapper.getTypeFactory().constructCollectionType(List.class, clz);
        return jsonMapper.readValue(jsonString, type);
    }

    protected List<BrowserInfo> parseBrowserInfos(String jsonString) throws IOException {
        Class<?> clz = BrowserInfo.class;
        // Same collection-type approach as parseDeviceInfos, for a JSON array of browser infos.
        JavaType type = jsonMapper.getTypeFactory().constructCollectionType(List.class, clz);
        return jsonMapper.readValue(jsonString, type);
    }

    private BrowserInfo parseBrowserInfo(String response) throws IOException {
        // Expects a single JSON object, not an array.
        return jsonMapper.readValue(response, BrowserInfo.class);
    }


    /**
     * Resolves the URI first, so an invalid host throws InvalidHostException before any request is
     * sent.
     */
    public void testRemoteInfoService(MachineInfo machineInfo) {
        URI infoServiceUri = getInfoServiceUri(machineInfo);
        testRemoteInfoService(infoServiceUri);
    }

    /**
     * Probes a route that has no version check, to confirm reachability, and only then fetches and
     * compares versions.
     */
    private void testRemoteInfoService(URI infoServiceUri) {
        try {
            // This route does not have a version check
            InfoServiceRequestHelper.sendHttpGetRequestForString(infoServiceUri, "/isSilkTestInstalled", null);
            // Both the remote and the local version are canonicalized with the same argument
            // before comparing, so only the canonical forms need to match.
            Version remoteVersion = getVersion(infoServiceUri).canonicalize(2);
            if (Version.EMPTY.equals(remoteVersion)) {
                // An unreadable version counts as a mismatch; InfoserviceException is unchecked
                // here, so it is caught, logged and rethrown below.
                throw new InfoserviceException(Messages.VersionMismatch_NoVersion);
            }
            Version silkTestVersion = new Version(VersionInfoProperties.getVersionInfo().getVersionNumber()).canonicalize(2);
            if (silkTestVersion.compareTo(remoteVersion) != 0) {
                throw new InfoserviceException(MessageFormat.format(Messages.VersionMismatch_SpecificVersion, remoteVersion.toString()));
            }
        } catch (final RuntimeException e) {
            // Every runtime failure is logged at warn level and rethrown, so callers decide
            // whether to fail (versioned requests) or return false (checkRemoteInfoService).
            logger.warn("Cannot communicate with info service at '" + infoServiceUri + '"', e);
            throw e;
        }
    }
}
