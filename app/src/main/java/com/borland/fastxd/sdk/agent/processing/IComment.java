package com.borland.fastxd.sdk.agent.processing;

/**
 * An interface to a comment, which relates to a particular TestComponent. We use
 * that to add comments to a Functions, Keyboard- or Mouse-sequences.
 */
public interface IComment {

  /**
   * Comment text attached to a test component.
   */
  public String getComment();

}
