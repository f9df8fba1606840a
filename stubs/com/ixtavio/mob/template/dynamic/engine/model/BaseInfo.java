// Stand-in for the SDK class that KeyframeAnimator uses (called members only).
package com.ixtavio.mob.template.dynamic.engine.model;

public class BaseInfo {
}
