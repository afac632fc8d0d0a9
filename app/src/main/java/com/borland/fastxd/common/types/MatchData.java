package com.borland.fastxd.common.types;

/**
 * This class is used as return value for all methods matching a spy icon against an image.
 * It contains information about the result: whether the match succeeded and the matching
 * rectangle in case of a match. In case of a match failure there is the contained image data which might
 * be the screenshot or bits of it.
 * If correct is true a integer in percent along with the matching rectangle is contained, otherwise it contains the screenshot image
 *
 */
public class MatchData
{
  private final Rect rect;
  private final int confidence;
  /**
   * Not final, unlike the other fields, so a failed image can be set after construction.
   */
  private Image failedImage;
  private final boolean success;

  /**
   * A shared instance for a failed match, with no rect, image or confidence; setFailedImage on it
   * would change it for every user.
   */
  public static final MatchData EMPTY = new MatchData(false, null, null, 0);

  /**
   * Constructor
   * @param success {@link MatchData#isSuccess()}
   * @param rectangle {@link MatchData#getRect()}
   * @param failedImage {@link MatchData#getFailedImage()}
   * @param confidence {@link MatchData#getConfidence()}
   */
  public MatchData(boolean success, Rect rectangle, Image failedImage, int confidence)
  {
    this.success = success;
    this.rect = rectangle;
    this.failedImage = failedImage;
    this.confidence = confidence;
  }

  /**
   * For return values success = true
   * In case of no match this is set to 0
   * @return integer value how good the match is (0-100)
   */
  public int getConfidence()
  {
    return confidence;
  }

  /**
   * In case of matching return values the rectangle stores the position and size of the matching bounding box.
   * It describes the position of the matching image and not the returned image.
   * @return matching rectangle or null if match failed
   */
  public Rect getRect()
  {
    return rect;
  }

  /**
   * In case of matching failes a computed or simply the screenshot is returned
   * @return failed image - null if match succeeded
   */
  public Image getFailedImage()
  {
    return failedImage;
  }

  public void setFailedImage(Image image)
  {
    this.failedImage = image;
  }

  /**
   * @return true if the match was a success
   */
  public boolean isSuccess()
  {
    return success;
  }

  @Override
  public String toString()
  {
    return "MatchData [success=" + success +
        ",rect=" + rect +
        ", confidence=" + confidence + "]";
  }

}
