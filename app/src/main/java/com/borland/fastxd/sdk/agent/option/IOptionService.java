package com.borland.fastxd.sdk.agent.option;

import com.borland.fastxd.common.types.TechDomainTypeInfo;
import com.borland.fastxd.sdk.common.option.IOptionChangeListener;

import java.util.Collection;

/**
 * setTechDomainOption and the two-argument getOption check the option against a tech domain;
 * setOption and the one-argument getOption use the name alone.
 */
public interface IOptionService
{
  /**
   * Sets a value to an option based on the option name and techdomain. If a value already exists is will be overwritten.
   * 
   * @param name of option
   * @param value to set
   * @param techDomainTypeInfo to map the option to
   * @throws OptionException if option is not defined for the given techdomain
   */
  public void setTechDomainOption(String name, Object value, TechDomainTypeInfo techDomainTypeInfo);
  
  /**
   * Sets a value to an option based on the option name. If a value already exists is will be overwritten.
   * 
   * @param name of option
   * @param value to set
   */
  public void setOption(String name, Object value); 
  
  /**
   * Returns the option value, per option name
   * 
   * @param name of option
   */
  public Object getOption(String name); 
  
  /**
   * Returns the option value, per option name and m_techDomainTypeInfo.
   * At the same time checks if the option exists for the sent m_techDomainTypeInfo.
   * 
   * @param techDomainTypeInfo the tech domain type to check for.
   * @param name of option
   */
  public Object getOption(String name, TechDomainTypeInfo techDomainTypeInfo);
  
  /**
   * Returns all agent options
   */
  public Collection<Option> getAgentOptions();

  /**
   * Checks if there is and agent option with the sent option_name.
   * @param name of option
   */
  public boolean existsAgentOption(String name);
  
  /**
   * Returns all options from a specific tech domain and its interfaces.
   * @param techDomainTypeInfo
   */
  public Collection<Option> getOptionsForTechDomain(TechDomainTypeInfo techDomainTypeInfo);
  
  /**
   * Returns all initial options from a specific tech domain and its interfaces.
   * @param techDomainTypeInfo
   */
  public Collection<Option> getOptionsForTechDomainInitialization(TechDomainTypeInfo techDomainTypeInfo);
  
  /**
   * Return tech domain prefix based on a tech domains name
   * 
   * @param techDomainName name for tech domain
   * @return tech domain prefix
   */
  public String getTechDomainPrefix(String techDomainName);
  
  /**
   * Reset all options to default.
   */
  public void resetAllOptions();
  
  /**
   * Registers a option modification listener.
   */
  public void addOptionChangeListener(IOptionChangeListener listener);
  
  /**
   * Unregisters a option modification listener.
   */
  public void removeOptionChangeListener(IOptionChangeListener listener);
}
