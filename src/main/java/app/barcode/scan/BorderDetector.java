package app.barcode.scan;

import com.google.zxing.NotFoundException;
import com.google.zxing.h;

import imaging.BinaryImage;

import kotlin.reflect.v_2;

/**
 * Finds the corners of a region surrounded by white in a binary image.
 */
public final class BorderDetector {

  public final BinaryImage image;
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;
  public final int width;
  public final int height;

  public BorderDetector(BinaryImage image) throws NotFoundException {
    this(image, 10, image.width / 2, image.height / 2);
  }

  public BorderDetector(BinaryImage image,
                 int middleDiff,
                 int initX,
                 int initY)
      throws NotFoundException {
    this.image = image;
    height = image.height;
    width = image.width;

    int halfMiddleDiff = middleDiff / 2;
    left = initX - halfMiddleDiff;
    right = initX + halfMiddleDiff;
    top = initY - halfMiddleDiff;
    bottom = initY + halfMiddleDiff;
    if (top < 0 || left < 0 || bottom >= height || right >= width)
        throw NotFoundException.getNotFoundInstance();
  }

  /**
   *  check if a line of pixels in the image contains at least one black pixel.
   */
  public boolean containsBlackRun(int start,
                                   int end,
                                   int fixed,
                                   boolean horizontal) {
    if (horizontal) {
      for (int x = start; x <= end; x++)
        if (image.isBlack(x, fixed))
            return true;
    } else {
      for (int y = start; y <= end; y++)
        if (image.isBlack(fixed, y))
            return true;
    }
    return false;
  }

  /**
   * Detects a candidate barcode-like rectangular region within an image. It starts around the center of the image,
   * increases the size of the candidate region until it finds a white rectangular region. By keeping track of the
   * last black points it encountered, it determines the corners of the barcode.
   *
   * @return   a {@link h} array of four corner points.
   * @throws NotFoundException if no such region can be found
   */
  public h[] detectCornerPoints() throws NotFoundException {
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;
    boolean rightInit = false;
    boolean leftInit = false;
    boolean bottomInit = false;
    boolean topInit = false;
    boolean sizeExceeded = false;
    boolean blackPointOnBorder = true;
    while (blackPointOnBorder) {
      blackPointOnBorder = false;

      boolean rightBorderNotWhite = true;
      while ((rightBorderNotWhite || !rightInit) && right < width) {
        rightBorderNotWhite = containsBlackRun(top, bottom, right, false);
        if (rightBorderNotWhite) {
          right++;
          rightInit = true;
          blackPointOnBorder = true;
        } else if (!rightInit) {
          right++;
        }
      }

      if (right < width) {
        boolean bottomBorderNotWhite = true;
        while ((bottomBorderNotWhite || !bottomInit) && bottom < height) {
          bottomBorderNotWhite = containsBlackRun(left, right, bottom, true);
          if (bottomBorderNotWhite) {
            bottom++;
            bottomInit = true;
            blackPointOnBorder = true;
          } else if (!bottomInit) {
            bottom++;
          }
        }

        if (bottom < height) {
          boolean leftBorderNotWhite = true;
          while ((leftBorderNotWhite || !leftInit) && left >= 0) {
            leftBorderNotWhite = containsBlackRun(top, bottom, left, false);
            if (leftBorderNotWhite) {
              left--;
              leftInit = true;
              blackPointOnBorder = true;
            } else if (!leftInit) {
              left--;
            }
          }
          if (left >= 0) {
            boolean topBorderNotWhite = true;
            while ((topBorderNotWhite || !topInit) && top >= 0) {
                topBorderNotWhite = containsBlackRun(left, right, top, true);
              if (topBorderNotWhite) {
                top--;
                topInit = true;
                blackPointOnBorder = true;
              } else if (!topInit) {
                top--;
              }
            }

            if (top >= 0) {
              // all borders fit; repeat while black points were still found on them
              continue;
            }
          }
        }
      }
      sizeExceeded = true;
      break;
    }
    if (sizeExceeded)
        throw NotFoundException.getNotFoundInstance();
    int maxSize = right - left;

    h bottomRightFinderPattern = null;
    for (int i = 1; i < maxSize; i++) {
      bottomRightFinderPattern = findBlackPointOnLine(left, bottom - i, left + i, bottom);
      if (bottomRightFinderPattern != null) break;
    }
    if (bottomRightFinderPattern == null) throw NotFoundException.getNotFoundInstance();

    h bottomLeftFinderPattern = null;
    for (int i = 1; i < maxSize; i++) {
      bottomLeftFinderPattern = findBlackPointOnLine(left, top + i, left + i, top);
      if (bottomLeftFinderPattern != null) break;
    }
    if (bottomLeftFinderPattern == null) throw NotFoundException.getNotFoundInstance();

    h topRightFinderPattern = null;
    for (int i = 1; i < maxSize; i++) {
      topRightFinderPattern = findBlackPointOnLine(right, top + i, right - i, top);
      if (topRightFinderPattern != null) break;
    }
    if (topRightFinderPattern == null) throw NotFoundException.getNotFoundInstance();

    h topLeftFinderPattern = null;
    for (int i = 1; i < maxSize; i++) {
      topLeftFinderPattern = findBlackPointOnLine(right, bottom - i, right - i, bottom);
      if (topLeftFinderPattern != null) break;
    }
    if (topLeftFinderPattern == null) throw NotFoundException.getNotFoundInstance();

    if (topLeftFinderPattern.a < width / 2.0f) { // point lies in the left half of the image
      return new h[]{
                      new h(bottomLeftFinderPattern.a - 1, bottomLeftFinderPattern.b + 1),
                      new h(bottomRightFinderPattern.a + 1, bottomRightFinderPattern.b + 1),
                      new h(topRightFinderPattern.a - 1, topRightFinderPattern.b - 1),
                      new h(topLeftFinderPattern.a + 1, topLeftFinderPattern.b - 1)};
    } else {
      return new h[]{
                      new h(bottomLeftFinderPattern.a + 1, bottomLeftFinderPattern.b + 1),
                      new h(bottomRightFinderPattern.a + 1, bottomRightFinderPattern.b - 1),
                      new h(topRightFinderPattern.a - 1, topRightFinderPattern.b + 1),
                      new h(topLeftFinderPattern.a - 1, topLeftFinderPattern.b - 1)};
    }
  }

  // walks the segment from (aX, aY) to (bX, bY) and returns the first black pixel on it,
  // or null if there is none
  public h findBlackPointOnLine(float aX, float aY, float bX, float bY) {
    int dist = v_2.t(v_2.f(aX, aY, bX, bY));
    float dx = (bX - aX) / dist;
    float dy = (bY - aY) / dist;

    for (int i = 0; i < dist; i++) {
      int x = v_2.t(aX + i * dx);
      int y = v_2.t(aY + i * dy);
      if (image.isBlack(x, y)) return new h(x, y);
    }
    return null;
  }
}
