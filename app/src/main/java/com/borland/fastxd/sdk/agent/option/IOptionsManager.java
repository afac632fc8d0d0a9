package com.borland.fastxd.sdk.agent.option;

import com.borland.fastxd.sdk.common.option.IOptionChangeListener;

import java.io.File;
import java.util.Collection;

/**
 * The <code>IOptionsManager</code> is a agent options manager. The main role is
 * to interact with registered techdomains and dispatch events to registered
 * option changed listeners.
 */
public interface IOptionsManager
{

  /**
   * Set the value to an existing option. If the option does not exist
   * {@link OptionException} is thrown. If the value is different than null
   * the {@link OptionChangedEvent} is created and fired to registered listeners.
   * 
   * @param optionName name of the option
   * @param value new value. If null the updated option is called OptionResetEvent
   * @throws OptionException
   */
  void setOption(String optionName, Object value);

  /**
   * Loads all options to the internal list of options
   * from xml options configured file.
   *
   * @param optionsFile file for the options configuration.
   */
  void loadOptionsFromXml(File optionsFile);

  /**
   * Returns all available options. The option has added also it's value.
   *
   * @return list of options
   */
  Collection<Option> getAvailableOptions();

  /**
   * Returns the option's value.
   *
   * @param optionName name of the option
   * @return the value of the option
   */
  Object getOptionValue(String optionName);

  /**
   * Registers a collection of options. Others modules like techdomains
   * use this method to register options. The event
   * {@link OptionsRegisteredEvent} is fired to it's listeners.
   *
   * @param options collection of options
   * @throws OptionException in case the option was already registered or the option value is not
   *           valid
   */
  void addOptions(Collection<Option> options);

  /**
   * Determines if an option exist in the internal list.
   *
   * @param optionName name of the option to search
   */
  boolean existsOption(String optionName);

  /**
   * Remove a techdomain from the event
   * dispatcher.
   *
   * @param listener the options listener
   */
  void removeOptionChangeListener(IOptionChangeListener listener);

  /**
   * Register a techdomain to the events
   * dispatcher.
   *
   * @param listener the options listener
   */
  void addOptionChangeListener(IOptionChangeListener listener);
  
  /**
   * Reset all options to default
   */
  void resetAllOptions();

}
