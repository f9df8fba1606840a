/*
 * Static helpers for shake handling: a debug logger that drops empty messages, and the largest
 * per-axis change between two three-axis sensor readings.
 */
package com.elravo.adn.extend.view.shake;

import app.strings.StringLookup;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.util.StringUtil;

/**
 * <pre>
 *     desc   : 摇一摇工具类
 * </pre>
 */
public class ShakeUtils {
  public static final String TAG = StringLookup.lookup("", "");

  public static void logDebug(String content) {
    if (StringUtil.isEmpty(content)) {
      return;
    }
    RunLog.d(TAG, content);
  }
  /**
   * 判断xyz 轴中的最大差值
   */
  public static float maxAxisDifference(float[] lastValues, float[] currentValues) {
    // A null array, or one without exactly three entries, yields 0 instead of a difference.
    if (lastValues == null
        || lastValues.length != 3
        || currentValues == null
        || currentValues.length != 3) {
      return 0;
    }
    // Each delta is cast to int, dropping fractions: last {1.0, 2.0, 3.0} and current {2.9, -1.5,
    // 3.2} give 1, 3 and 0, so 3 is returned.
    int deltaX = (int) Math.abs(currentValues[0] - lastValues[0]);
    int deltaY = (int) Math.abs(currentValues[1] - lastValues[1]);
    int deltaZ = (int) Math.abs(currentValues[2] - lastValues[2]);

    return Math.max(Math.max(deltaX, deltaY), deltaZ);
  }
}
