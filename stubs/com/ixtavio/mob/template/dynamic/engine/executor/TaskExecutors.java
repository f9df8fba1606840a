// Stand-in for the SDK class that NodeImageHelper uses (called members only).
package com.ixtavio.mob.template.dynamic.engine.executor;

public class TaskExecutors {
}
