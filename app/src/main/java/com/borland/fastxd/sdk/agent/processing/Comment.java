package com.borland.fastxd.sdk.agent.processing;

/**
 * A comment caused by a test component; it stands in the function queue like a user input
 * function named "Comment".
 */
public class Comment extends UserInputFunction implements IComment {

  private static final long serialVersionUID = -1864436153318733529L;

  private final String mComment;

  /**
   * @param comment the comment text
   * @param cause   the component the comment relates to
   */
  public Comment(final String comment, final ITestComponent cause) {
    // The cause is passed on as the component this comment is built on, under the function name
    // Comment.
    super(cause, "Comment");
    mComment = comment;
  }

  @Override
  public String getComment() {
    return mComment;
  }

  @Override
  public String toString() {
    // Prints the comment text only, not the function name or its parameters.
    return "Comment " + mComment;
  }
}
