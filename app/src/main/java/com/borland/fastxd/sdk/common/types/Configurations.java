package com.borland.fastxd.sdk.common.types;

import java.util.Collections;
import java.util.List;

/**
 * Contains a list of infos.
 *
 * @param <T> the generic parameter
 */
public class Configurations<T> {

    private final List<T> infos;
    private final boolean retrievedAllInfos;

    public Configurations() {
        // The default holds no infos and marks the retrieval as complete. That empty list is
        // immutable.
        this(Collections.emptyList(), true);
    }

    public Configurations(final List<T> infos, final boolean retrievedAllInfos) {
        // The list is stored as given, so later changes to the caller's list show here.
        this.infos = infos;
        this.retrievedAllInfos = retrievedAllInfos;
    }

    /**
     * Gets the list with all found configurations
     *
     * @return the infos
     */
    public List<T> getInfos() {
        return infos;
    }

    /**
     * Returns true, if all available infos have been retrieved, else false
     *
     * @return true, if all available infos have been retrieved, else false
     */
    public boolean getRetrievedAllInfos() {
        return retrievedAllInfos;
    }
}
