// Stand-in: the splash gesture view's interface under the other name the slide view gives it (one thing with
// ActionController).
package com.ixtavio.mobad.template.countdown;

public interface NetRequest extends ActionController {
}
