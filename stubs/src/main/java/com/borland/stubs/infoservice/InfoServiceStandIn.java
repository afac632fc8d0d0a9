package com.borland.stubs.infoservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DHParameterSpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the info service, the HTTP/JSON server on a test machine that lists its
 * mobile devices and browsers, reserves them and starts and stops tests on them. It listens on the
 * loopback address (127.0.0.1) at a free port ({@link #getPort()}), which a run hands to the SDK
 * through the port setting of the local info service, and answers only from its own state: the
 * version, device, browser and custom capabilities JSON it was given, the reservations (held by the
 * client machine until its test stops), started, kept alive and stopped tests, the keys of the
 * Diffie-Hellman exchange (screenshots go out DES-encrypted with the agreed key, the screen rect is
 * the screenshot's size) and the uploaded apps; a next available port is a free loopback port.
 * Unknown resources answer 404.
 */
public class InfoServiceStandIn implements AutoCloseable {

    private final HttpServer mServer;
    private final String mVersion;
    private volatile String mDevicesJson = "[]";
    private volatile String mBrowsersJson = "[]";
    private volatile byte[] mScreenshot = new byte[0];
    private volatile String mCustomCapabilities = "";
    private final ObjectMapper mJson = new ObjectMapper();
    private final int mWebDriverServerPort;
    private final Map<String, SecretKey> mKeys = new ConcurrentHashMap<>();
    private final Map<String, String> mReservations = new ConcurrentHashMap<>();
    private final Map<String, String> mTestDevices = new ConcurrentHashMap<>();
    private final List<String> mStartedTests = new ArrayList<>();
    private final List<String> mStoppedTests = new ArrayList<>();
    private final Map<String, AtomicInteger> mKeepAlives = new ConcurrentHashMap<>();
    private final Map<String, byte[]> mUploadedApps = new ConcurrentHashMap<>();
    private final List<byte[]> mPushedScreenshots = new ArrayList<>();

    /**
     * @param version the version the service reports, for example "21.0.1"
     * @param webDriverServerPort the port of the WebDriver server a started test gets
     */
    public InfoServiceStandIn(String version, int webDriverServerPort) throws IOException {
        mVersion = version;
        mWebDriverServerPort = webDriverServerPort;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** Sets the JSON array of mobile devices the service lists. */
    public void setDevicesJson(String devicesJson) {
        mDevicesJson = devicesJson;
    }

    /** Sets the JSON array of browsers the service lists. */
    public void setBrowsersJson(String browsersJson) {
        mBrowsersJson = browsersJson;
    }

    /** Sets the image (for example PNG bytes) the service sends as screenshot. */
    public void setScreenshot(byte[] screenshot) {
        mScreenshot = screenshot;
    }

    /** Sets the custom capabilities (a JSON text) the service hands out. */
    public void setCustomCapabilities(String customCapabilities) {
        mCustomCapabilities = customCapabilities;
    }

    public synchronized List<String> getStartedTests() {
        return new ArrayList<>(mStartedTests);
    }

    public synchronized List<String> getStoppedTests() {
        return new ArrayList<>(mStoppedTests);
    }

    public int getKeepAliveCount(String uniqueDeviceKey) {
        AtomicInteger count = mKeepAlives.get(uniqueDeviceKey);
        return count == null ? 0 : count.get();
    }

    /** @return whether a key exchange is registered for the client uid */
    public boolean hasKey(String uid) {
        return mKeys.containsKey(uid);
    }

    /** @return the uploaded apps by file name */
    public Map<String, byte[]> getUploadedApps() {
        return new HashMap<>(mUploadedApps);
    }

    public synchronized List<byte[]> getPushedScreenshots() {
        return new ArrayList<>(mPushedScreenshots);
    }

    @Override
    public void close() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String uid = exchange.getRequestHeaders().getFirst("client-uid-header-name");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.equals("/") && "true".equals(query.get("json"))) {
                reply(exchange, 200, "{\"versionNumber\":\"" + mVersion + "\"}");
            } else if (path.equals("/isSilkTestInstalled")) {
                reply(exchange, 200, "true");
            } else if (path.equals("/mobiledeviceinfo")) {
                reply(exchange, 200, mDevicesJson);
            } else if (path.equals("/browserinfo")) {
                reply(exchange, 200, mBrowsersJson);
            } else if (path.startsWith("/browserinfo/")) {
                reply(exchange, 200, browserOfType(path.substring("/browserinfo/".length())));
            } else if (path.equals("/diffie") && exchange.getRequestMethod().equals("DELETE")) {
                mKeys.remove(uid);
                reply(exchange, 200, "");
            } else if (path.equals("/diffie")) {
                reply(exchange, 200, exchangeKeys(exchange, uid));
            } else if (path.equals("/screenshot") && mKeys.containsKey(uid)) {
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.ENCRYPT_MODE, mKeys.get(uid));
                reply(exchange, 200, cipher.doFinal(mScreenshot));
            } else if (path.equals("/screenrect")) {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(mScreenshot));
                reply(exchange, 200, "{\"x\":0,\"y\":0,\"width\":" + image.getWidth() + ",\"height\":" + image.getHeight() + "}");
            } else if (path.equals("/reserveMobileDevice")) {
                String device = query.get("mobileDeviceInfo");
                boolean reserved = mReservations.putIfAbsent(device, exchange.getRequestHeaders().getFirst("client-machine-name")) == null;
                reply(exchange, 200, "{\"reserved\":" + reserved + ",\"deviceState\":{\"testState\":\""
                        + (reserved ? "AVAILABLE" : "USED") + "\",\"host\":" + mJson.writeValueAsString(mReservations.get(device)) + "}}");
            } else if (path.equals("/startscreencast")) {
                String device = query.get("mobileDeviceInfo");
                JsonNode deviceNode = mJson.readTree(device);
                reply(exchange, 200, mJson.createObjectNode().put("label", deviceNode.path("deviceName").asText()).put("port", getPort())
                        .put("resourceName", "/screencast/" + deviceNode.path("udid").asText()).put("isValid", mReservations.containsKey(device)).toString());
            } else if (path.equals("/starttest")) {
                synchronized (this) {
                    mStartedTests.add(query.get("uniquedevicekey"));
                }
                mTestDevices.put(query.get("uniquedevicekey"), query.get("mobileDeviceInfo"));
                reply(exchange, 200, "{\"webdriverServerPort\":" + mWebDriverServerPort
                        + ",\"isChromeUnsupportedFallback\":false,\"latestSupportedChromeMajorVersion\":0}");
            } else if (path.equals("/keeptestalive")) {
                mKeepAlives.computeIfAbsent(query.get("uniquedevicekey"), key -> new AtomicInteger()).incrementAndGet();
                reply(exchange, 200, "");
            } else if (path.equals("/stoptest")) {
                synchronized (this) {
                    mStoppedTests.add(query.get("uniquedevicekey"));
                }
                String device = mTestDevices.remove(query.get("uniquedevicekey"));
                if (device != null) {
                    mReservations.remove(device);
                }
                reply(exchange, 200, "");
            } else if (path.equals("/pushscreenshot")) {
                synchronized (this) {
                    mPushedScreenshots.add(new GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes());
                }
                reply(exchange, 200, "");
            } else if (path.equals("/rest/v1/storage/")) {
                String fileName = storeUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                exchange.getResponseHeaders().add("remoteAppFilePath", "/storage/" + fileName);
                reply(exchange, 200, "");
            } else if (path.equals("/getnextavailableport")) {
                try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                    reply(exchange, 200, String.valueOf(socket.getLocalPort()));
                }
            } else if (path.equals("/getCustomCapabilities")) {
                reply(exchange, 200, mJson.writeValueAsString(mCustomCapabilities));
            } else {
                reply(exchange, 404, "");
            }
        } catch (Exception e) {
            reply(exchange, 500, "");
        }
    }

    /** Agrees on a key with the agent's prime, generator and public key; answers our public key. */
    private String exchangeKeys(HttpExchange exchange, String uid) throws Exception {
        BigInteger prime = new BigInteger(exchange.getRequestHeaders().getFirst("prime-modulus-header"));
        BigInteger generator = new BigInteger(exchange.getRequestHeaders().getFirst("base-generator-header"));
        byte[] agentKey = Base64.getDecoder().decode(exchange.getRequestHeaders().getFirst("agent-public-key-header"));
        KeyPairGenerator generatorOfPairs = KeyPairGenerator.getInstance("DiffieHellman");
        generatorOfPairs.initialize(new DHParameterSpec(prime, generator));
        KeyPair keyPair = generatorOfPairs.generateKeyPair();
        KeyAgreement agreement = KeyAgreement.getInstance("DH");
        agreement.init(keyPair.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("DiffieHellman").generatePublic(new X509EncodedKeySpec(agentKey)), true);
        mKeys.put(uid, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(agreement.generateSecret())));
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** @return the first listed browser of the type, or null */
    private String browserOfType(String browserType) throws IOException {
        for (JsonNode browser : mJson.readTree(mBrowsersJson)) {
            if (browser.path("browserType").asText().equals(browserType)) {
                return browser.toString();
            }
        }
        return "null";
    }

    /** Keeps the content of the multipart body's file part; returns its file name. */
    private String storeUpload(String contentType, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        int nameStart = text.indexOf("filename=\"") + "filename=\"".length();
        String fileName = text.substring(nameStart, text.indexOf('"', nameStart));
        int contentStart = text.indexOf("\r\n\r\n", nameStart) + 4;
        int contentEnd = text.indexOf("\r\n" + boundary, contentStart);
        mUploadedApps.put(fileName, text.substring(contentStart, contentEnd).getBytes(StandardCharsets.ISO_8859_1));
        return fileName;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                int equalsIndex = part.indexOf('=');
                if (equalsIndex > 0) {
                    query.put(part.substring(0, equalsIndex), URLDecoder.decode(part.substring(equalsIndex + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        reply(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
