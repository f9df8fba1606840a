// Stand-in for the dynamic template engine's error of a template that cannot be read.
package com.ixtavio.mob.template.dynamic.engine.code;

public class TemplateException extends Exception {
    public TemplateException(String message) {
        super(message);
    }
}
