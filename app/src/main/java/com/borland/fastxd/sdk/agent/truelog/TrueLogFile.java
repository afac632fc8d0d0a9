/*
 * Static helpers for truelog files. One moves a file with a rename and then timed retries. Another
 * finds a writable file name, falling back to numbered alternatives when the file is locked. A
 * third normalizes the truelog extension. isWritable both probes and modifies the file system, so
 * callers must expect existing files to be removed.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.util.FileUtils;
import com.borland.util.Pair;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * Class handling true log file handling.
 *
 */
public class TrueLogFile {
	
	private static final Logger logger = LoggerFactory.getLogger(TrueLogFile.class);
	
	/**
	 * Result of isWritable: Ok means the path can be written, Locked means an existing file could
	 * not be deleted, Invalid means the path cannot be created at all.
	 */
	enum FileStatus {
		Ok, Invalid, Locked
	};
	
	static boolean moveFile(File src, File dest, int maxTries) {
		// A plain rename is tried first, and Files.move retries are used only if it fails.
		boolean success = src.renameTo(dest);
		if (!success) {
			success = retryMove(src, dest, maxTries);
		}
		return success;
	}

	private static boolean retryMove(File src, File dest, int maxTries) {
		long SLEEP_TIME = 50;
		boolean success = false;
		int retries = 0;
		IOException lastException = null;
		// The check is retries <= maxTries, so up to maxTries + 1 attempts are made; with 50 that
		// is 51 attempts.
		while (!success && retries <= maxTries) {
			try {
				Files.move(src.toPath(), dest.toPath());
				success = true;
			} catch (IOException e) {
				lastException = e;
				success = false;
			}
			retries++;
			try {
				// The sleep also follows a successful attempt, so each attempt costs about 50 ms.
				Thread.sleep(SLEEP_TIME);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (!success) {
			logger.error("Failed to move truelog file '{}' to '{}'. Reason: {}", src.getAbsolutePath(), dest.getParent(), String.valueOf(lastException));
		} else if (retries > 3) {
			logger.info("Moving truelog file '{}' to '{}' took more than {} ms.", src.getAbsolutePath(), dest.getParent(), SLEEP_TIME * retries);
		}
		
		return success;
	}

	static String getWritableTrueLogFileName(String fileName) {
		File file = new File(fileName);
		TrueLogFile.FileStatus status = isWritable(file);
		if (status == FileStatus.Invalid) {
			return null;
		}
		if (status == FileStatus.Locked) {
			return getAlternativeFileName(file);
		}
		return fileName;
	}
	
	/**
	 * Side effect: an existing file is deleted when possible, and only a file that cannot be
	 * deleted counts as Locked.
	 */
	static FileStatus isWritable(File file) {
		if (file.exists()) {
			if (file.delete()) {
				return FileStatus.Ok;
			} else {
				return FileStatus.Locked;
			}
		}		
		try {
			// Try to create dummy file
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			// A dummy file is created and removed to prove the location is writable. A failed
			// delete, or any IOException, makes the path Invalid.
			file.createNewFile();
			if (!file.delete()) {
				return FileStatus.Invalid;
			} 
		}
		catch (IOException e) {
			return FileStatus.Invalid;
		}
		return FileStatus.Ok;
	}	
	
	static String getAlternativeFileName(File file) {
		Pair<String, String> nameAndSuffix = getNameAndSuffix(file.getAbsolutePath());
		if (nameAndSuffix != null) {
			int i = 1;
			boolean finished = false;
			while (!finished) {
				// Suffixes are tried in turn, for example run.tlz, then run_1.tlz, then run_2.tlz.
				// The loop continues while each candidate is Locked and stops at the first Ok or
				// Invalid.
				File nextFile = new File(nameAndSuffix.getFirst() + "_" + (i++) + nameAndSuffix.getSecond());
				TrueLogFile.FileStatus status = isWritable(nextFile);
				if (status == TrueLogFile.FileStatus.Ok) {
					return nextFile.getAbsolutePath();
				}
				if (status == TrueLogFile.FileStatus.Invalid) {
					return null;
				}
			}
		}
		return null;
	}
	
	private static Pair<String, String> getNameAndSuffix(String fileName) {
		// The last four characters are taken as the suffix, which suits names like ".tlz". A path
		// of four characters or fewer yields null.
		int suffixStart = fileName.length() - 4;
		if (suffixStart > 0) {
			return Pair.create(fileName.substring(0, suffixStart), fileName.substring(suffixStart));
		}
		return null;
	}
	
	static String ensureCorrectExtension(String fileName) {
		if (!fileName.endsWith(FileUtils.getTruelogExtension())) {
			logger.warn("Truelog filename '{}' does not have the correct extension '{}'", fileName, FileUtils.getTruelogExtension());
			// Old extensions are replaced, so "run.xlg" becomes "run" plus the current truelog
			// extension. Any other name simply has the extension appended.
			for (String oldExtension : Arrays.asList(".xlg", ".xlgs")) {
				if (fileName.endsWith(oldExtension)) {
					return fileName.substring(0, fileName.length() - oldExtension.length()) + FileUtils.getTruelogExtension();
				}
			}
			// no known extension -> just append 
			return fileName + FileUtils.getTruelogExtension();
		}
		return fileName;
	}
}
