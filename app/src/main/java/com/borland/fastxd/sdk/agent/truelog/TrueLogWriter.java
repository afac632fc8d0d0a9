package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.clientsession.BaseStateExecuted;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.clientsession.SessionNotificationListener;
import com.borland.fastxd.sdk.agent.clientsession.SessionNotificationType;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.truelog.INativeTruelogWriter;
import com.borland.fastxd.sdk.remote.ClientSessionIdAwareLogger;
import com.borland.util.EditionUtil;
import com.borland.util.FileUtils;
import com.borland.util.LogDirectoryUtil;
import com.borland.util.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.SortedSet;
import java.util.Stack;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

/**
 * Represents the true log writer. One TrueLog writer exists for every client session
 * started by the agent.
 * <p>
 * The current status of the true log can be queried (e. g. if a test case
 * is open, or a script is open, which action group are open etc.)
 */
public class TrueLogWriter implements ITestResult {

	
	private final Logger logger;

	/** The API to write the truelog */
	private final INativeTruelogWriter nativeTrueLogWriter;

	/**
	 * If currently a true log file is written, in contrast to {@link #isWritingTrueLog()} this allows pausing or disabling
	 * true log.
	 */
	private boolean isCurrentlyWritingTrueLog;

	/** The actual date when the TrueLog was started */
	private Date startDate;

	/** The file name where the TrueLog is (initially) written to */
	private String initialFileName;

	/**
	 * The default file name of the true log file name.
	 */
	private String defaultTrueLogFileName;
	/**
	 * The value of the true log file path option at {@link #start(String)}.
	 */
	private String trueLogFileNameOptionValueAtStart;

	/** The final file name when the TrueLog was stopped */
	private String actualTrueLogFileName;

	/**
	 * The browser types. This list is gathered for every executed action using
	 * {@link BaseStateExecuted}.
	 */
	private final SortedSet<String> browserTypes = new TreeSet<>();

	/**
	 * The host names. This set is gathered for every executed action using
	 * {@link BaseStateExecuted}.
	 */
	private final SortedSet<String> hostNames = new TreeSet<>();

	/**
	 * The device names. This set is gathered for every executed action using
	 * {@link BaseStateExecuted}.
	 */
	private final SortedSet<String> deviceNames = new TreeSet<>();


	/** The test case currently being executed */
	private Execution testCaseExecution;

	/** The test script currently being executed */
	private Execution scriptExecution;

	/** The test plan currently being executed */
	private Execution testPlanExecution;

	/** The action groups currently being executed */
	private final Stack<ActionGroup> actionGroups = new Stack<>();

	/** The TrueLog options. */
	private final TrueLogOptions trueLogOptions;

	/** The current client session for this true log writer. */
	private final IClientSession clientSession;

	/** This listener is notified for every action is executed, we can collect some information there */
	private final SessionNotificationListener<BaseStateExecuted> baseStateExecutedListener;

	private boolean canUseTempDirectory;

	public TrueLogWriter(IClientSession clientSession, INativeTruelogWriter nativeTrueLogWriter) {
		this.clientSession = clientSession;
		this.nativeTrueLogWriter = nativeTrueLogWriter;
		
		logger = new ClientSessionIdAwareLogger(getClass(),clientSession.getId());
		
		
		trueLogOptions = new TrueLogOptions(clientSession.getOptionService());

		baseStateExecutedListener = (session, state) -> {
			if (StringUtils.isNotEmpty(state.getBrowserDisplayName())) {
				browserTypes.add(state.getBrowserDisplayName());
			}
			if (StringUtils.isNotEmpty(state.getHostName())) {
				hostNames.add(state.getHostName());
			}
			if (StringUtils.isNotEmpty(state.getDeviceName())) {
				deviceNames.add(state.getDeviceName());
			}
		};
		clientSession.addSynchronListener(SessionNotificationType.BASESTATE_EXECUTED, baseStateExecutedListener);
	}

	public void dispose() {
		clientSession.removeListener(baseStateExecutedListener);
		nativeTrueLogWriter.dispose();
	}

	IClientSession getClientSession() {
		return clientSession;
	}


	/**
	 * The underlying truelog Api. For internal use.
	 */
	INativeTruelogWriter getNativeTrueLogWriter() {
		return nativeTrueLogWriter;
	}

	/** The TrueLog options. */
	public TrueLogOptions getTrueLogOptions() {
		return trueLogOptions;
	}

	/**
	 * The default file name of the true log file name.
	 */
	public String getDefaultTrueLogFileName() {
		return defaultTrueLogFileName;
	}


	/**
	 * Starts recording the true log to the file which was specified with the true log file path option.
	 *
	 * @param defaultTrueLogPath
	 *            The defaultTrueLogPath to be used when the option does not specify a custom file name.
	 *
	 * @throws CannotWriteTrueLogFileException
	 *             When the supplied truelog file cannot be written to.
	 */
	public void start(String defaultTrueLogPath) {
		// Clears everything left from a previous run, including the collected browser, host and
		// device names, so one writer can be started again for each new truelog.
		reset();
		// Cleared apart from reset(), which keeps it, so that a stop() result stays readable until
		// the next start.
		actualTrueLogFileName = null;

		try {

			// On the nano agent the truelog goes to a timestamped ".txt" file in the log
			// directory, not to the given path.
			if (EditionUtil.isNanoAgent()) {
				defaultTrueLogPath = getTextTrueLogFileName(defaultTrueLogPath);
			}

			defaultTrueLogFileName = defaultTrueLogPath;
			// The option value is captured here because the final name is computed at stop() from
			// this snapshot, not from the option's value at that moment.
			trueLogFileNameOptionValueAtStart = trueLogOptions.getTrueLogFilePathOptionValue();

			logger.info("defaultTrueLogPath = {}, OPT_TRUELOG_FILEPATH = {}", defaultTrueLogPath, trueLogFileNameOptionValueAtStart);

			// GUI-level truelogs (".xlgs") are written straight to their final file; all others go
			// to a temp file that is renamed at stop(), once the placeholders can be filled in.
			canUseTempDirectory = !isGuiLevelTesting();

			if (canUseTempDirectory) {
				initialFileName = File.createTempFile("truelog", FileUtils.getTruelogExtension()).getAbsolutePath();
			} else {
				initialFileName = TrueLogOptions.calculateAbsoluteTrueLogFileName(defaultTrueLogFileName, trueLogFileNameOptionValueAtStart);
			}
			startDate = new Date();
			logger.info("Start writing TrueLog: '{}'", initialFileName);
			nativeTrueLogWriter.start(defaultTrueLogPath, initialFileName, trueLogOptions.getTrueLogMode(), trueLogOptions.getTruelogInitString());
			// Set only after the native writer has started, so a failed start leaves the writer
			// reporting that nothing is being written.
			isCurrentlyWritingTrueLog = true;
		} catch (IOException e) {
			// The IOException from creating the temp file is not passed on as a cause.
			throw new CannotWriteTrueLogFileException();
		}

	}

	/**
	 * Example: "C:\logs\run.xlg" written at 14:03:05 on 2 March 2024 gives
	 * "<logdir>\run_2024.03.02.14.03.05.txt".
	 */
	private String getTextTrueLogFileName(String defaultTrueLogPath) {
		String name = FilenameUtils.getName(defaultTrueLogPath);

		String timestamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());

		String fileName = FileUtils.removeExtension(name) + "_" + timestamp + ".txt";

		return new File(LogDirectoryUtil.getLogDir(), fileName).getAbsolutePath();
	}

	/**
	 * Checks the live option value, not the snapshot, and runs after defaultTrueLogFileName is set
	 * in start().
	 */
	private boolean isGuiLevelTesting() {
		return hasGuiLevelTestingFileExtension(trueLogOptions.getTrueLogFilePathOptionValue()) || hasGuiLevelTestingFileExtension(defaultTrueLogFileName);
	}

	private boolean hasGuiLevelTestingFileExtension(String trueLogFileName) {
		return StringUtils.endsWith(trueLogFileName, ".xlgs");
	}

	/**
	 * Stops the recording of the truelog.
	 *
	 * @return The absolute file name of the written truelog, or an empty string if no truelog was being written.
	 */
	public String stop() {
		String result = "";
		// Does nothing and returns "" when no truelog is being written, so calling stop() twice is
		// harmless.
		if (isCurrentlyWritingTrueLog()) {
			warnIfScriptIsOpen();
			warnIfTestCaseIsOpen();
			warnIfActionGroupIsOpen();
			// The native writer must finish before the file is moved, or the move would take an
			// incomplete file.
			nativeTrueLogWriter.stop();

			if (canUseTempDirectory) {
				String fileName = calculateTrueLogFileName();
				// If the computed name is invalid, or both move and copy fail, the truelog stays
				// at its temp path, and that path is returned.
				actualTrueLogFileName = moveToTrueLogFile(initialFileName, fileName) ? fileName : initialFileName;
			} else {
				actualTrueLogFileName = initialFileName;
			}

			result = actualTrueLogFileName;

			logger.info("Stop writing TrueLog: '{}'.", result);
			// Resets after the name is computed, because calculateTrueLogFileName needs the
			// collected names and the snapshot fields that reset() clears.
			reset();
		}
		return result;
	}

	/**
	 * Returns the name of the actual file the truelog was written to. This is only possible after the truelog has been written
	 * to disk and not possible during recording.
	 *
	 * @return The name of the actual file the truelog was written to.
	 *
	 * @throws IllegalStateException
	 *             When called during the actual writing of the truelog.
	 */
	public String getActualTrueLogFileName() {
		// Also throws while paused, since pausing leaves this flag set.
		if (isCurrentlyWritingTrueLog) {
			throw new IllegalStateException("This value can only be queried after the truelog has been written to disk");
		}
		return actualTrueLogFileName;
	}

	/**
	 * writes an open test case to the truelog.
	 *
	 * @param testCaseName
	 *            The test case name.
	 * @param nodeText
	 *            The node text to show in the truelog.
	 * @param lineNumber
	 *            The line number of the test case.
	 */
	public void testCaseOpen(String testCaseName, String nodeText, int lineNumber) {
		// Every open/close method does nothing while truelog is disabled or stopped, so calls stay
		// balanced without checks by the caller.
		if (!isWritingTrueLog()) {
			return;
		}

		// A test case that is still open is only warned about, then replaced; it is never closed
		// in the native log.
		warnIfTestCaseIsOpen();
		warnIfActionGroupIsOpen();
		nativeTrueLogWriter.testCaseOpen(nodeText, testCaseName, lineNumber);
		testCaseExecution = new Execution(testCaseName);

	}

	/**
	 * writes a close test case to the truelog.
	 */
	public void testCaseClose() {
		if (!isWritingTrueLog()) {
			return;
		}

		// Unlike actionGroupClose, an unbalanced close here throws instead of being ignored.
		if (testCaseExecution == null) {
			throw new IllegalStateException("Got test case close but no test case was open");
		}
		warnIfActionGroupIsOpen();
		nativeTrueLogWriter.testCaseClose(getElapsedTime(testCaseExecution), testCaseExecution.passed());
		testCaseExecution = null;
	}

	/**
	 * writes an ignored testcase to the truelog.
	 *
	 * @param testCaseName
	 *            The test case name.
	 * @param nodeText
	 *            The node text to show in the truelog.
	 */
	public void testCaseIgnored(String testCaseName, String nodeText) {
		if (!isWritingTrueLog()) {
			return;
		}
		nativeTrueLogWriter.testCaseIgnored(nodeText, testCaseName);
	}

	/**
	 * writes an open script to the truelog.
	 *
	 * @param scriptFile
	 *            The script path.
	 * @param nodeText
	 *            The node text to show in the truelog.
	 */
	public void scriptOpen(String scriptFile, String nodeText) {
		if (!isWritingTrueLog()) {
			return;
		}
		// A script and a test plan cannot both be the root node; testPlanOpen enforces the same
		// rule the other way round.
		if (testPlanExecution != null) {
			throw new IllegalStateException("Script node is not allowed if there is already an test plan as root node.");
		}

		warnIfScriptIsOpen();
		warnIfTestCaseIsOpen();
		warnIfActionGroupIsOpen();
		nativeTrueLogWriter.scriptOpen(nodeText, scriptFile);
		scriptExecution = new Execution(scriptFile);
	}

	/**
	 * writes a close script to the truelog.
	 */
	public void scriptClose() {
		if (!isWritingTrueLog()) {
			return;
		}

		if (!isCurrentlyExecutingScript()) {
			throw new IllegalStateException("Got script close but no test script was open");
		}
		warnIfTestCaseIsOpen();
		warnIfActionGroupIsOpen();
		nativeTrueLogWriter.scriptClose(getElapsedTime(scriptExecution), scriptExecution.passed());
		scriptExecution = null;
	}


	private void warnIfTestCaseIsOpen() {
		if (isCurrentlyExecutingTestCase()) {
			logger.warn("The test case " + testCaseExecution + " is not closed, but is should be.");
		}
	}


	private void warnIfActionGroupIsOpen() {
		if (!actionGroups.isEmpty()) {
			logger.warn("The action groups " + actionGroups + " are not closed, but they should be.");
		}
	}

	private void warnIfScriptIsOpen() {
		if (isCurrentlyExecutingScript()) {
			logger.warn("The script " + scriptExecution + " is not closed, but is should be.");
		}
	}

	/**
	 * writes an open action group to the true log.
	 *
	 * @param actionGroup
	 *            The action group.
	 * @param nodeText
	 *            The node text.
	 */
	public void actionGroupOpen(ActionGroup actionGroup, String nodeText) {
		if (!isWritingTrueLog()) {
			return;
		}
		// Pushed before the native call so that the stack mirrors the native nesting;
		// actionGroupClose pops in LIFO order.
		actionGroups.push(actionGroup);
		nativeTrueLogWriter.actionGroupOpen(nodeText, actionGroup.getTimeoffsetInMs());
	}

	/**
	 * writes a close action group to the true log.
	 */
	public void actionGroupClose() {
		if (!isWritingTrueLog()) {
			return;
		}
		// An extra close with no open group is silently ignored.
		if (!actionGroups.isEmpty()) {
			Execution currentActionGroup = actionGroups.pop();

			nativeTrueLogWriter.actionGroupClose(getElapsedTime(currentActionGroup), currentActionGroup.passed());

		}
	}

	/**
	 * writes a test plan open node.
	 *
	 * @param planName
	 *            The plan name.
	 * @param nodeText
	 *            The node text.
	 */
	public void testPlanOpen(String planName, String nodeText) {
		if (!isWritingTrueLog()) {
			return;
		}
		if (scriptExecution != null) {
			throw new IllegalStateException("Script node is not allowed if there is already an test plan as root node.");
		}
		nativeTrueLogWriter.testPlanOpen(nodeText, planName);
		testPlanExecution = new Execution(planName);
	}

	/**
	 * writes the close node of a test plan.
	 */	
	public void testPlanClose() {
		if (!isWritingTrueLog()) {
			return;
		}
		if (testPlanExecution == null) {
			throw new IllegalStateException("Got test plan close but no test plan was open");
		}
		nativeTrueLogWriter.testPlanClose(getElapsedTime(testPlanExecution), testPlanExecution.passed());
		testPlanExecution = null;
	}


	/**
	 * Returns true while the truelog is written to disk.
	 *
	 * @return The flag.
	 */
	public boolean isCurrentlyWritingTrueLog() {
		return isCurrentlyWritingTrueLog;
	}


	/**
	 * Returns if we are currently executing a test plan.
	 *
	 * @return The flag.
	 */
	public boolean isCurrentlyExecutingTestPlan() {
		return testPlanExecution != null;
	}

	/**
	 * Returns if we are currently executing a test script.
	 *
	 * @return The flag.
	 */
	public boolean isCurrentlyExecutingScript() {
		return scriptExecution != null;
	}

	/**
	 * Returns if we are currently executing a test case.
	 *
	 * @return The flag.
	 */
	public boolean isCurrentlyExecutingTestCase() {
		return testCaseExecution != null;
	}

	/**
	 * Gets the current test case. Might be <code>null</code> if no test case is currently executed.
	 *
	 * @return The current test case.
	 */
	public Execution getCurrentTestCase() {
		return testCaseExecution;
	}

	/**
	 * Get all curerently open action groups. Returns a copy.
	 *
	 * @return All open action groups.
	 */
	public Stack<ActionGroup> getCurrentActionGroups() {
		Stack<ActionGroup> result = new Stack<ActionGroup>();
		result.addAll(actionGroups);
		return result;
	}

	/**
	 * Returns true if action statements should be logged to the true log
	 *
	 * @return The flag.
	 */
	public boolean shouldLogActions() {
		return isWritingTrueLog() && !isTrueLogPaused();
	}

	/**
	 * Convenient method to close all open action groups.
	 */
	public void closeAllActionGroups() {
		// the get method creates a copy of the internal stack
		int numberOfActionGroups = getCurrentActionGroups().size();

		// The count is taken once, up front, because actionGroupClose shrinks the stack; this does
		// nothing when truelog is not being written.
		for (int i = 0; i < numberOfActionGroups; i++) {
			actionGroupClose();
		}
	}

	/**
	 * Marks all currently running items (test case, script, test plan, actions groups) as failed.
	 */
	@Override
	public void markCurrentTestStatusAsFailed() {
		// Action groups go first, then the test case, script and plan; the null ones among those
		// three are skipped below.
		List<Execution> executions = new ArrayList<>(actionGroups);
		executions.addAll(Arrays.asList(testCaseExecution, scriptExecution, testPlanExecution));
		for (Execution execution : executions) {
			if (execution != null) {
				execution.markAsFailed();
			}
		}
	}

	/**
	 * Resets the internal state of this class.
	 */
	private void reset() {
		// This does not touch startDate or actualTrueLogFileName.
		isCurrentlyWritingTrueLog = false;
		testCaseExecution = null;
		scriptExecution = null;
		testPlanExecution = null;
		initialFileName = null;
		defaultTrueLogFileName = null;
		trueLogFileNameOptionValueAtStart = null;
		browserTypes.clear();
		hostNames.clear();
		deviceNames.clear();
		actionGroups.clear();
	}

	/**
	 * Returns true while the truelog is paused
	 */
	private boolean isTrueLogPaused() {
		return trueLogOptions.isTrueLogPaused();
	}

	/**
	 * Returns true if the true log is currently written. This is the case if true log is enabled and we are currently
	 * writing the true log.
	 *
	 * @see #isCurrentlyWritingTrueLog()
	 * @see TrueLogOptions#isTrueLogEnabled()
	 */
	public boolean isWritingTrueLog() {
		return trueLogOptions.isTrueLogEnabled() && isCurrentlyWritingTrueLog;
	}


	/**
	 * Converts the current elapsed time into a string which is to be logged in the infopane.
	 */
	private List<NamedValue> getElapsedTime(Execution execution) {
		return Arrays.asList(new NamedValue(Messages.TrueLogWriter_ElapsedTime, execution.getElapsedTimeString()));
	}

	/**
	 * Calculates the true log file name by substituting the placeholders in the predefined file name.
	 *
	 * @return The true log file name to write, or <code>null</code> if the file name is invalid.
	 */
	private String calculateTrueLogFileName() {
		// Uses the defaults captured at start, then fills in the device, host and browser names
		// collected during the run plus the start date.
		String fileName = TrueLogOptions.calculateAbsoluteTrueLogFileName(defaultTrueLogFileName, trueLogFileNameOptionValueAtStart);
		fileName = new TrueLogPlaceholderParser().replacePlaceholders(fileName, buildFileNamePart(deviceNames), buildHostName(), buildFileNamePart(browserTypes),
				startDate);
		// Enforce the correct true log extension
		fileName = TrueLogFile.ensureCorrectExtension(fileName);
		String result = TrueLogFile.getWritableTrueLogFileName(fileName);
		if (result == null) {
			logger.warn("Invalid TrueLog file name '{}'", new File(fileName).getAbsolutePath());
		}
		return result;
	}

	/**
	 * Builds the host name for the filename. If the list of host names is empty, uses the name of the local host.
	 *
	 * @return The host name part
	 */
	private String buildHostName() {
		// The sets are sorted, so the joined names are stable; for example {"a","b"} becomes
		// "a_b".
		String hostname = StringUtils.join(hostNames, "_");
		if (hostname.isEmpty()) {
			hostname = SystemUtil.getHostNameForLocalHost();
		}
		return FileUtils.trimInvalidFileNameChars(hostname);
	}

	/**
	 * Builds automatically a full filename. It trims invalid characters.
	 *
	 * @param part
	 *            The part to build.
	 * @return The correct filename.
	 */
	private static String buildFileNamePart(SortedSet<String> part) {
		return FileUtils.trimInvalidFileNameChars(StringUtils.join(part, "_"));
	}

	/**
	 * Moves the truelog file from the temporary location where it was recorded to the final location where its requested to
	 * be recorded.
	 *
	 * @param src
	 *            The temporary location where truelog is recorded.
	 * @param dest
	 *            The final location where the truelog now has to be moved.
	 * @return true if moved successfully, false otherwise.
	 */
	private boolean moveToTrueLogFile(String src, String dest) {
		// If the truelog filename is invalid, just stick with the temp file name
		if (StringUtils.isEmpty(dest)) {
			return false;
		}
		File srcFile = new File(src);
		File destFile = new File(dest);
		// The move is tried up to 10 times (the argument) before it falls back to copying.
		if (!TrueLogFile.moveFile(srcFile, destFile, 10)) {
			// Moving failed, so fall back to copying the file; if that fails too, stick with the temp file.
			try {
				org.apache.commons.io.FileUtils.copyFile(srcFile, destFile);
				// Delete the temp file on exit.
				srcFile.deleteOnExit();
			} catch (IOException ex) {
				logger.warn("Failed to move TrueLog file to '{}': {}", destFile.getAbsolutePath(), ex.getMessage());
				return false;
			}
		}
		logger.info("Truelog file was successfully moved to '{}'", dest);
		return true;
	}

	public long getNumberOfOpenTrueLogSections() {
		return getTrueLogSections().count();
	}

	/**
	 * @return Returns the innermost open section in the action group stack, the one actionGroupClose closes next. Empty if no section is currently open.
	 */
	public Optional<TrueLogSection> getCurrentTrueLogSection() {
		return getTrueLogSections().reduce((older, newer) -> newer);
	}

	private Stream<TrueLogSection> getTrueLogSections() {
		// Only action groups that are TrueLogSections count; a Stack streams from the bottom
		// (oldest) to the top (newest).
		return actionGroups.stream().filter(TrueLogSection.class::isInstance).map(TrueLogSection.class::cast);
	}



}
