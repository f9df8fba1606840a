// Stand-in for the dynamic template engine's registration of a host engine (none of its members is called).
package com.ixtavio.mob.template.dynamic.engine.loader;

public interface TemplateSpec {
}
