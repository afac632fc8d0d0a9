package com.borland.fastxd.sdk.agent.processing;

/**
 * Hands out ascending ids, starting with 1.
 */
public class IdCreator {
  
  /**
   * Static and unsynchronized, so ids are unique only per class loader and only when called from
   * one thread.
   */
  private static int nextId = 0;
  
  public static int getNextId(){
    // Pre-increment, so the first id is 1; after Integer.MAX_VALUE it wraps to negative.
    return ++nextId;
  }
}
