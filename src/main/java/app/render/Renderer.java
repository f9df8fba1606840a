/*
 * Drawing contract: an implementation paints one RequestClient onto the canvas from the given
 * render state, brightness, paperR value and shared Paint.
 */
package app.render;

import scene.RenderState;

import android.graphics.Canvas;
import android.graphics.Paint;

import client.RequestClient;

public interface Renderer {
   void draw(Canvas c, RequestClient piece, RenderState cam, float brightness, float paperR, Paint paint);
}
