/*
 * Sends HTTP requests to an info service and turns the replies into text or decrypted images,
 * raising ReplayException or RuntimeException on failure. Each public request method builds a
 * header map holding the client uid and a machine name, then goes through sendHttpRequest. That
 * method opens an HttpURLConnection, may gzip a payload, and hands the body or error stream to a
 * ResponseConverter. Image downloads need a prior Diffie-Hellman exchange: initDiffieHellmann
 * stores the agent private key and the service public key per uid in a static map, the image
 * converter derives a DES key from them, and unregisterDiffieHellmannKey removes them. App uploads
 * use Apache HttpClient as multipart posts instead.
 */
package com.borland.fastxd.common.remotemobiledevice;

import com.borland.fastxd.common.exception.DetailedExceptionType;
import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.util.StringUtils;
import com.borland.util.SystemUtil;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DHParameterSpec;
import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfoServiceRequestHelper
{
  /**
   * Response header whose value uploadApp returns as the remote location of the uploaded app.
   */
  private static final String REMOTE_APP_FILE_PATH = "remoteAppFilePath";
  /**
   * Connect timeout for every HttpURLConnection opened by sendHttpRequest; a read timeout is set
   * only when a caller passes one.
   */
  private static final int HTTP_CONNECT_TIMEOUT_MS = 30000;
  /**
   * The header names below are sent verbatim as HTTP request properties, so changing a string
   * changes the header on the wire.
   */
  private static final String CLIENT_UID_HEADER_NAME = "client-uid-header-name";
  private static final String CLIENT_MACHINE_NAME = "client-machine-name";
  private static final String PRIME_MODULUS_HEADER = "prime-modulus-header";
  private static final String BASE_GENERATOR_HEADER = "base-generator-header";
  private static final String AGENT_PUBLIC_KEY_HEADER = "agent-public-key-header";
  /**
   * Size of the Diffie-Hellman prime modulus generated in createDHParameterSpec.
   */
  private static final int PRIME_BIT_LENGTH = 2048;

  private static Logger logger = LoggerFactory.getLogger(RemoteInfoserviceProvider.class);


  /**
   * Key material per uid, written by initDiffieHellmann, removed by unregisterDiffieHellmannKey
   * and read by ResponseConverterEncryptedImage; a second init for the same uid replaces the
   * earlier entry.
   */
  private static final Map<String, DiffieHellmannParameterSet> diffieHellmannMap = new HashMap<>();

  /**
   * Passing null for both options means no read timeout is set and the local host name is sent as
   * the machine name.
   */
  public static String sendHttpGetRequestForString(URI infoServiceUri, String resourceName, String uid)
  {
    return sendHttpGetRequestForString(infoServiceUri, resourceName, uid, null, null);
  }
  public static String sendHttpGetRequestForString(URI infoServiceUri, String resourceName, String uid, Integer optionalReadTimeOutMillis)
  {
    return sendHttpGetRequestForString(infoServiceUri, resourceName, uid, optionalReadTimeOutMillis, null);
  }
  public static String sendHttpGetRequestForString(URI infoServiceUri, String resourceName, String uid, String optionalClientMachineName)
  {
    return sendHttpGetRequestForString(infoServiceUri, resourceName, uid, null, optionalClientMachineName);
  }

  /**
   * Returns the response body with "\n" after every line; any non-200 status surfaces as a thrown
   * exception, because ResponseConverterString.handleErrorCase never returns normally.
   */
  public static String sendHttpGetRequestForString(URI infoServiceUri, String resourceName, String uid, Integer optionalReadTimeOutMillis, String optionalClientMachineName)
  {
    ResponseConverterString responseConverter = new ResponseConverterString();
    Map<String, String> requestProperties = createRequestPropertries(uid, optionalClientMachineName);
    return sendHttpRequest(infoServiceUri, resourceName, requestProperties, responseConverter, "GET", optionalReadTimeOutMillis, null);
  }

  /**
   * No uid is supplied here, so the uid header is put with a null value; sendHttpRequest gzips
   * payloadData before writing it.
   */
  public static String sendHttpPostRequest(URI infoServiceUri, String resourceName, byte[] payloadData)
  {
    ResponseConverterString responseConverter = new ResponseConverterString();
    Map<String, String> requestProperties = createRequestPropertries(null);
    return sendHttpRequest(infoServiceUri, resourceName, requestProperties, responseConverter, "POST", null, payloadData);
  }

  private static Map<String, String> createRequestPropertries(String uid)
  {
    return createRequestPropertries(uid, null);
  }

  /**
   * An empty or null machine name falls back to the local host name, so both "" and null send the
   * host name from SystemUtil.
   */
  private static Map<String, String> createRequestPropertries(String uid, String optionalClientMachineName)
  {
    Map<String, String> requestProperties = new HashMap<>();
    requestProperties.put(CLIENT_UID_HEADER_NAME, uid);
    if (StringUtils.isNotEmpty(optionalClientMachineName))
    {
      requestProperties.put(CLIENT_MACHINE_NAME, optionalClientMachineName);
    }
    else
    {
      requestProperties.put(CLIENT_MACHINE_NAME, getMachineName());
    }
    return requestProperties;
  }

  /**
   * initDiffieHellmann must already have run for the same uid, since the converter decrypts with
   * the key set stored under it. The result is null when decryption or image decoding fails,
   * because handleNormalCase logs and returns null.
   */
  public static BufferedImage sendHttpGetRequestForImage(URI infoServiceUri, String resourceName, String uid)
  {
    ResponseConverterEncryptedImage converter = new ResponseConverterEncryptedImage(uid);
    Map<String, String> requestProperties = createRequestPropertries(uid);
    BufferedImage result = sendHttpRequest(infoServiceUri, resourceName, requestProperties, converter, "GET");
    return result;
  }

  /**
   * Client side of the key exchange: it generates fresh parameters and a key pair on them, then
   * sends p, g and the base64 public key as headers. It then decodes the service key from the body
   * and stores both keys for the uid. The returned text is the body as read, so it ends with the
   * "\n" added by readHttpResponseAsString.
   */
  public static String initDiffieHellmann(URI infoServiceUri, String resourceName, String uid)
  {
    Map<String, String> requestProperties = createRequestPropertries(uid);

    SecureRandom rnd = new SecureRandom();
    DHParameterSpec dhParams = createDHParameterSpec(rnd);
    BigInteger primeModulus = dhParams.getP();
    BigInteger baseGenerator = dhParams.getG();

    // Create our public/private key pair, using our prime modulus and base generator
    KeyPair keyPair = createKeyPair(primeModulus, baseGenerator);
    PublicKey agentPublicKey = keyPair.getPublic();
    PrivateKey agentPrivateKey = keyPair.getPrivate();

    // Encode the public key as a string suitable for passing as an HTTP request header
    String agentPublicKeyEncoded = encodePublicKey(agentPublicKey);

    // Request properties are sent as HTTP headers, not as arguments in the URI.
    requestProperties.put(PRIME_MODULUS_HEADER, primeModulus.toString());
    // BigInteger.toString gives the decimal digits, so p and g travel as base-10 text.
    requestProperties.put(BASE_GENERATOR_HEADER, baseGenerator.toString());
    requestProperties.put(AGENT_PUBLIC_KEY_HEADER, agentPublicKeyEncoded);

    // The info service's public key is returned in the HTTP response body
    ResponseConverterString responseConverter = new ResponseConverterString();

    // Send an HTTP request to the info service with the headers we just created
    String infoServicePublicKeyEncoded = sendHttpRequest(infoServiceUri, resourceName, requestProperties, responseConverter, "GET");
    PublicKey infoServicePublicKey = decodePublicKey(infoServicePublicKeyEncoded);

    // Keep our private key and the info service's public key to compute the shared key later.
    DiffieHellmannParameterSet paramSet = new DiffieHellmannParameterSet(infoServicePublicKey, agentPrivateKey);
    // Reached only when the request and key decoding succeeded, since both throw on failure; a
    // failed exchange leaves any earlier entry for the uid untouched.
    diffieHellmannMap.put(uid, paramSet);
    return infoServicePublicKeyEncoded;

  }

  /**
   * The local key set is dropped only after the DELETE returns; if the request throws, the entry
   * stays in diffieHellmannMap.
   */
  public static void unregisterDiffieHellmannKey(URI infoServiceUri, String resourceName, String uid)
  {
    Map<String, String> requestProperties = createRequestPropertries(uid);
    ResponseConverterString responseConverter = new ResponseConverterString();
    sendHttpRequest(infoServiceUri, resourceName, requestProperties, responseConverter, "DELETE");
    diffieHellmannMap.remove(uid);
  }

  private static String getMachineName()
  {
    return SystemUtil.getHostNameForLocalHost();
  }

  /**
   * Generates a throwaway key pair only to read its p and g, which initDiffieHellmann then reuses
   * to build the real key pair; the checked exception is rethrown unchecked.
   */
  private static DHParameterSpec createDHParameterSpec(SecureRandom rnd)
  {
    try
    {
      KeyPairGenerator kpg = KeyPairGenerator.getInstance("DiffieHellman");
      kpg.initialize(PRIME_BIT_LENGTH, rnd);
      return ((DHPublicKey)kpg.generateKeyPair().getPublic()).getParams();
    }
    catch (NoSuchAlgorithmException e)
    {
      logger.error("error creating parameters", e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Builds the key pair on the given p and g so that it belongs to the group announced in the
   * headers; both checked exceptions are logged and rethrown unchecked.
   */
  private static KeyPair createKeyPair(BigInteger primeModulus, BigInteger baseGenerator)
  {
    try
    {
      KeyPairGenerator kpg = KeyPairGenerator.getInstance("DiffieHellman");
      DHParameterSpec param = new DHParameterSpec(primeModulus, baseGenerator);
      kpg.initialize(param);
      return kpg.generateKeyPair();
    }
    catch (NoSuchAlgorithmException e)
    {
      logger.error("error creating keys", e);
      throw new RuntimeException(e);
    }
    catch (InvalidAlgorithmParameterException e)
    {
      logger.error("error creating keys", e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Reverses encodePublicKey: base64 text to X.509-encoded bytes to a DH public key. Any failure,
   * including a null key, is logged and rethrown as RuntimeException.
   */
  private static PublicKey decodePublicKey(String key)
  {
    try
    {
      byte[] byteKey = Base64.decodeBase64(key.getBytes());
      X509EncodedKeySpec x509publicKey = new X509EncodedKeySpec(byteKey);
      KeyFactory kf = KeyFactory.getInstance("DiffieHellman");
      return kf.generatePublic(x509publicKey);
    }
    catch (Exception e)
    {
      logger.error("error decoding public key", e);
      throw new RuntimeException(e);
    }
  }

  /**
   * getEncoded yields the X.509 form that decodePublicKey expects back.
   */
  private static String encodePublicKey(PublicKey key)
  {
    return Base64.encodeBase64String(key.getEncoded());
  }


  /**
   * Turns a response into the result type. handleErrorCase receives the exception to raise, the
   * status code (0 when none was read) and the error stream, which may be null.
   */
  private interface ResponseConverter<T>
  {
    T handleNormalCase(InputStream inputStream);

    T handleErrorCase(RuntimeException uncheckedServletException, int responseCode, InputStream errorStream);
  }

  private static <T> T sendHttpRequest(URI infoServiceUri, String resourceName, Map<String, String> requestProperties, ResponseConverter<T> responseConverter, String requestMethod)
  {
    return sendHttpRequest(infoServiceUri, resourceName, requestProperties, responseConverter, requestMethod, null, null);
  }

  /**
   * Only status 200 reaches handleNormalCase. Other statuses and general IO failures go to
   * handleErrorCase, while refused connections and unknown hosts throw ReplayException directly.
   * The connection is disconnected on every path.
   */
  private static <T> T sendHttpRequest(URI infoServiceUri, String resourceName, Map<String, String> requestProperties, ResponseConverter<T> responseConverter, String requestMethod, Integer optionalReadTimeoutMillis, byte[] payloadData)
  {
    BufferedReader inputStream = null;
    HttpURLConnection connection = null;
    // Stays 0 when an IOException happens before the status is read; handleServletException then
    // finds no 400 or 500 and rethrows the wrapped exception.
    int responseCode = 0;
    try
    {
      // combineUrl joins base and resource with exactly one slash; a malformed result makes
      // URI.create throw IllegalArgumentException, which none of the catches below handle.
      URL urlObject = URI.create(combineUrl(infoServiceUri, resourceName)).toURL();
      connection = (HttpURLConnection)urlObject.openConnection();
      connection.setRequestMethod(requestMethod);

      for (Map.Entry<String, String> entry : requestProperties.entrySet())
      {
        connection.setRequestProperty(entry.getKey(), entry.getValue());
      }
      connection.setConnectTimeout(HTTP_CONNECT_TIMEOUT_MS);
      if (optionalReadTimeoutMillis != null)
      {
        connection.setReadTimeout(optionalReadTimeoutMillis);
      }
      if (payloadData != null)
      {
        // The payload is compressed first, so Content-Length states the size of the gzip bytes
        // actually written rather than the raw size.
        byte[] compressedPayloadData = compressPayloadData(payloadData);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        connection.setRequestProperty("Content-Length", Integer.toString(compressedPayloadData.length));

        // The body must be written and closed before getResponseCode, which completes the request
        // and reads the reply.
        OutputStream outputStream = connection.getOutputStream();
        outputStream.write(compressedPayloadData);
        outputStream.close();
      }

      responseCode = connection.getResponseCode();
      // Any other status, including other 2xx codes such as 204, takes the error path.
      if (responseCode != HttpURLConnection.HTTP_OK)
      {
        ReplayException servletException = ReplayException.withType(ExceptionType.Exception_Infoservice_UnknownInfoServiceError, infoServiceUri, responseCode);
        return responseConverter.handleErrorCase(servletException, responseCode, connection.getErrorStream());
      }

      return responseConverter.handleNormalCase(connection.getInputStream());

    }
    catch (ConnectException e)
    {
      // ConnectException and UnknownHostException are subclasses of IOException, so these catches
      // must stay ahead of the general IOException catch.
      final ReplayException servletException = ReplayException.withType(ExceptionType.Exception_Infoservice_UnableToConnect, e);
      servletException.addMessageArguments(infoServiceUri.toString());
      throw servletException;
    }
    catch (UnknownHostException e)
    {
      throw ReplayException.withType(ExceptionType.Exception_Infoservice_UnknownHost, infoServiceUri.getHost());
    }
    catch (IOException servletException)
    {
      // Wrapped unchecked so the converter can throw it; the error stream is null if the
      // connection was never opened.
      RuntimeException uncheckedServletException = new RuntimeException(servletException);
      return responseConverter.handleErrorCase(uncheckedServletException, responseCode, connection != null ? connection.getErrorStream() : null);
    }
    finally
    {
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException ignored) {}
      }

      if (connection != null)
      {
        // Runs after the converter has read the stream, because the return expression is evaluated
        // before the finally block.
        connection.disconnect();
      }
    }
  }

  static String combineUrl(URI infoServiceUri, String resourceName)
  {
    final String prefix = infoServiceUri.toString();
    return combineUrlEnsureSingleSlash(prefix, resourceName);
  }

  static String combineUrlEnsureSingleSlash(String prefix, String resourceName)
  {
    if (resourceName == null) return combineUrlEnsureSingleSlash(prefix, "");
    if (resourceName.startsWith("/"))
    {
      if (prefix.endsWith("/"))
      {
        return prefix + resourceName.substring(1);
      }
      return prefix + resourceName;
    }

    if (prefix.endsWith("/"))
    {
      return prefix + resourceName;
    }

    return prefix + "/" + resourceName;
  }

  /**
   * finish writes the remaining deflated data and the gzip trailer into bos; without it the
   * returned bytes would be cut short.
   */
  private static byte[] compressPayloadData(byte[] payloadData) throws IOException
  {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    GZIPOutputStream gos = new GZIPOutputStream(bos);
    gos.write(payloadData);
    gos.finish();
    return bos.toByteArray();
  }

  /**
   * Always ends by throwing. If the error body cannot be read or is empty, the given exception is
   * rethrown. For 400 or 500, the body is parsed as a JSON array of exception type, detailed type
   * and message arguments and rebuilt as a ReplayException. Any other status rethrows the given
   * exception.
   */
  private static void handleServletException(RuntimeException servletException, int responseCode, InputStream errorStream)
  {
    String responseString = "";
    try
    {
      // A null error stream makes the reader constructor throw NullPointerException, which the
      // catch below turns into a rethrow of servletException.
      responseString = readHttpResponseAsString(errorStream);
    }
    catch (Exception e1)
    {
      throw servletException;
    }
    if(StringUtils.isNullOrEmpty(responseString))
    {
      throw servletException;
    }
    if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST || responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR)
    {
      // The response body holds the serialized exception type, detailed type and message arguments;
      // convert it back into a replay exception.
      try
      {
        ObjectMapper mapper = new ObjectMapper();
        List replayExceptionArguments = mapper.readValue(responseString, List.class);
        // An array of any other length becomes a RuntimeException carrying its first element as
        // text.
        int numberOfReplayExceptionArguments = 3;
        if (replayExceptionArguments.size() == numberOfReplayExceptionArguments)
        {
          final ReplayException replayException = ReplayException.withType(new ExceptionType(replayExceptionArguments.get(0).toString()));

          String detailedExceptionTypeString = (String)replayExceptionArguments.get(1);
          // Only the second dot-separated segment is kept, so "Type.Detail" becomes "Detail".
          if (!StringUtils.isNullOrEmpty(detailedExceptionTypeString) && detailedExceptionTypeString.contains("."))
          {
            detailedExceptionTypeString = detailedExceptionTypeString.split("\\.")[1];
          }
          if (!StringUtils.isNullOrEmpty(detailedExceptionTypeString))
          {
            replayException.setDetailedExceptionType(new DetailedExceptionType(replayException.getExceptionType(), detailedExceptionTypeString));
          }

          // A JSON null in third place leaves the message arguments unset.
          final List<Object> argumentList = (List)replayExceptionArguments.get(2);
          if (argumentList != null)
          {
            final Object[] arguments = argumentList.toArray(new Object[argumentList.size()]);
            replayException.setMessageArguments(arguments);
          }
          throw replayException;
        }
        throw new RuntimeException(replayExceptionArguments.get(0).toString());
      }
      catch (IOException e1)
      {
        // A body that is not a JSON array fails in readValue with an IOException subtype and is
        // wrapped here.
        throw new RuntimeException(e1);
      }
    }
    else
    {
      throw servletException;
    }
  }

  /**
   * Reads with the platform default charset and appends "\n" after every line, so "abc" returns
   * "abc\n" and an empty body returns "". An IOException while reading is logged and yields "",
   * dropping any partial text.
   */
  private static String readHttpResponseAsString(InputStream inputStream)
  {
    BufferedReader inputStreamReader = null;
    try
    {
      inputStreamReader = new BufferedReader((new InputStreamReader(inputStream)));
      StringBuilder builder = new StringBuilder();
      String inputLine;
      while ((inputLine = inputStreamReader.readLine()) != null)
      {
        builder.append(inputLine);
        builder.append("\n");
      }
      return builder.toString();
    }
    catch (IOException e)
    {
      logger.error("Unable to read http response", e);
      return "";
    }
  }

  /**
   * Builds a query string: "?" before the first pair and "&" between pairs, with values
   * URL-encoded as UTF-8 and keys left as given. For example, {a="x y"} gives "?a=x+y"; an empty
   * map gives "", and pair order follows the map's iteration order.
   */
  public static String getRequestArgumentString(Map<String, String> argumentMap) {
    StringBuilder argumentBuilder = new StringBuilder();
    for (Map.Entry<String, String> argumentEntry : argumentMap.entrySet()) {
      if (argumentBuilder.length() > 0) {
        argumentBuilder.append("&");
      } else {
        argumentBuilder.append("?");
      }
      try {
        argumentBuilder.append(argumentEntry.getKey());
        argumentBuilder.append("=");
        argumentBuilder.append(URLEncoder.encode(argumentEntry.getValue(), "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        throw new RuntimeException(e);
      }
    }
    return argumentBuilder.toString();
  }

  /**
   * Posts the file as multipart part "appToUpload" and returns the remoteAppFilePath response
   * header. It bypasses sendHttpRequest, so the connect timeout and uid headers set there do not
   * apply, and the status code is not checked. Both response and client are closed in finally.
   */
  public static String uploadApp(URI infoServiceUri, String resourceName, String localAppPath) {
    String appStorageUri = combineUrl(infoServiceUri, resourceName);
    HttpPost post = new HttpPost(appStorageUri);
    MultipartEntityBuilder builder = MultipartEntityBuilder.create();
    FileBody fileBody = new FileBody(new File(localAppPath));
    builder.addPart("appToUpload", fileBody);
    HttpEntity entity = builder.build();
    post.setEntity(entity);
    CloseableHttpClient httpClient = HttpClients.createDefault();
    CloseableHttpResponse response = null;

    try
    {
      response = httpClient.execute(post);
      Header remoteAppStorageHeader = response.getFirstHeader(REMOTE_APP_FILE_PATH);
      if (remoteAppStorageHeader == null)
      {
        // This is caught by the catch below, logged, and replaced by a new exception of the same
        // type.
        throw ReplayException.withType(ExceptionType.Exception_Infoservice_UnableToUploadApp);
      }
      return remoteAppStorageHeader.getValue();
    }
    catch (Exception e)
    {
      logger.error("error uploading file", e);
      throw ReplayException.withType(ExceptionType.Exception_Infoservice_UnableToUploadApp);
    }
    finally
    {
      if (response != null)
      {
        try
        {
          response.close();
        }
        catch (IOException e)
        {
          logger.warn("could not close response", e);
        }
      }
      try
      {
        httpClient.close();
      }
      catch (IOException e)
      {
        logger.warn("could not close http client", e);
      }
    }
  }

  /**
   * Returns the body as text; its handleErrorCase always throws through handleServletException, so
   * the "" return is never produced.
   */
  private static class ResponseConverterString implements ResponseConverter<String>
  {

    @Override
    public String handleNormalCase(InputStream inputStream)
    {
      return readHttpResponseAsString(inputStream);
    }

    @Override
    public String handleErrorCase(RuntimeException uncheckedServletException, int responseCode, InputStream errorStream)
    {
      handleServletException(uncheckedServletException, responseCode, errorStream);
      return "";
    }
  }

  /**
   * Decrypts the body with a DES key derived from the Diffie-Hellman keys stored under uid, then
   * decodes the plain bytes as an image.
   */
  private static class ResponseConverterEncryptedImage implements ResponseConverter<BufferedImage>
  {
    private final String uid;

    public ResponseConverterEncryptedImage(String uid)
    {
      this.uid = uid;
    }

    @Override
    public BufferedImage handleNormalCase(InputStream inputStream)
    {
      try
      {

        // The key set must already be in the map for this uid; the shared key is derived again for
        // every image.
        DiffieHellmannParameterSet diffieHellmannParameterSet = diffieHellmannMap.get(uid);
        PrivateKey privateKey = diffieHellmannParameterSet.getAgentPrivateKey();
        PublicKey publicKey = diffieHellmannParameterSet.getInfoServicePublicKey();

        SecretKey key = getDESSecretKey(privateKey, publicKey);

        Cipher c = Cipher.getInstance("DES");
        c.init(Cipher.DECRYPT_MODE, key);

        // Decryption is streamed, so ImageIO reads plain bytes as they come. The checked failures
        // caught below are logged and produce null, while runtime exceptions propagate.
        CipherInputStream cis = new CipherInputStream(inputStream, c);
        return ImageIO.read(cis);
      }
      catch (IOException e)
      {
        logger.error("error decrypting image", e);
      }
      catch (NoSuchAlgorithmException e)
      {
        logger.error("error decrypting image", e);
      }
      catch (NoSuchPaddingException e)
      {
        logger.error("error decrypting image", e);
      }
      catch (InvalidKeyException e)
      {
        logger.error("error decrypting image", e);
      }
      catch (InvalidKeySpecException e)
      {
        logger.error("error decrypting image", e);
      }
      return null;
    }

    /**
     * Key agreement combines the agent private key with the service public key into a shared
     * secret; DESKeySpec uses its first 8 bytes as the DES key.
     */
    private SecretKey getDESSecretKey(PrivateKey privateKey, PublicKey publicKey) throws NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException
    {
      KeyAgreement ka = KeyAgreement.getInstance("DH");
      ka.init(privateKey);
      ka.doPhase(publicKey, true);

      byte[] secret = ka.generateSecret();
      SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
      DESKeySpec desSpec = new DESKeySpec(secret);
      SecretKey key = skf.generateSecret(desSpec);
      return key;
    }

    @Override
    public BufferedImage handleErrorCase(RuntimeException uncheckedServletException, int responseCode, InputStream errorStream)
    {
      handleServletException(uncheckedServletException, responseCode, errorStream);
      return null;
    }
  }


  /**
   * Immutable pair of the keys needed later to derive the DES key for one uid.
   */
  private static final class DiffieHellmannParameterSet
  {
    private final PublicKey infoServicePublicKey;
    private final PrivateKey agentPrivateKey;

    public DiffieHellmannParameterSet(PublicKey infoServicePublicKey, PrivateKey agentPrivateKey)
    {
      this.infoServicePublicKey = infoServicePublicKey;
      this.agentPrivateKey = agentPrivateKey;
    }

    public PrivateKey getAgentPrivateKey()
    {
      return agentPrivateKey;
    }

    public PublicKey getInfoServicePublicKey()
    {
      return infoServicePublicKey;
    }
  }
}
