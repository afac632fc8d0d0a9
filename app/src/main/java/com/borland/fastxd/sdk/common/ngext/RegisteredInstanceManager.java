/*
 * Keeps instances keyed by their id and hands out increasing ids; every method is synchronized on
 * the manager. addInstance raises the id counter above any id it stores, so ids handed out later
 * do not collide with ids added from outside.
 */
package com.borland.fastxd.sdk.common.ngext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class RegisteredInstanceManager<ManagedType extends IRegisteredInstance> {

    private final static int FIRST_ID = 1;
    private final Map<Integer, ManagedType> mRegisteredInstances = new HashMap<Integer, ManagedType>();
    private int mNextId = FIRST_ID;

    /**
     * Gets the next available unique runtime ID.
     *
     * @return The next available unique runtime ID.
     */
    public synchronized int getNextId() {
        return mNextId++;
    }

    /**
     * Reserves a block of ids. With mNextId at 5 and amount 3, it returns 5 and moves the counter
     * to 8. An amount of zero or less reserves one id.
     */
    public synchronized int getNextId(int amount) {
        int id = mNextId;
        if (amount > 0) {
            mNextId += amount;
        } else {
            ++mNextId;
        }
        return id;
    }

    protected synchronized void addInstance(@Nonnull ManagedType instance) {
        final int id = instance.getId();
        // A second instance with the same id replaces the first.
        mRegisteredInstances.put(id, instance);
        if (id >= mNextId) {
            mNextId = id + 1;
        }
    }

    public synchronized void removeInstance(ManagedType instance) {
        mRegisteredInstances.remove(instance.getId());
    }

    public synchronized ManagedType findById(int id) {
        return mRegisteredInstances.get(id);
    }

    public synchronized Collection<ManagedType> getRegisteredInstances() {
        // Returns a new list that holds only instances whose isRegistered is true, so callers can
        // iterate it outside the lock.
        Collection<ManagedType> registeredInstances = new ArrayList<ManagedType>();
        for (ManagedType remoteInstance : mRegisteredInstances.values()) {
            if (remoteInstance.isRegistered()) {
                registeredInstances.add(remoteInstance);
            }
        }
        return registeredInstances;
    }

    protected synchronized Collection<ManagedType> getAllInstances() {
        return new ArrayList<ManagedType>(mRegisteredInstances.values());
    }
}
