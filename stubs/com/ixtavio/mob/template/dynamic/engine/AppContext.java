// Stand-in for the SDK class that ScaleAnimator uses (called members only).
package com.ixtavio.mob.template.dynamic.engine;

public class AppContext {
}
