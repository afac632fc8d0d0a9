package com.borland.fastxd.sdk.agent.truelog;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the replacement of placeholders in TrueLog file names.
 * Placeholders are either simple, ie. {HOSTNAME} or complex in the form of {PLACEHOLDER:value},
 * ie {ENVIRONMENT_VARIABLE:COMPUTERNAME}.<br/><br/>
 * Available placeholders for simple placeholders are:
 * <ul>
 *   <li>The name of the device: {DEVICENAME}</li>
 *   <li>The host name: {HOSTNAME}</li>
 *   <li>The timestamp of the test start: {TIMESTAMP}</li>
 *   <li>The type of browser used in the playback: {BROWSER_TYPE}</li>
 *   <li>The first index not yet used by a file in the target directory: {INDEX}</li>
 * </ul>
 * Available values for complex placholders are:
 * <ul>
 *   <li>Current environment variable: {ENVIRONMENT_VARIABLE:variable}</li>
 *   <li>Current system property: {SYSTEM_PROPERTY:property}</li>
 * </ul>
 * Unknown environment variables or system properties are replaced with an empty string.
 */
@SuppressWarnings("Duplicates")
public class TrueLogPlaceholderParser {
  public static final String SEPARATOR = ":";
  public static final String DEFAULT_TIMESTAMP_FORMAT = "yyyy-MM-dd HH-mm-ss";
  public static final String START_DELIM = "{";
  public static final String END_DELIM = "}";

  public enum Placeholders {
    DEVICENAME,
    HOSTNAME,
    BROWSER_TYPE,
    ENVIRONMENT_VARIABLE,
    SYSTEM_PROPERTY,
    TIMESTAMP,
    INDEX;
  }

  /**
   * The non-greedy group stops at the first closing brace, so each {ENVIRONMENT_VARIABLE:name}
   * match covers a single placeholder.
   */
  private final Pattern ENV_VAR_PATTERN = Pattern.compile(
      "\\" + START_DELIM + Placeholders.ENVIRONMENT_VARIABLE + SEPARATOR + "(.*?)\\" + END_DELIM);
  private final Pattern SYS_PROP_PATTERN = Pattern.compile(
      "\\" + START_DELIM + Placeholders.SYSTEM_PROPERTY + SEPARATOR + "(.*?)\\" + END_DELIM);

  /**
   * SimpleDateFormat is not thread-safe, and this one instance is shared by every call on this
   * parser.
   */
  protected SimpleDateFormat timestampFormat = new SimpleDateFormat(DEFAULT_TIMESTAMP_FORMAT);
  private final Logger logger = LoggerFactory.getLogger(TrueLogPlaceholderParser.class);

  /**
   * Replaces all placeholders in the TrueLog file path.
   *
   * @param trueLogFilePath path to any TrueLog file, all placeholder are replaced
   * @param deviceName      name of the used device
   * @param hostName        name of the current machine
   * @param browserType     type of the used browser
   * @param date            timestamp to insert
   * @return TrueLog path with replaced placeholders
   */
  public String replacePlaceholders(String trueLogFilePath, String deviceName, String hostName, String browserType, Date date) {
    trueLogFilePath = replaceSimple(trueLogFilePath, Placeholders.DEVICENAME, deviceName);
    trueLogFilePath = replaceSimple(trueLogFilePath, Placeholders.HOSTNAME, hostName);
    trueLogFilePath = replaceSimple(trueLogFilePath, Placeholders.BROWSER_TYPE, browserType);

    Matcher envVarMatcher = ENV_VAR_PATTERN.matcher(trueLogFilePath);
    if (envVarMatcher.find()) {
      trueLogFilePath = replaceEnvOrProps(trueLogFilePath, Placeholders.ENVIRONMENT_VARIABLE);
    }

    Matcher sysPropMatcher = SYS_PROP_PATTERN.matcher(trueLogFilePath);
    if (sysPropMatcher.find()) {
      trueLogFilePath = replaceEnvOrProps(trueLogFilePath, Placeholders.SYSTEM_PROPERTY);
    }

    // The timestamp is formatted and inserted even when no {TIMESTAMP} placeholder is present; the
    // result is also trimmed.
    trueLogFilePath = replaceTimestamp(trueLogFilePath, date);

    // {INDEX} is resolved last because the file name it searches the directory with must already
    // have every other placeholder replaced.
    if (trueLogFilePath.contains(START_DELIM + Placeholders.INDEX + END_DELIM)) {
      trueLogFilePath = replaceIndex(trueLogFilePath);
    }

    return trueLogFilePath;
  }

  protected String replaceTimestamp(String trueLogFilePath, Date timestamp) {
    String replacement = timestampFormat.format(timestamp);
    return replaceSimple(trueLogFilePath, Placeholders.TIMESTAMP, replacement).trim();
  }

  /**
   * Looks for the first index value (the index is the number in round brackets)
   * in the supplied {@code trueLogFilePath} that is not in use by any file in the same directory yet
   *
   * @param trueLogFilePath filename of the truelog with index placeholder
   * @return resolved truelog filepath
   * @see #getFirstAvailableIndex(String)
   */
  private String replaceIndex(String trueLogFilePath) {
    int firstAvailableIndex = 0;
    try {
      firstAvailableIndex = getFirstAvailableIndex(trueLogFilePath);
    } catch (Exception e) {
     // If the directory cannot be listed, the placeholder is dropped and the plain name is used,
     // so an existing file with that name may be reused.
     logger.warn("Could not check for conflicting files when generating TrueLog filename with index.",e );
     return replaceSimple(trueLogFilePath, Placeholders.INDEX, "").trim();
    }

    // Index 0 means the plain name with no number is still free, so the placeholder is removed
    // instead of writing "(0)".
    if (firstAvailableIndex == 0) {
      return replaceSimple(trueLogFilePath, Placeholders.INDEX, "").trim();
    }
    else {
      return replaceSimple(trueLogFilePath, Placeholders.INDEX, "(" + Integer.toString(firstAvailableIndex) + ")").trim();
    }
  }

  /**
   * Looks in the directory specified by {@code trueLogFilePath} for the first unused integer value
   * that can be used to replace the {INDEX} placeholder in this {@code trueLogFilePath}.
   * <b>Showcase</b>
   * <br/>
   * If files test.mht, test(1).mht and test(2).mht exist, index 3 is returned.
   *
   * @param trueLogFilePath filepath to any file with an in a directory where we look for the first availble index
   * @return first truelog index that is unused in the directory specified by this {@code trueLogFilePath}
   */
  private int getFirstAvailableIndex(String trueLogFilePath) {
    Path pathToTruelogFile = Paths.get(trueLogFilePath);

    String filename = pathToTruelogFile.getFileName().toString();
    String filenameWithoutExtension = "";
    int extensionStart = filename.lastIndexOf('.');
    if (extensionStart > -1) {
      filenameWithoutExtension = filename.substring(0, extensionStart);
    }
    else {
      filenameWithoutExtension = filename;
    }

    // The part before the placeholder is the prefix that every indexed variant shares, e.g.
    // "test" for "test{INDEX}.mht".
    String filenameWithoutPlaceholderAndExtension = StringUtils.substringBefore(filenameWithoutExtension, START_DELIM + Placeholders.INDEX + END_DELIM);
    String textAfterPlaceholder = StringUtils.substringAfter(filenameWithoutExtension, START_DELIM + Placeholders.INDEX + END_DELIM);

    // getParent() is null for a bare file name with no directory part; the resulting exception is
    // handled by replaceIndex.
    File pathToDirectory = pathToTruelogFile.getParent().toFile();
    // Any file whose name starts with the prefix is counted, including files with other extensions
    // or longer names that begin the same way.
    File[] conflictingFiles = pathToDirectory.listFiles((dir, name) -> name.startsWith(filenameWithoutPlaceholderAndExtension));

    if (conflictingFiles.length == 0) {
      return 0;
    }
    else {
      Pattern pattern = Pattern.compile("\\d+");
      BitSet bitset = new BitSet();
      for (File file : conflictingFiles) {
        // The first run of digits left after the prefix is taken as the index, e.g. "test(2).mht"
        // gives 2.
        Matcher matcher = pattern.matcher(file.getName().replace(filenameWithoutPlaceholderAndExtension,"").replace(textAfterPlaceholder,""));
        if (matcher.find()) {
          try {
            // A run of digits too large for an int throws and is skipped, so it never blocks an
            // index.
            int index = Integer.parseInt(matcher.group());
            bitset.set(index);
          }
          catch (NumberFormatException e) {
            //ignore, we just leave this number unset in the bitset
          }
        }
        else {
          //file name is already truelog name without any index
          bitset.set(0);
        }
      }
      // This gives the lowest unused index: with bits 0, 1 and 2 set it returns 3, and with only 1
      // and 2 set it returns 0.
      return bitset.nextClearBit(0);
    }
  }

  /**
   * Replaces a simple placeholder.
   *
   * @param trueLogFilePath filepath containing the placeholder, format is {placeholder}
   * @param placeholder     placeholder without {}
   * @param replaceWith     string to replace the placeholder with
   * @return TrueLog filepath with simple placeholders replace
   */
  protected String replaceSimple(String trueLogFilePath, Placeholders placeholder, String replaceWith) {
    return trueLogFilePath.replace(START_DELIM + placeholder + END_DELIM, replaceWith).trim();
  }

  /**
   * Replaces a complex placeholder, in the specified {@code trueLogFilePath}.<br/>
   * Expected format is {placeholder:replaceKey}, for example {SYSTEM_PROPERTY:user.name}
   *
   * @param trueLogFilePath filepath containing the placeholder, format is {placeholder:replaceKey}
   * @param placeholder     placeholder without {}
   * @return TrueLog filepath with the placeholder replaced by its value or by an empty string
   */
  protected String replaceEnvOrProps(String trueLogFilePath, Placeholders placeholder) {
    // Only the first occurrence's key is read; below, each match of another key is looked up on its
    // own, so each gets the value of its own key, and the values put in are not searched again.
    String replacementKey = StringUtils.substringBetween(trueLogFilePath, START_DELIM + placeholder + SEPARATOR, END_DELIM);

    if (replacementKey == null) {
      // The log framework uses {} markers, so the {0} and {1} here are not filled in from the
      // arguments.
      logger.warn("Could not parse {0}, replacing placeholder {1} with empty string. Correct format ist {{1}:VALUE}.", trueLogFilePath, placeholder);
      return replaceSimple(trueLogFilePath, placeholder, "");
    }
    else {
      replacementKey = replacementKey.trim();
    }

    String replacementValue = "";
    Pattern pattern = null;

    if (Placeholders.ENVIRONMENT_VARIABLE.equals(placeholder)) {
      pattern = ENV_VAR_PATTERN;
      replacementValue = System.getenv(replacementKey);
    } else if (Placeholders.SYSTEM_PROPERTY.equals(placeholder)) {
      pattern = SYS_PROP_PATTERN;
      // An empty key is not looked up because System.getProperty throws on an empty name, so the
      // value stays empty.
      if (StringUtils.isNotEmpty(replacementKey)) {
        replacementValue = System.getProperty(replacementKey);
      }
    }

    if (replacementValue == null) {
      replacementValue = "";
    }

    Matcher matcher = pattern.matcher(trueLogFilePath);
    // quoteReplacement keeps "$" and "\" in values, which are common in Windows paths, from being
    // read as group references.
    String key = replacementKey, value = replacementValue;
    return matcher.replaceAll(m -> Matcher.quoteReplacement(
        key.equals(m.group(1).trim()) ? value : replaceEnvOrProps(m.group(), placeholder))).trim();
  }

  public void resetTimestampFormat() {
    timestampFormat.applyPattern(DEFAULT_TIMESTAMP_FORMAT);
  }

  public void setTimestampFormat(String pattern) {
    timestampFormat.applyPattern(pattern);
  }
}
