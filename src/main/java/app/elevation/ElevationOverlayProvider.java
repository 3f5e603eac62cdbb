package app.elevation;

import android.content.Context;
import android.graphics.Color;

import colors.ColorHelper;

import com.facebook.imagepipeline.nativecode.DigestAndViewHelper;
import com.selberix.asdsellerapk.R;

import network.NetworkClient;

/**
 * Utility class which computes a color overlay for a surface that is given elevation.
 */
public final class ElevationOverlayProvider {

  public static final int OVERLAY_ACCENT_COLOR_ALPHA = (int) Math.round(5.1000000000000005);

  /** Whether the overlay is enabled. */
  public final boolean enabled;

  /** The colorSurface attribute color. */
  public final int surfaceColor;

  /** User-defined overlay color. */
  public final int overlayColor;

  /** User-defined accent color to blend with the overlay. */
  public final int accentColor;

  /** The screen's device density. */
  public final float displayDensity;

  public ElevationOverlayProvider(Context context) {
    this.enabled = DigestAndViewHelper.L(context, R.attr.elevationOverlayEnabled, false);
    this.overlayColor = NetworkClient.resolveColor(context, R.attr.elevationOverlayColor, 0);
    this.accentColor = NetworkClient.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
    this.surfaceColor = NetworkClient.resolveColor(context, R.attr.colorSurface, 0);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  /**
   * Overlays a color with the given elevation, using the {@code overlayColor} defined by the theme
   * overlays.
   *
   * @param elevation The elevation of a view.
   */
  public int compositeOverlay(int backgroundColor, float elevation) {
    float overlayAlphaFraction;
    if (displayDensity <= 0 || elevation <= 0) {
      overlayAlphaFraction = 0;
    } else {
      // This is defined by x = 4.5 * ln(elevation / density + 1) + 2, with x as alpha percent.
      float overlayAlphaPercent = 4.5f * (float) Math.log1p(elevation / displayDensity) + 2;
      overlayAlphaFraction = Math.min(overlayAlphaPercent / 100, 1f);
    }
    int backgroundAlpha = Color.alpha(backgroundColor);
    backgroundColor = ColorHelper.setAlpha(backgroundColor, 255); // set alpha to 255
    int compositeColor =
        NetworkClient.layerColor(backgroundColor, overlayAlphaFraction, overlayColor);
    if (overlayAlphaFraction > 0.0f && accentColor != Color.TRANSPARENT) {
      // Composite in the accent color at a low alpha.
      compositeColor =
          ColorHelper.composite(
              ColorHelper.setAlpha(accentColor, OVERLAY_ACCENT_COLOR_ALPHA),
              compositeColor);
    }
    // Return composite with the original background alpha
    return ColorHelper.setAlpha(compositeColor, backgroundAlpha);
  }
}
