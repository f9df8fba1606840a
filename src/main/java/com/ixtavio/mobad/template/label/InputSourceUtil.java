/*
 * Classifies a MotionEvent by the bits of its input source mask and logs those bits at debug level
 * before testing them. isPointerEvent calls logSource inside a try block, so a logging failure
 * only produces a warning and never changes the result. It then reads the source once and checks
 * it against a fixed list of InputDevice source constants. The two methods share no state.
 */
package com.ixtavio.mobad.template.label;

import app.strings.StringLookup;

import android.view.MotionEvent;

import com.ixtavio.cmn.log.Logger2;

public class InputSourceUtil {

    /**
     * 判断事件来源是否匹配任一已知输入设备类型
     *
     * @param event 事件
     * @return 是否匹配
     */
    public static boolean isPointerEvent(MotionEvent event) {
        // A null event counts as not matching and is never logged.
        if (event == null) return false;
        try {
            logSource(event);
        } catch (Exception e) {
            Logger2.warn(StringLookup.lookup("", ""), e);
        }
        // Each test needs every bit of the constant, so both the class bits and the device bits
        // must be set. Example: a mouse source 0x2002 passes the SOURCE_MOUSE test but fails
        // SOURCE_TOUCHSCREEN (0x1002), because 0x2002 & 0x1002 leaves only 0x0002. A source that
        // holds none of the listed constants in full, including 0, returns false.
        int source = event.getSource();
        return (source & android.view.InputDevice.SOURCE_KEYBOARD) == android.view.InputDevice.SOURCE_KEYBOARD ||
                (source & android.view.InputDevice.SOURCE_DPAD) == android.view.InputDevice.SOURCE_DPAD ||
                (source & android.view.InputDevice.SOURCE_GAMEPAD) == android.view.InputDevice.SOURCE_GAMEPAD ||
                (source & android.view.InputDevice.SOURCE_TOUCHSCREEN) == android.view.InputDevice.SOURCE_TOUCHSCREEN ||
                (source & android.view.InputDevice.SOURCE_MOUSE) == android.view.InputDevice.SOURCE_MOUSE ||
                (source & android.view.InputDevice.SOURCE_STYLUS) == android.view.InputDevice.SOURCE_STYLUS ||
                (source & android.view.InputDevice.SOURCE_BLUETOOTH_STYLUS) == android.view.InputDevice.SOURCE_BLUETOOTH_STYLUS ||
                (source & android.view.InputDevice.SOURCE_TRACKBALL) == android.view.InputDevice.SOURCE_TRACKBALL ||
                (source & android.view.InputDevice.SOURCE_MOUSE_RELATIVE) == android.view.InputDevice.SOURCE_MOUSE_RELATIVE ||
                (source & android.view.InputDevice.SOURCE_TOUCHPAD) == android.view.InputDevice.SOURCE_TOUCHPAD ||
                (source & android.view.InputDevice.SOURCE_TOUCH_NAVIGATION) == android.view.InputDevice.SOURCE_TOUCH_NAVIGATION ||
                (source & android.view.InputDevice.SOURCE_ROTARY_ENCODER) == android.view.InputDevice.SOURCE_ROTARY_ENCODER ||
                (source & android.view.InputDevice.SOURCE_JOYSTICK) == android.view.InputDevice.SOURCE_JOYSTICK ||
                (source & android.view.InputDevice.SOURCE_HDMI) == android.view.InputDevice.SOURCE_HDMI;
    }

    /**
     * Builds one debug message from a looked-up prefix plus one looked-up entry per source flag; a
     * flag that is not set adds an empty string.
     */
    private static void logSource(MotionEvent event) {
        // Unlike isPointerEvent, a flag is appended here when it shares any bit with the source.
        // Shared class bits can therefore list more flags than actually matched: the 0x2002 mouse
        // source also gets the touchscreen entry.
        int source = event.getSource();
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") +
                ((source & android.view.InputDevice.SOURCE_KEYBOARD) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_DPAD) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_GAMEPAD) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_TOUCHSCREEN) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_MOUSE) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_STYLUS) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_BLUETOOTH_STYLUS) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_TRACKBALL) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_MOUSE_RELATIVE) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_TOUCHPAD) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_TOUCH_NAVIGATION) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_ROTARY_ENCODER) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_JOYSTICK) != 0 ? StringLookup.lookup("", "") : "") +
                ((source & android.view.InputDevice.SOURCE_HDMI) != 0 ? StringLookup.lookup("", "") : ""));
    }
}
