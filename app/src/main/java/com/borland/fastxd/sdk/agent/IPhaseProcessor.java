package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.sdk.agent.processing.IEvent;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputEvent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.processor.IDeclaration;
import com.borland.fastxd.sdk.agent.processing.processor.IEventProcessor;
import com.borland.fastxd.sdk.agent.processing.processor.IFunctionProcessor;
import com.borland.fastxd.sdk.agent.processing.processor.IUserInputProcessor;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;
import java.util.SortedSet;

/**
 * Implementors of this interface can pre-process and post-process a list of incoming events or functions and can and/or have to do
 * some special handling when programmatically playing, recording or generating.
 * 
 */
public interface IPhaseProcessor {

	/**
	 * Pre-processing is done before the events or functions are playable (on record: before the functions are played! and before
	 * the events are cross-platform-transformed!), thus if you change or add components you have to generate a correct
	 * registration key class, otherwise the playback will fail later. Because this phase is done before the recording or playback
	 * itself here you can specify to create some spies or re-register them if playback (before playback the cpm has to be running
	 * and therefore all agents too (internal i.e. SAPGUI and external i.e. SAPGUI remote agent)).
	 * 
	 * @param events
	 *            to pre-process (NOTE THAT THIS LIST CAN BE NULL!)
	 * @param spyInfo
	 *            needed to get root spy info (NOTE THAT THIS SPY-INFO CAN BE NULL! i.e. always NULL if used during parsing, but not
	 *            NULL during generation, replay or record)
	 */
	Collection<IUserInputFunction> preProcessUserInput(SortedSet<IUserInputEvent> events, ISpyInfo spyInfo);

	/**
	 * Pre-processing is done before the events or functions are playable (on record: before the functions are played! and before
	 * the events are cross-platform-transformed!), thus if you change or add components you have to generate a correct
	 * registration key class, otherwise the playback will fail later. Because this phase is done before the recording or playback
	 * itself here you can specify to create some spies or re-register them if playback (before playback the cpm has to be running
	 * and therefore all agents too (internal i.e. SAPGUI and external i.e. SAPGUI remote agent)).
	 * 
	 * @param eventQueue
	 *            to pre-process (NOTE THAT THIS LIST CAN BE NULL!)
	 * @param targetQueue
	 *            user input functions to pre-process
	 * @param spyInfo
	 *            needed to get root spy info (NOTE THAT THIS SPY-INFO CAN BE NULL! i.e. always NULL if used during parsing, but not
	 *            NULL during generation, replay or record)
	 */
	Collection<IFunction> preProcessQueue(SortedSet<IEvent> eventQueue, SortedSet<IUserInputFunction> targetQueue, ISpyInfo spyInfo);

	/**
	 * Post-processing is done after the events or functions are playable (on record: after the functions are played! and after the
	 * events are cross-platform-transformed!), thus if you change or add components you have to generate a correct registration key
	 * class, otherwise the playback will fail later. Because this phase is done after the recording or playback itself here you can
	 * specify to re-register some spies or to destroy some unneeded spies if playback (after playback the cpm has to be running and
	 * therefore all agents too (internal i.e. SAPGUI and external i.e. SAPGUI remote agent)).
	 * 
	 * @param targetQueue
	 *            to post-process
	 * @param spyInfo
	 *            needed to get root spy info
	 */
	Collection<IFunction> postProcessQueue(SortedSet<IFunction> targetQueue, ISpyInfo spyInfo);

	/**
	 * Registers an event processor.
	 * 
	 * On record: here you can register events which can be processed without the specific window they have been on in the recording
	 * session on playback too. To prevent playback on a wrong element, it should be as restrictive as possible (e.g. role and
	 * parent only)
	 */
	void registerEventProcessor(IDeclaration processorDeclaration, IEventProcessor eventProcessor);

	/**
	 * Registers a processor for user input events under the given declaration; like the other
	 * registrations, the declaration should be as restrictive as possible so nothing is processed
	 * on a wrong element.
	 */
	void registerUserInputEventProcessor(IDeclaration processorDeclaration, IUserInputProcessor processor);

	/**
	 * Registers a function processor
	 * 
	 * On record: here you can register functions which can be played without the specific window they have been on in the recording
	 * session on playback too. To prevent playback on a wrong element, it should be as restrictive as possible (e.g. role and
	 * parent only)
	 * 
	 * On playback: here you can register functions which can be processed without the specific window they have been on in the
	 * recording session. To prevent execution on a wrong element, it should be as restrictive as possible (e.g. role and parent
	 * only)
	 */
	void registerFunctionProcessor(IDeclaration processorDeclaration, IFunctionProcessor functionProcessor);

}
