package com.borland.util;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines the names of the technology domains.
 */
public class TechDomainNames {

	public static final String FLEX = "Flex";
	public static final String JAVA = "Java";
	public static final String RUMBA = "Rumba";
	public static final String SAP = "SAP";
	public static final String SILVERLIGHT = "Silverlight";
	public static final String SWING = "Swing";
	public static final String SWT = "JavaSWT";
	public static final String WIN32 = "WIN32";
	public static final String WINDOWS_FORMS = "Windows Forms";
	public static final String WPF = "WPF";
	public static final String XBROWSER = "xBrowser"; // legacy browser
	public static final String MOBILE = "Mobile";
	public static final String ANDROID = "Android";
	public static final String IOS = "iOS";
	public static final String WEB_DRIVER = "Web Driver"; // "new" browser
	public static final String COMMON = "common"; // not a tech domain per se, but added here for convenience
	public static final String AUTO = "Auto"; // not a tech domain per se

	// Maps internal tech domain names to their display names.
	// If the entry is missing, the display name is the same as the internal name.
	private static final Map<String, String> displayNames = new LinkedHashMap<String, String>() {{
		put(SWT, "Java SWT");
		put(SWING, "Java AWT/Swing");
		put(WINDOWS_FORMS, "WinForms");		
	}};

	/**
	 * Use this method when you want to show the name of the tech-domain as opposed to its internal name.
	 * @param techDomainName The tech domain name
	 * @return The display name of the specified tech domain
	 */
	public static String getDisplayName(String techDomainName) {
		// Names with no entry, including null and unknown names, are returned unchanged.
		if (displayNames.containsKey(techDomainName)) {
			return displayNames.get(techDomainName);
		} else {
			return techDomainName;
		}
	}
	
	/**
	 * These lists are fixed-size views; contains() uses equals, so the match is case-sensitive.
	 */
	private static List<String> remoteRootTechDomains = Arrays.asList(ANDROID, IOS, WEB_DRIVER);
	public static boolean isRemoteRootTechDomain(String techDomainName) {
		return remoteRootTechDomains.contains(techDomainName);
	}
	
	/**
	 * xBrowser and Web Driver both count as browsers, but only Web Driver is a remote root domain.
	 */
	private static List<String> browserTechDomains = Arrays.asList(XBROWSER, WEB_DRIVER);
	public static boolean isBrowserTechDomain(String techDomainName) {
		return browserTechDomains.contains(techDomainName);
	}
	
	/**
	 * Android and iOS are both mobile and remote root domains; "Mobile" itself is in neither list.
	 */
	private static List<String> mobileTechDomains = Arrays.asList(ANDROID, IOS);
	public static boolean isMobileTechDomain(String techDomainName) {
		return mobileTechDomains.contains(techDomainName);
	}
}
