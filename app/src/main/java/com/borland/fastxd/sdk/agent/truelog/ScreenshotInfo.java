/*
 * Describes a screenshot file with its screen rectangle, its capture mode, and whether it is a
 * Real image or a Reference to another one's file. create makes Real instances; createReference
 * copies file, rect and mode from an existing instance as a Reference. Real instances remove their
 * file from disk when finalized, so the file behind a Reference can disappear once the Real
 * instance it came from is collected.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.ScreenshotMode;

import java.io.File;

public class ScreenshotInfo {

	public enum ScreenshotType {
		Real, Reference
	}

	public static ScreenshotInfo createReference(ScreenshotInfo realScreenshot) {
		return new ScreenshotInfo(realScreenshot.fileName, realScreenshot.rect, realScreenshot.getMode(),
				ScreenshotType.Reference);
	}

	public static ScreenshotInfo create(String fileName, Rect rect, ScreenshotMode mode) {
		return new ScreenshotInfo(fileName, rect, mode, ScreenshotType.Real);
	}

	// The file of a real screenshot is deleted in finalize; references never delete it
	private String fileName;

	private Rect rect;

	private ScreenshotType type;

	private ScreenshotMode mode;

	private ScreenshotInfo(String fileName, Rect rect, ScreenshotMode mode, ScreenshotType type) {
		this.fileName = fileName;
		this.rect = rect;
		this.mode = mode;
		this.type = type;
	}

	public String getFileName() {
		return fileName;
	}

	public Rect getRect() {
		return rect;
	}

	public ScreenshotMode getMode() {
		return mode;
	}

	public ScreenshotType getType() {
		return type;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// A null file name or the Reference type skips deletion; the finally block makes the
			// superclass finalize run in every case.
			if (fileName != null && getType() == ScreenshotType.Real) {
				File screenshot = new File(fileName);
				if (screenshot.exists()) {
					screenshot.delete();
				}
			}
		} finally {
			super.finalize();
		}
	}

}
