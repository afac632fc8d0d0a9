package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.types.CompressedScreenshot;
import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.common.types.MatchData;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.agent.ScreenshotConfig;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;

import java.util.List;

/**
 * Screenshots are taken per object handle, usually with a z index. Several methods pass file paths
 * as strings rather than image data, and the full page bitmap path is also held as cached state
 * via setCachedFullPageBitmap.
 */
public interface IScreenshotService {

	/**
	 * Returns the screenshot mode (BITMAP, SVG or CSS) for the object or its technology domain object.
	 * 
	 * @param objectHandle the object handle
	 * @param zIndex the z index
	 * @return the screenshot mode
	 */
	ScreenshotMode getScreenshotMode(ObjectHandle objectHandle, Integer zIndex);

	/**
	 * Creates a compressed screenshot of object handle level and the z index.
	 * 
	 * @param objectHandle the object handle
	 * @param zIndex the z index
	 * @param includeHidden <code>true</code> if properties of hidden objects should be included
	 * @param isRecording <code>true</code> if a screen snapshot for the recording should be created, else for verify
	 * @return the compressed screenshot
	 */
	CompressedScreenshot createCompressedScreenshot(ObjectHandle objectHandle, Integer zIndex, boolean includeHidden, boolean isRecording);

	/**
	 * Creates a bitmap screenshot of the desktop and/or object associated with aObjectHandle.
	 *
	 * @param fullPageBitmap aFilePath to be resolved for screen verification
	 * @param objectHandle aObjectHandle for a screen verification
	 * @param rectangle rectangle which shall be filtered for the bitmap screenshot
	 * @param config screenshot configuration including locator
	 * @return filepath
	 */
	String createBitmapScreenshot(String fullPageBitmap, ObjectHandle objectHandle, Rect rectangle, ScreenshotConfig config);

	/**
	 * Returns an Image directly, unlike createBitmapScreenshot, which returns a file path.
	 */
	Image createStableScreenshot(ObjectHandle rootObjectHandle, Rect rectangleToFilter);

	/**
	 * Take a snapshot of an ObjectHandle.
	 * @param fullPageBitmap filename and location (e.g.  C:\\TEMP\\apple-twitter.bmp)
	 * @param objectHandle the object handle
	 * @param screenshotMode The mode to create screenshot in
	 * @return Rect
	 */
	public Rect createTruelogScreenshot(String fullPageBitmap, ObjectHandle objectHandle, ScreenshotMode screenshotMode);

	/**
	 * The Ms suffix marks milliseconds, as in the other time parameters of this service.
	 */
	void waitForPaintIdle(int methodWaitMs);

	/**
	 * Takes a process id and an IClientSession, although the session parameter is named sessionId.
	 */
	ObjectHandle getFirstMoveableSpyObjectHandle(int pcProcessId, IClientSession sessionId);

	/**
	 * Wait until the bitmap is visible and can be matched.
	 * @param aObjectHandle The ObjectHandle to search for the bitmap.
	 * @param rectangleOfObject The rectangle to search in.
	 * @param bitmapToWaitFor The bitmap to search for.
	 * @param similarityThreshold The image similarity threshold.
	 * @param MaxSearchTimeMs Maximum time in milliseconds to search for the bitmap.
	 * @return Returns the found rectangle and the image similarity.
	 */
	MatchData findImage(ObjectHandle aObjectHandle, Image rectangleOfObject, Rect rectangleToSearchIn,
			Image bitmapToWaitFor, int similarityThreshold, Rect rectangle, int MaxSearchTimeMs);

	/**
	 * Searches the rectangle in the image and returns the corresponding found image.
	 * 
	 * @param rectangleToSearchFor
	 *            Rectangle which should be searched in the bitmap. The bitmap is the gathered screenshot of the rect.
	 * @param bitmap
	 *            The search bitmap of the root object.
	 * @param similarityThreshold
	 *            The similarity threshold.
	 * @param ignoredAreas
	 *            Areas which shall be ignored for the calculation of the image similarity.
	 * @return Image comparison structure which contains the found image if available and the value for the amount of
	 *         similarity between the two images to the left upper side of rectangleToSearchFor which points to the
	 *         found search bitmap.
	 */
	MatchData verifyImage(ObjectHandle rootObjectHandle, Rect rectangleToSearchFor, Image bitmap, int similarityThreshold, List<Rect> ignoredAreas);

	/**
	 * The inputs here are raw byte arrays, not Image objects. ignoredAreas has the same type as in
	 * verifyImage. consolidator is a plain string passed through.
	 */
	Image calculateDifferences(byte[] object1, byte[] object2, String consolidator, List<Rect> ignoredAreas, Rect rectangle1);

	/**
	 * Sets the currently used full page bitmap.
	 *
	 * @param fullPageBitmap
	 */
	void setCachedFullPageBitmap(String fullPageBitmap);

	/**
	 * Returns the currently used full page bitmap.
	 *
	 * @return
	 */
	String getCachedFullPageBitmap();

}
