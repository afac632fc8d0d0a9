package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.util.List;

/**
 * Contains the service methods of a technology domain.
 */
public interface ITechDomainService {

    /**
     * Load a sub technology domain into the current sub technology domain
     * with the specified parameters.
     *
     * @param aQualifier the qualifier of the new technology domain.
     * A qualified technology domain name has the following format:
     * [rootTechDomainId, subTechDomainId[, subTechDomainId]..]
     * @param aSpyId the spy id for the new technology domain.
     * @param aSpyInitData the information to initialize the spy
     */
    void loadSubTechDomain(String aQualifier, int aSpyId, List<NamedValue> aSpyInitData);

    /**
     * Unloads the sub technology domain and its children.
     *
     * @param aSpyId the spy's id.
     */
    void unloadSubTechDomain(int aSpyId);

    /**
     * Sets the options for the current technology domain and all child technology domains.
     *
     * @param aData the options to be set for this technology domain.
     */
    void setOptions(List<NamedValue> aData);

    /**
     * Gets the id of this technology domain.
     *
     * @return the id of this technology domain.
     */
    int getTechDomainId();

    /**
     * Acts as a big dispatcher by using the aMethodName to determine which
     * method to call and uses the rest of parameters:
     * <ul>
     * <li> aMethodName: which functionality is requested </li>
     * <li> aParams: the parameters needed for the chosen functionality. </li>
     * </ul>
     *
     * @param aMethodName the method name of the requested functionality.
     * @param aParams the parameters for the requested functionality.
     * @return the result of the requested functionality.
     */
    Object invoke(String aMethodName, Object... aParams);

}
