// Stand-in for the Noah SDK's keep-for-JavaScript marker (vendor SDK not served).
package com.elravo.sdk.util.web;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface KeepJsInterface {
}
