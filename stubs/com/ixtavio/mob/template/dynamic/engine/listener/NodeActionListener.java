// Stand-in for the SDK class that NodeActionBridge uses (called members only).
package com.ixtavio.mob.template.dynamic.engine.listener;

public class NodeActionListener {
}
