/*
 * Static colour registry for theming. resolveColor maps a type token to a colour int, taken from
 * the primary colour, fixed resources or the user's diyColors JSON, and falls back to white. The
 * key-based lookups first read a token from diyColors, so diyColors holds both tokens and DIY
 * colour values.
 */
package app.core;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.R;

import java.util.LinkedHashMap;

import the.one.base.BaseApplication;

public final class ThemeColors {
  public static final LinkedHashMap customColorNames = new LinkedHashMap();
  public static final LinkedHashMap colorCache = new LinkedHashMap();
  public static JSONObject diyColors = new JSONObject();
  /** Skin text and accent colours, set by SkinHelper2.applySkin. */
  public static int textColor;
  public static int accentColor;

  public static int resolveColor(String value) {
    Context context = BaseApplication.getInstance();
    // An unknown or null token, or any exception while resolving, ends in white. A DIY token
    // missing from diyColors gives 0 from getIntValue, which is a fully transparent colour.
    try {
      if ("TYPE_PRIMARY".equals(value)) {
        return ApiClient.primaryColor;
      }
      if ("TYPE_TRANSPARENT".equals(value)) {
        return context.getColor(R.color.qmui_config_color_transparent);
      }
      if ("TYPE_WHITE".equals(value)) {
        return context.getColor(com.kwad.sdk.R.color.white);
      }
      if ("TYPE_BLACK".equals(value)) {
        return context.getColor(com.kwad.sdk.R.color.black);
      }
      if ("TYPE_DIY_COLOR_1".equals(value)) {
        return diyColors.getIntValue("TYPE_DIY_COLOR_1");
      }
      if ("TYPE_DIY_COLOR_2".equals(value)) {
        return diyColors.getIntValue("TYPE_DIY_COLOR_2");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return context.getColor(com.kwad.sdk.R.color.white);
  }

  public static int resolveColorByKey(String key) {
    return resolveColor(diyColors.getString(key));
  }

  public static String getColorName(String key) {
    // Returns null when the token read from diyColors has no entry in customColorNames.
    return (String) customColorNames.get(diyColors.getString(key));
  }
}
