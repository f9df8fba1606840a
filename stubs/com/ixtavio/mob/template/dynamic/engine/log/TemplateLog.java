// Stand-in for the SDK class that FileTemplateLoader uses (called members only).
package com.ixtavio.mob.template.dynamic.engine.log;

public class TemplateLog {
}
