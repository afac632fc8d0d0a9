package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.RecordingMode;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.TechDomainTypeInfo;
import com.borland.fastxd.sdk.agent.ApplicationConfiguration;
import com.borland.fastxd.sdk.agent.IApplicationInfo;
import com.borland.fastxd.sdk.agent.IDesktopApplicationInfo;
import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.fastxd.sdk.agent.notification.IRemoteNotificationListener;
import com.borland.fastxd.sdk.agent.option.Option;
import com.borland.fastxd.sdk.common.ngext.IBasicProcessInformation;
import com.borland.fastxd.sdk.common.ngext.IProcessListEntry;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;
import com.borland.fastxd.sdk.common.notification.NotificationType;
import com.borland.fastxd.sdk.common.remote.RemoteApplicationConfiguration;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.fastxd.sdk.common.types.LinkObject;
import com.borland.silktest.startservice.IAlive;
import com.borland.util.ClientId;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Busines-Methoden, die das Agent in agent-* vorhalten muss.
 */
public interface IDebugAgent extends IAgent, IAlive, IHighlightService {

	/**
	 * Sessions the agent knows about. setClientSession below picks one of them and
	 * getClientSession reads the current pick back.
	 */
	List<ClientSessionId> getClientSessions();
	
	void setClientSession(ClientSessionId aClientSession);
	
	ClientSessionId getClientSession();
	
	IClassMap getClassMap();
	
	Collection<ISpyInfo> getRootSpiesForApplication(IApplicationInfo aApplicationInfo);
	
	Collection<ISpyInfo> getAllSpies();
	
	ISpyInfo getParentSpy(ISpyInfo aSpyInfo);

	LinkObject getLinkObjectForSpy(ISpyInfo aSpyInfo);
	
	boolean shareSameTopLevelObject(ISpyInfo aSpyInfo1, ISpyInfo aSpyInfo2);

	/**
	 * Fuer den Fall, dass in aSpyInfo eine ObjectDefinition haengt, wird diese in der uebergeordneten
	 * ISpyInfo gesucht und zurueckgeliefert. Anderenfalls einfach die in aSpyInfo haltende ObjectDefinition.
	 * @param aSpyInfo
	 * @return
	 */
	ObjectDefinition getObjectDefinitionInParentSpy(ISpyInfo aSpyInfo);

	/**
	 * @param aRootSpyInfo
	 * @return null, falls alles OK ist, ansonsten eine Fehlerbeschreibung.
	 */
	String validateSpyLinks(ISpyInfo aRootSpyInfo);

	Collection<Option> getAgentOptions();

	Collection<Option> getOptionsForTechDomain(TechDomainTypeInfo aTechDomainTypeInfo);
	
	/**
	 * Overload pair. This one takes an option name and a tech domain; the next takes only the
	 * name.
	 */
	Object getOption(String aName, TechDomainTypeInfo aTechDomainTypeInfo);
	
	Object getOption(String aName);
	
	/**
	 * Mirrors the two getOption overloads: one form with a tech domain and one without.
	 */
	void setOption(String aName, Object aValue);
	
	void setOption(String aName, Object aValue, TechDomainTypeInfo aTechDomainTypeInfo);

	Rect getRectangleForSpy(ISpyInfo aSpyInfo);
	
	String createCrashDump(IBasicProcessInformation pi); // TODO filename als Parameter

	Set<ApplicationConfiguration> getApplicationConfigurations();

	Set<RemoteApplicationConfiguration> getRemoteApplicationConfigurations();

	/**
	 * The flag decides whether the entries are matched against the application configurations or
	 * returned unmatched.
	 */
	Collection<IProcessListEntry> getRunningProcesses(boolean aMatchWithApplicationConfiguration);
	
	Collection<IApplicationInfo> getHookedApplications();

	Collection<IDesktopApplicationInfo> getHookedDesktopApplications();

	Collection<TechDomainTypeInfo> getAllTechDomainTypes();
	
	Collection<TechDomainTypeInfo> getTechDomainTypesForApplication(IApplicationInfo aApplicationInfo);
	
	IBasicProcessInformation getBasicProcessInformation(int aProcessId);
	
	/**
	 * Listeners are registered per notification type. removeNotificationListener takes only the
	 * listener, so removal is not tied to one type.
	 */
	void addSynchronNotificationListener(NotificationType aNotificationType, IRemoteNotificationListener aListener);
	
	/**
	 * Same registration as above, but for asynchronous delivery. The same remove method detaches
	 * it.
	 */
	void addAsynchronNotificationListener(NotificationType aNotificationType, IRemoteNotificationListener aListener);
	
	/**
	 * Return true if attached until {@link #removeNotificationListener(IRemoteNotificationListener)} is called
	 * @param aListener
	 * @return
	 */
	boolean removeNotificationListener(IRemoteNotificationListener aListener);

	/**
	 * Counterpart of getApplicationConfigurations. The whole set is passed at once.
	 */
	void setApplicationConfigurations(Set<ApplicationConfiguration> aConfigurations);

	// Object Mapping?
	ObjectHandle resolveObject(ObjectHandle aObjectHandle, int aPid, int recorderVersion);

	// recording
	/** 
	 * noop, falls die aufzeichnung bereits läuft.
	 * Schaltet das Spy-Masken-Control auf Recording-Modus.
	 * Setzt die an DesktopAgent uebergebenen Modi auf TRUE.
	 *
	 * @param aDesktopAgentModes
	 */
	void startRecording(RecordingMode aDesktopAgentModes, ClientId aClientId);

	/**
	 * Schaltet das Spy-Masken-Control von Record-Modus auf Resolver-Modus (Single).
	 * Setzt die an DesktopAgent uebergebenen Modi auf FALSE.
	 */
	void stopRecording();

	/**
	 * Leert den RecorderBintreeMap im DesktopAgent
	 * Sende ein ISpyRecorderMessage "RESET_RECORDER" an DesktopAgent.
	 */
	void resetRecording();

	/**
	 * Query counterpart of startRecording and stopRecording. startRecording does nothing when
	 * recording is already running.
	 */
	boolean isRecording();

}
