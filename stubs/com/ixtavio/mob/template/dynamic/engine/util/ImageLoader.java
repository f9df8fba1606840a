// Stand-in for the SDK class that ImageListView uses (called members only).
package com.ixtavio.mob.template.dynamic.engine.util;

public class ImageLoader {
}
