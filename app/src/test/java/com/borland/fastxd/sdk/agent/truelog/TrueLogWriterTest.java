/*
 * Drives TrueLogWriter and TrueLogStatementFactory through whole runs and checks which calls reach
 * the native writer, along with the log name that placeholders and options produce. setUp builds
 * every service as an AgentStandIn proxy that answers only the methods named on it, and options
 * come from a map that tests change before starting the writer. The native writer's start answer
 * calls recordTo with start's second argument, and the tests read that file back, taking the
 * method name from each line up to its first '('. Listeners that the writer registers with the
 * session are collected so that a test can pass it execution details.
 */
package com.borland.fastxd.sdk.agent.truelog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.types.AssetFile;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.agent.AgentStandIn;
import com.borland.fastxd.sdk.agent.ISpyProvider;
import com.borland.fastxd.sdk.agent.asset.verification.ImageVerficationResult;
import com.borland.fastxd.sdk.agent.asset.verification.ImageVerification;
import com.borland.fastxd.sdk.agent.clientsession.BaseStateExecuted;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.clientsession.ISessionStateListener;
import com.borland.fastxd.sdk.agent.option.IOptionService;
import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.agent.service.IAgent;
import com.borland.fastxd.sdk.agent.service.IScreenshotService;
import com.borland.fastxd.sdk.agent.service.InvokeObject;
import com.borland.fastxd.sdk.agent.truelog.InvokeActionStatement.ActionScreenshotMode;
import com.borland.fastxd.sdk.common.truelog.INativeTruelogWriter;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.util.FileUtils;
import com.borland.util.LogDirectoryUtil;
import com.borland.util.Pair;
import com.borland.util.VersionInfoProperties;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A TrueLog written through the statement factory to a native writer stand-in that records
 * what it is told into the file it is started on; the log ends where the options say.
 */
class TrueLogWriterTest {

    /**
     * JUnit supplies a new temporary directory for each test; every log and image file is written
     * there.
     */
    @TempDir
    File dir;
    /**
     * getOption reads from this map when it is called, so values a test puts in before start take
     * effect.
     */
    private final Map<String, Object> options = new HashMap<>();
    /**
     * Filled by the addSynchronListener answer from its second argument; the first test calls the
     * first entry to deliver browser details.
     */
    private final List<ISessionStateListener> listeners = new ArrayList<>();
    private TrueLogWriter writer;
    private TrueLogStatementFactory factory;

    @BeforeEach
    void setUp() {
        // The last test sets this to 0, and then only start and stop are recorded.
        options.put("OPT_TRUELOG_MODE", 2);
        options.put("OPT_PAUSE_TRUELOG", false);
        // Stored as the enum's ordinal, not the enum value.
        options.put("OPT_TRUELOG_SCREENSHOT_MODE", ScreenshotMode.ActiveWindow.ordinal());
        options.put("OPT_TRUELOG_SCREENSHOT_DIRECTORY", "");
        options.put("OPT_TRUELOG_INITSTRING", "");
        // Each answer gets the call's arguments, so getOption returns the map value for its first
        // argument.
        IOptionService optionService = new AgentStandIn(null).answer("getOption", a -> options.get(a[0]))
            .create(IOptionService.class);
        IClientSession session = new AgentStandIn(null).answer("getId", a -> ClientSessionId.defaultSessionId())
            .answer("getOptionService", a -> optionService)
            .answer("getSpyProvider", a -> new AgentStandIn(null).create(ISpyProvider.class))
            .answer("addSynchronListener", a -> listeners.add((ISessionStateListener) a[1]))
            .create(IClientSession.class);
        AgentStandIn nativeWriter = new AgentStandIn(null);
        nativeWriter.answer("start", a -> {
            // Later calls to the native writer are recorded in the file whose path is start's
            // second argument, so the path the writer passes decides where the tests find the
            // record.
            nativeWriter.recordTo(new File((String) a[1]));
            return null;
        });
        // the screenshot source writes the image file it is asked for
        IScreenshotService screenshots = new AgentStandIn(null).answer("createTruelogScreenshot", a -> {
            // Writes the requested image file and reports a 100 by 50 area at the origin.
            write(new File((String) a[0]), "image");
            return new Rect(0, 0, 100, 50);
        }).create(IScreenshotService.class);
        IAgent agent = new AgentStandIn(null).create(IAgent.class);
        IPlaybackStatusService playbackStatus = new AgentStandIn(null).create(IPlaybackStatusService.class);
        writer = new TrueLogWriter(session, nativeWriter.create(INativeTruelogWriter.class));
        // The factory writes through the same writer and gets screenshots through a
        // ScreenshotProvider built over the screenshot answer above.
        factory = new TrueLogStatementFactory(session, writer, agent,
            new ScreenshotProvider(session, agent, screenshots, playbackStatus), playbackStatus);
    }

    @Test
    void writesTheLogAndMovesItToTheNameBuiltFromThePlaceholders() throws Exception {
        // This property is not cleared afterwards; the placeholder test sets the same value.
        System.setProperty("truelog.run", "nightly");
        // As the expected name shows, HOSTNAME becomes srv1 from the execution details,
        // BROWSER_TYPE becomes Firefox, the property gives nightly, and INDEX stays empty because
        // no file of that name exists yet.
        options.put("OPT_TRUELOG_FILEPATH", new File(dir, "{HOSTNAME}_{BROWSER_TYPE}_{SYSTEM_PROPERTY:truelog.run}{INDEX}.xlg").getPath());
        // start gets a default path, but stop is expected to return the name built from the
        // option.
        writer.start(new File(dir, "default.xlg").getPath());
        // Passes browser execution details to the first registered listener; the placeholders
        // above are filled from them.
        listeners.get(0).onState(null, BaseStateExecuted.forBrowserExecution(BrowserType.Firefox,
            Pair.create("srv1", "desk"), "Windows", false, "10", "115"));

        writer.testPlanOpen("plan.pln", "Plan");
        writer.testPlanClose();
        writer.scriptOpen("script.t", "Script");
        writer.testCaseOpen("login", "Test case login", 12);
        writer.actionGroupOpen(new ActionGroup("Group"), "Group");
        // A section is recorded as a second actionGroupOpen inside the group.
        factory.createOpenTrueLogSectionStatement("Section").writeToTrueLogFile();
        InvokeObject button = new InvokeObject(new ObjectHandle(1, 2));
        InvokeActionStatement click = factory.createActionStatement(null, button, "Click OK", "PushButton", "Click", "",
            CallStack.EMPTY, ActionScreenshotMode.DEFAULT);
        click.invokeSucceeded(null);
        // Expected to record logAction followed by two logScreenshot calls.
        click.writeToTrueLogFile();
        ImageVerification logo = new ImageVerification();
        logo.setName("Logo");
        logo.setObjectHandle(button.getObjectHandle());
        AbstractActionStatement verification = factory.createVerificationStatement(logo, new AssetFile("<expected/>"),
            CallStack.EMPTY, false);
        // Expected to record logVerificationAsset and one logScreenshot.
        verification.invokeSucceeded(new ImageVerficationResult());
        verification.writeToTrueLogFile();
        // Closing the section gives the first actionGroupClose.
        factory.createCloseCurrentTrueLogSectionStatement().writeToTrueLogFile();
        // The call-stack string is expected to reappear in the error's logAction, followed by a
        // screenshot.
        factory.createScriptErrorStatement("Boom", CallStack.from4TestCallStackString("main|script.t|14")).writeToTrueLogFile();
        writer.actionGroupClose();
        writer.testCaseClose();
        writer.scriptClose();
        // Returns the path the log ends up at, here the one built from the placeholders.
        String log = writer.stop();

        assertEquals(new File(dir, "srv1_Firefox_nightly.xlg").getPath(), log);
        assertEquals(log, writer.getActualTrueLogFileName());
        List<String> lines = Files.readAllLines(new File(log).toPath());
        // Nineteen calls in order; only the names are compared, the arguments are checked line by
        // line below.
        assertEquals(Arrays.asList("start", "testPlanOpen", "testPlanClose", "scriptOpen", "testCaseOpen", "actionGroupOpen",
            "actionGroupOpen", "logAction", "logScreenshot", "logScreenshot", "logVerificationAsset", "logScreenshot",
            "actionGroupClose", "logAction", "logScreenshot", "actionGroupClose", "testCaseClose", "scriptClose", "stop"),
            lines.stream().map(line -> line.substring(0, line.indexOf('('))).collect(Collectors.toList()));
        // The start line ends with this option string; the nano edition test expects ;1;1; in
        // place of ;0;1;.
        assertTrue(lines.get(0).endsWith(", All, STOptions;0;1;)"));
        assertTrue(lines.get(2).endsWith(", true)"));
        assertTrue(lines.get(7).startsWith("logAction(Click OK, [Action=PushButton.Click(), Elapsed time="));
        assertTrue(lines.get(10).startsWith("logVerificationAsset(Verification Logo, [Message=Verification Logo passed."));
        assertTrue(lines.get(13).startsWith("logAction(Boom, [Error=Boom], false, main|script.t|14|"));
        // the error fails the open test case and script, the closed plan stays passed
        assertTrue(lines.get(16).endsWith(", false)"));
        assertTrue(lines.get(17).endsWith(", false)"));
        // A second stop without a new start is expected to return an empty string.
        assertEquals("", writer.stop());
    }

    @Test
    void placeholdersAndTheFilePathOptionGiveTheLogName() throws Exception {
        TrueLogPlaceholderParser parser = new TrueLogPlaceholderParser();
        System.setProperty("truelog.suite", "smoke");
        System.setProperty("truelog.run", "nightly");
        // With a yyyy format, Date(0) is expected to give 1970.
        parser.setTimestampFormat("yyyy");
        // smoke and nightly come from the properties, the unset environment variable adds nothing,
        // Pixel fills DEVICENAME, and INDEX is empty because no file exists yet.
        String name = parser.replacePlaceholders(new File(dir, "{SYSTEM_PROPERTY:truelog.suite}-{SYSTEM_PROPERTY:truelog.run}"
            + "{ENVIRONMENT_VARIABLE:TESTAGENT_NO_SUCH_VARIABLE}_{DEVICENAME}_{TIMESTAMP}{INDEX}.xlg").getPath(), "Pixel", "srv1", "", new Date(0));
        assertEquals(new File(dir, "smoke-nightly_Pixel_1970.xlg").getPath(), name);
        // a value is put in as it is, even one that names a placeholder
        System.setProperty("truelog.loop", "{SYSTEM_PROPERTY:truelog.loop}");
        assertEquals("{SYSTEM_PROPERTY:truelog.loop}-nightly.xlg", parser.replacePlaceholders(
            "{SYSTEM_PROPERTY:truelog.loop}-{SYSTEM_PROPERTY:truelog.run}.xlg", "", "", "", new Date()));
        write(new File(name), "old log");
        write(new File(dir, "smoke-nightly_Pixel_1970(1).xlg"), "older log");
        // The plain name and (1) already exist, so INDEX becomes (2).
        assertEquals(new File(dir, "smoke-nightly_Pixel_1970(2).xlg").getPath(), parser.replacePlaceholders(
            new File(dir, "smoke-nightly_Pixel_1970{INDEX}.xlg").getPath(), "", "", "", new Date()));
        // text between the index and the extension: the numbered logs are counted as well
        write(new File(dir, "run_Pixel.xlg"), "old log");
        write(new File(dir, "run(1)_Pixel.xlg"), "older log");
        // INDEX sits before _Pixel here, and run.xlg-style names with (1) are still counted,
        // giving (2).
        assertEquals(new File(dir, "run(2)_Pixel.xlg").getPath(), parser.replacePlaceholders(
            new File(dir, "run{INDEX}_{DEVICENAME}.xlg").getPath(), "Pixel", "", "", new Date()));

        String defaultPath = new File(dir, "default.xlg").getPath();
        // An empty option keeps the default path unchanged.
        assertEquals(defaultPath, TrueLogOptions.calculateAbsoluteTrueLogFileName(defaultPath, ""));
        // A relative file path, even with an upper-case extension, is expected to resolve against
        // the default log's directory and come back absolute.
        assertEquals(new File(dir, "logs/run.XLG").getAbsolutePath(),
            TrueLogOptions.calculateAbsoluteTrueLogFileName(defaultPath, "logs/run.XLG"));
        File otherDir = new File(dir, "other");
        // An absolute path without an extension is treated as a directory, and the default file
        // name is added to it.
        assertEquals(new File(otherDir, "default.xlg").getPath(),
            TrueLogOptions.calculateAbsoluteTrueLogFileName(defaultPath, otherDir.getPath()));
        // A relative path without an extension is expected to be rejected.
        assertThrows(IllegalStateException.class, () -> TrueLogOptions.calculateAbsoluteTrueLogFileName(defaultPath, "other"));
    }

    @Test
    void theNanoAgentWritesATextLogThatKeepsItsExtension() throws Exception {
        // Marks the edition as the nano agent in the version file, which the OPEN_AGENT_HOME
        // property below then points to.
        write(new File(dir, VersionInfoProperties.FILE_NAME), VersionInfoProperties.KEY_EDITION + "=" + VersionInfoProperties.EDITION_NANO_AGENT);
        System.setProperty(FileUtils.OPEN_AGENT_HOME, dir.getPath());
        LogDirectoryUtil.overrideLogFilePath(new File(dir, "agent.log").getPath());
        try {
            options.put("OPT_TRUELOG_FILEPATH", "");
            writer.start(new File(dir, "run.xlg").getPath());
            String log = writer.stop();
            // The text log is expected to be named run_ followed by digits and dots, with a .txt
            // extension.
            assertTrue(log.matches(".*run_[0-9.]+\\.txt"), log);
            assertTrue(Files.readAllLines(new File(log).toPath()).get(0).endsWith(", All, STOptions;1;1;)"));
        } finally {
            // Both overrides are undone in finally so that later tests do not see the nano edition
            // or the changed log path.
            System.clearProperty(FileUtils.OPEN_AGENT_HOME);
            LogDirectoryUtil.removeOverriddenLogFilePath();
        }
    }

    @Test
    void sectionsCloseInnermostFirstAndAnOffLogKeepsOnlyStartAndStop() throws Exception {
        options.put("OPT_TRUELOG_FILEPATH", new File(dir, "sections.xlg").getPath());
        writer.start(new File(dir, "default.xlg").getPath());
        // Closing a test case that was never opened is expected to throw.
        assertThrows(IllegalStateException.class, () -> writer.testCaseClose());
        writer.testPlanOpen("plan.pln", "Plan");
        // A script cannot be opened while a test plan is open.
        assertThrows(IllegalStateException.class, () -> writer.scriptOpen("script.t", "Script"));
        factory.createOpenTrueLogSectionStatement("Outer").writeToTrueLogFile();
        factory.createOpenTrueLogSectionStatement("Inner").writeToTrueLogFile();
        // The section opened last is the current one.
        assertEquals("Inner", writer.getCurrentTrueLogSection().get().getName());
        CloseCurrentTrueLogSectionStatement close = factory.createCloseCurrentTrueLogSectionStatement();
        // An end time one minute ahead, set only on this close statement.
        close.setTrueLogSectionEndTimestamp(System.currentTimeMillis() + 60000);
        close.writeToTrueLogFile();
        // the end time belongs to the closed inner section, the outer one is still running
        assertEquals("Outer", writer.getCurrentTrueLogSection().get().getName());
        // Still under 60000 ms, so the one-minute end time did not reach Outer.
        assertTrue(writer.getCurrentTrueLogSection().get().getElapsedTime() < 60000);
        // Outer is still open when stop is called.
        assertEquals(1, writer.getNumberOfOpenTrueLogSections());
        writer.stop();

        // The same writer is started again after stop, now with mode 0 and a new file.
        options.put("OPT_TRUELOG_MODE", 0);
        options.put("OPT_TRUELOG_FILEPATH", new File(dir, "off.xlg").getPath());
        writer.start(new File(dir, "default.xlg").getPath());
        writer.scriptOpen("script.t", "Script");
        writer.testCaseOpen("login", "Test case login", 12);
        assertFalse(writer.isWritingTrueLog());
        String log = writer.stop();
        List<String> calls = Files.readAllLines(new File(log).toPath()).stream()
            .map(line -> line.substring(0, line.indexOf('('))).collect(Collectors.toList());
        // Even with a script and test case opened, only start and stop reach the native writer.
        assertEquals(Arrays.asList("start", "stop"), calls);
    }

    private static void write(File file, String content) {
        try {
            Files.write(file.toPath(), content.getBytes());
        } catch (IOException e) {
            // Turns the checked IOException into an unchecked one so the helper can be called from
            // the screenshot answer's lambda.
            throw new IllegalStateException(e);
        }
    }
}
