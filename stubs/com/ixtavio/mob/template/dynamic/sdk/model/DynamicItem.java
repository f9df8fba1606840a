// Stand-in for the SDK class that DataBinder uses (called members only).
package com.ixtavio.mob.template.dynamic.sdk.model;

public class DynamicItem {
}
