/*
 * Records one asset verification in the TrueLog. The invoke callbacks store the verification
 * result, the elapsed time and a screenshot. onWriteToTruelog later writes the verification node
 * and then that screenshot. A result that reports failure goes the same way as a failed invoke, so
 * the pass flag, the info pane and the expected XML all follow hasInvokeFailed().
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.AssetFile;
import com.borland.fastxd.sdk.agent.asset.verification.AbstractVerification;
import com.borland.fastxd.sdk.agent.asset.verification.IVerificationResult;
import com.borland.fastxd.sdk.agent.asset.verification.VerificationAssetConverter;
import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a verification action to the true log
 */
public class VerificationActionStatement extends AbstractActionStatement {

	private final AssetFile verificationAsset;

	private final AbstractVerification verification;

	/**
	 * Set only once the invoke returns a value; stays null when the invoke failed before
	 * returning.
	 */
	private IVerificationResult verificationResult;

	private final boolean showOpenVerificationLink;

	/**
	 * Stays 0 when neither invoke callback ran, so the info pane then shows a formatted zero.
	 */
	private long elapsedTime = 0;


	VerificationActionStatement(AbstractVerification verification, AssetFile verificationAsset, ICallStack callStack, boolean showOpenVerificationLink,
			TrueLogWriter trueLogWriter, IScreenshotProvider screenshotProvider, ITestResult testResult, IPlaybackStatusService playbackStatusService) {
		super(callStack, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
		this.showOpenVerificationLink = showOpenVerificationLink;
		this.verificationAsset = verificationAsset;
		this.verification = verification;
	}
	
	@Override
	public String getActionName() {
		return "VerifyAsset";
	}

	@Override
	protected void onInvokeSucceeded(Object returnValue, long previousElapsedTime) {

		// The returned value must be an IVerificationResult, or this cast throws a
		// ClassCastException.
		verificationResult = (IVerificationResult) returnValue;
		if (verificationResult.isSuccess()) {
			elapsedTime = getTimeInMsSinceCreationDate() + previousElapsedTime; // Time when the invoke was finished
			// On success the screenshot targets the verified object's handle, not the whole
			// screen.
			screenshotInfo = screenshotProvider.createScreenshot(verification.getObjectHandle());
		} else {
			// A returned result that is not a success is handed to invokeFailed with the result's
			// own error message, so hasInvokeFailed() and the info pane reflect it.
			invokeFailed(verificationResult.getErrorMessage(), previousElapsedTime);
		}
	}

	@Override
	protected void onInvokeFailed(long previousElapsedTime) {
		elapsedTime = getTimeInMsSinceCreationDate() + previousElapsedTime;

		screenshotInfo = screenshotProvider.createErrorScreenshot();
	}

	@Override
	protected void onWriteToTruelog() {
		logVerification();

		logVerificationScreenshot();
	}

	private void logVerification() {
		// The pass flag is the inverse of hasInvokeFailed(), so a returned non-success result is
		// logged as failed.
		trueLogWriter.logVerificationAsset(getNodeText(), getInfoPaneText(), showOpenVerificationLink, getExpectedXml(), getActualXml(), !hasInvokeFailed(),
				getCallStackAsString(), getTimeInMsSinceCreationDate());
	}

	private void logVerificationScreenshot() {
		if (screenshotInfo != null) {
			logScreenshot(screenshotInfo, true);
		}
	}

	private List<NamedValue> getInfoPaneText() {
		List<NamedValue> result = new ArrayList<>();
		if (hasInvokeFailed()) {
			result.add(new NamedValue(Messages.TrueLogWriter_Error, getErrorMessage()));
		} else {
			result.add(new NamedValue(Messages.TrueLogWriter_Message, MessageFormat.format(Messages.TrueLogWriter_VerificationPassed, verification.getName())));
		}
		// Elapsed time is added in both branches, after either the error or the passed message.
		result.add(new NamedValue(Messages.TrueLogWriter_ElapsedTime, ElapsedTimeFormatter.format(elapsedTime)));
		return result;
	}

	private String getNodeText() {
		return MessageFormat.format(Messages.TrueLogWriter_Verification, verification.getName());
	}


	private String getExpectedXml() {
		// Empty only when the link is hidden and the invoke passed; for example, with
		// showOpenVerificationLink false, a failed invoke still yields the asset content.
		return !showOpenVerificationLink && !hasInvokeFailed() ? "" : verificationAsset.getContent();
	}

	private String getActualXml() {

		// Both checks are needed: the result is null after an invoke failure, and a result may
		// carry no actual verification.
		if (verificationResult != null && verificationResult.getActualVerification() != null) {

			VerificationAssetConverter converter = new VerificationAssetConverter();
			return converter.serializeVerification(verificationResult.getActualVerification()).getContent();
		}

		return "";
	}

	@Override
	protected boolean shouldLogAction() {
		// Always true, so this statement is written regardless of the flag this override supplies.
		return true;
	}

}
