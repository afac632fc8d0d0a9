package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.IDisposable;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.clientsession.IClientSessionListener;
import com.borland.fastxd.sdk.agent.clientsession.IClientSessionProvider;
import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.agent.service.IAgent;
import com.borland.fastxd.sdk.agent.service.IScreenshotService;
import com.borland.fastxd.sdk.common.truelog.INativeTrueLogWriterFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * A provider for true log writer dependent on a specific client session.
 *
 * @param <Writer>
 *            The wished true log writer.
 */
public abstract class TrueLogWriterProvider<Writer extends ITrueLogWriter & IDisposable> implements IClientSessionListener {

	/** The managed client session specific true log writer */
	private final Map<IClientSession, Writer> trueLogWriters = new HashMap<>();

	/** The true log writer factory */
	private final INativeTrueLogWriterFactory trueLogWriterFactory;

	/** The screen shot service */
	private final IScreenshotService screenshotService;

	/** The client session provider */
	protected final IClientSessionProvider clientSessionProvider;

	/** The agent */
	protected final IAgent agent;

	/** The playback status service */
	protected final IPlaybackStatusService playbackStatusService;

	public TrueLogWriterProvider(IClientSessionProvider clientSessionProvider, INativeTrueLogWriterFactory trueLogWriterFactory, IAgent agent,
			IScreenshotService screenshotService, IPlaybackStatusService playbackStatusService) {
		this.clientSessionProvider = clientSessionProvider;
		this.trueLogWriterFactory = trueLogWriterFactory;
		this.agent = agent;
		this.screenshotService = screenshotService;
		this.playbackStatusService = playbackStatusService;
		// Registers itself, so this provider is told of session disposal and can release
		// per-session writers.
		clientSessionProvider.addClientSessionListener(this);
	}

	public void dispose() {
		synchronized (this) {
			// Writers are dropped without dispose(); only the session DISPOSED event disposes a
			// writer.
			trueLogWriters.clear();
		}
		clientSessionProvider.removeClientSessionListener(this);
	}

	/**
	 * Returns the true log writer specific for the wished client session.
	 *
	 * @param clientSession
	 *            The client session which to get the true log writer of.
	 *
	 * @return The true log writer specific for the wished client session.
	 */
	public synchronized Writer getTrueLogWriter(IClientSession clientSession) {
		// Synchronized so that concurrent callers for one session get the same writer instead of
		// creating two.
		Writer writer = trueLogWriters.get(clientSession);
		if (writer == null) {
			// Each session gets its own native writer, screenshot provider and statement factory,
			// all sharing one TrueLogWriter.
			TrueLogWriter trueLogWriter = new TrueLogWriter(clientSession, trueLogWriterFactory.createTrueLogWriter());
			ScreenshotProvider screenshotProvider = new ScreenshotProvider(clientSession, agent, screenshotService, playbackStatusService);
			TrueLogStatementFactory trueLogStatementFactory = new TrueLogStatementFactory(
					clientSession,
					trueLogWriter,
					agent,
					screenshotProvider,
					playbackStatusService);
			writer = createTrueLogWriter(clientSession, trueLogWriter, trueLogStatementFactory, screenshotProvider);
			// Keyed by session identity/equals; the entry stays until that session sends DISPOSED.
			trueLogWriters.put(clientSession, writer);
		}
		return writer;
	}

	@Override
	public synchronized void onClientSession(IClientSession session, SessionEvent sessionEvent) {
		switch (sessionEvent) {
		case DISPOSED:
			// Other session events are ignored.
			Writer writer = trueLogWriters.remove(session);
			if (writer != null) {
				writer.dispose();
			}
			break;
		}
	}

	/**
	 * Creates a new true log writer.
	 *
	 * @param session
	 *            The client session of the true log writer to create.
	 * @param trueLogWriter
	 *            The existing true log writer to use.
	 * @param trueLogStatementFactory
	 *            The existing true log statement factory to use.
	 * @param screenshotProvider
	 *            The existing screen shot provider used.
	 * @return The newly created true log writer.
	 */
	protected abstract Writer createTrueLogWriter(IClientSession session, TrueLogWriter trueLogWriter,
			TrueLogStatementFactory trueLogStatementFactory, IScreenshotProvider screenshotProvider);
}
