package com.borland.fastxd.sdk.common.communication;

import static org.junit.jupiter.api.Assertions.*;

import com.borland.fastxd.common.types.*;
import com.borland.fastxd.sdk.common.basecomm.*;
import com.borland.fastxd.sdk.common.basecomm.exception.CommunicationTimeout;
import com.borland.fastxd.sdk.common.basecomm.types.LogRecord;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.exception.InternalException;
import com.borland.fastxd.sdk.common.exception.InvalidHandleException;
import com.borland.fastxd.sdk.common.exception.InvalidItemIdentifierException;
import com.borland.fastxd.sdk.common.syncexec.DefaultExecManagerInitializer;
import com.borland.fastxd.sdk.common.techdomainplugin.ConfigurationElement;
import com.borland.fastxd.sdk.common.techdomainplugin.Extension;
import com.borland.fastxd.sdk.common.types.LinkObject;
import java.util.*;
import java.util.concurrent.*;
import java.util.logging.Level;
import org.junit.jupiter.api.*;

/**
 * An agent end (CommSocketServer started through CommServerUtil) and a client end
 * (SocketCommunicator) talk NgProtocol over 127.0.0.1; the test plays both message dispatchers.
 */
class CommSocketServerTest {
	/**
	 * Each side puts what it receives in its own queue, so the test thread can wait on it with a
	 * timeout.
	 */
	private final BlockingQueue<Object> mAgentReceived = new LinkedBlockingQueue<>();
	private final BlockingQueue<Object> mClientReceived = new LinkedBlockingQueue<>();
	private MessageDispatchQueue mAgentQueue;
	private BasicMessageDispatchQueue mClientQueue;
	private CommSocketServer mServer;
	private SocketCommunicator mClient;

	/** The agent side: echoes, answers asynchronous messages with an event, and throws on request. */
	private final IMessageDispatcher mAgent = new IMessageDispatcher() {
		public void acceptedConnection(ICommunicator connection) {}
		public void shutdownConnection(ICommunicator connection) {}
		public void dispatchMessage(ICommunicator comm, Message msg) throws Throwable {
			List<Object> params = msg.getParameters();
			switch ((String) params.get(0)) {
			// The command name is left out of the reply, so reply parameter i lines up with sent
			// parameter i.
			case "echo": Message reply = msg.createReply(); reply.addAllParams(params.subList(1, params.size())); comm.sendReply(reply); return;
			// The agent records the value and sends it straight back to the client as an
			// asynchronous event.
			case "notify": mAgentReceived.add(params.get(1)); Message event = comm.createMessage(); event.addParam(params.get(1)); comm.sendAsynchron(event); return;
			// Exceptions thrown here travel back to the caller. Typed ones keep their type and
			// content, while a plain one arrives as InternalException.
			case "item": throw new InvalidItemIdentifierException(new ItemIdentifier("row", 3));
			case "handle": throw new InvalidHandleException(42);
			case "plain": throw new IllegalStateException("boom");
			// This branch sleeps 800 ms before replying, which outlasts the 200 ms timeout of the
			// slow call.
			default: Thread.sleep(800); comm.sendReplyTo(msg);
			}
		}
	};

	@BeforeEach
	void connect() {
		mAgentQueue = new MessageDispatchQueue(mAgent, NgProtocol.getInstance(), new DefaultExecManagerInitializer(), "agent dispatch");
		mServer = new CommSocketServer(mAgentQueue, 5000, 0, "test agent");
		// The server has to be started before the client connects.
		CommServerUtil.startCommServer("test agent", mServer);
		IMessageDispatcher client = new IMessageDispatcher() {
			public void acceptedConnection(ICommunicator connection) {}
			public void shutdownConnection(ICommunicator connection) {}
			public void dispatchMessage(ICommunicator comm, Message msg) { mClientReceived.add(msg.getParameters().get(0)); }
		};
		mClientQueue = new BasicMessageDispatchQueue(client, NgProtocol.getInstance(), new DummyExecManagerInitializer(), "client dispatch");
		mClient = new SocketCommunicator(mClientQueue, 5000, new Slf4JLogger(getClass()));
		// The client connects to the port the server reports once it has started.
		mClient.connect("127.0.0.1", mServer.getServerPort());
	}

	@AfterEach
	void disconnect() {
		mServer.shutdown();
		mClientQueue.shutdown();
		mAgentQueue.shutdown();
	}

	private Message call(Object... params) {
		Message msg = mClient.createMessage();
		// The reply must come back typed AGENT_TO_CLIENT.
		msg.setMessageType(MessageType.CLIENT_TO_AGENT.getId());
		msg.getParameters().addAll(Arrays.asList(params));
		return mClient.sendSynchron(msg);
	}

	@Test
	void everyRegisteredTypeComesBackEqual() {
		ObjectDefinition od = new ObjectDefinition(7, 2);
		od.setCommonClass("PushButton");
		od.setRect(new Rect(1, 2, 30, 40));
		od.setLinkedSpyObjectDef(new ObjectDefinition(8, 3));
		Node root = new Node("//Window");
		root.addChild(new Node("@caption='Ok'"));
		ObjectDefinitionNode odNode = new ObjectDefinitionNode(od);
		odNode.addChild(new ObjectDefinitionNode(new ObjectDefinition(9, 2)));
		ObjectDefinitionPath path = new ObjectDefinitionPath();
		path.prependObjectDefinition(new ObjectDefinition(9, 2));
		path.prependObjectDefinition(od);
		ItemPath itemPath = new ItemPath();
		itemPath.setItemItentifiers(new ArrayList<>(Arrays.asList(new ItemIdentifier("a", 1), new ItemIdentifier(2))));
		LocatorInfo locator = new LocatorInfo(2, 7, "PushButton", new ArrayList<>(Arrays.asList(new LocatorAttribute("caption", "Ok", true, 2))), 1, true);
		LinkObject link = new LinkObject();
		link.setOSHandle(99L);
		link.setRect(new Rect(0, 0, 5, 5));
		link.setCustomAttributes(new ArrayList<>(Arrays.asList(new NamedValue("k", "v"))));
		// The list covers non-ASCII text, every boxed primitive width, null, a byte array and each
		// registered type, nested ones included, so one call checks them all.
		List<Object> sent = Arrays.asList("text \u00e4\u20ac", 1, true, 2L, (short) 3, new byte[] { 1, 2 }, null, (byte) 4, 1.5,
				new NamedValue("n", Arrays.asList(1, "x")), Collections.singletonMap("key", 5), new Date(1234567L),
				od, new Tree(root), root, odNode, path, new Point(3, 4), new Rect(1, 2, 3, 4), new Range(1, 9),
				new TextPosition(1, 2), new TextRange(new TextPosition(1, 2), new TextPosition(3, 4)), new Color(1, 2, 3, 4),
				new ClassMapMember("PushButton", "Click"), new ItemIdentifier("row", 3), itemPath, new ModifierKeyState(true, false, true),
				new TechDomainKeyData(65, 30, 'a', new ModifierKeyState(false, true, false), true), new LocatorAttribute("id", "x"),
				locator, new ObjectHandle("PushButton", 2, 7), new FindOptions(true, 500), new Image("shot", new byte[] { 5 }),
				new AssetFile("/a/b.xml", "<x/>", "ns"), new RecordedObject("map.ok", Arrays.asList(locator), Arrays.asList(locator), Arrays.asList(locator)),
				link);
		List<Object> params = new ArrayList<>(sent);
		params.add(0, "echo");
		Message reply = call(params.toArray());
		assertEquals(MessageType.AGENT_TO_CLIENT.getId(), reply.getMessageType());
		assertEquals(sent.size(), reply.getParameters().size());
		for (int i = 0; i < sent.size(); i++) {
			// Arrays compare by identity under equals, so the byte array is checked by content.
			if (sent.get(i) instanceof byte[])
				assertArrayEquals((byte[]) sent.get(i), (byte[]) reply.getParameters().get(i));
			else
				assertEquals(sent.get(i), reply.getParameters().get(i), "parameter " + i);
		}
		// definitions are equal by spy id and handle; their attributes and linked definition come back too
		assertEquals(od.toString(), reply.getParameters().get(sent.indexOf(od)).toString());
	}

	@Test
	void typesWithoutEqualsKeepTheirContent() {
		TextInfo text = new TextInfo();
		text.setRequestPosition(new Point(1, 1));
		text.setDeviceContextOrigin(new Point(0, 0));
		text.setText("Hello");
		text.setCharPositions(Arrays.asList(new CharacterPositionInfo(0, 7), new CharacterPositionInfo(7, 12)));
		ConfigurationElement child = new ConfigurationElement("child", "c");
		ConfigurationElement element = new ConfigurationElement("loadparameters", "v");
		element.setAttribute("name", "swing");
		element.addChild(child);
		Extension extension = new Extension("loadparameters");
		extension.addRootConfigurationElement(element);
		LogRecord log = new LogRecord(Level.WARNING, "careful", "agent", null);
		// "end" comes after the other values and shows that the stream stayed in step after
		// decoding them.
		List<Object> back = call("echo", text, new MatchData(true, new Rect(1, 2, 3, 4), null, 97), extension, log, "end").getParameters();
		TextInfo textBack = (TextInfo) back.get(0);
		// TextInfo has no equals of its own, so its fields are compared one by one.
		assertEquals(Arrays.asList("Hello", new Point(1, 1), text.getCharPositions()), Arrays.asList(textBack.getText(), textBack.getRequestPosition(), textBack.getCharPositions()));
		MatchData match = (MatchData) back.get(1);
		assertEquals(Arrays.asList(true, new Rect(1, 2, 3, 4), 97), Arrays.asList(match.isSuccess(), match.getRect(), match.getConfidence()));
		assertEquals(extension.toString(), back.get(2).toString());
		assertEquals(Arrays.asList(Level.WARNING, "careful", "agent"), Arrays.asList(((LogRecord) back.get(3)).getLevel(), ((LogRecord) back.get(3)).getMessage(), ((LogRecord) back.get(3)).getLoggerName()));
		assertEquals("end", back.get(4));
	}

	@Test
	void asynchronousMessagesTravelBothWays() throws Exception {
		Message msg = mClient.createMessage();
		msg.getParameters().addAll(Arrays.asList("notify", new Point(5, 6)));
		// No reply is awaited. The agent's event reaches the client through its dispatcher.
		mClient.sendAsynchron(msg);
		assertEquals(new Point(5, 6), mAgentReceived.poll(5, TimeUnit.SECONDS));
		assertEquals(new Point(5, 6), mClientReceived.poll(5, TimeUnit.SECONDS));
	}

	@Test
	void errorsComeBackAsTheirTypeAndTimeoutsEndTheCall() {
		assertEquals(new ItemIdentifier("row", 3), assertThrows(InvalidItemIdentifierException.class, () -> call("item")).getItem());
		assertEquals(42, assertThrows(InvalidHandleException.class, () -> call("handle")).getHandle());
		assertTrue(assertThrows(InternalException.class, () -> call("plain")).getMessage().contains("boom"));
		// The call carries its own timeout, shorter than the agent's delay.
		SynchronCall slow = new SynchronCall(mClient.createMessage());
		slow.getMessage().addParam("slow");
		slow.setTimeout(200);
		long start = System.currentTimeMillis();
		assertThrows(CommunicationTimeout.class, () -> mClient.sendSynchron(slow));
		// Finishing well under the 800 ms delay shows that the call gave up at the timeout instead
		// of waiting for the late reply.
		assertTrue(System.currentTimeMillis() - start < 700);
		// The connection can still be used after a call has timed out.
		assertNotNull(call("echo"));
	}
}
