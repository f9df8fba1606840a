/*
 * Immutable result holding a code and a message, where any nonzero code means an error; the no-arg
 * constructor and the shared EMPTY instance both carry code 0 and an empty message.
 */
package com.ixtavio.process.bridge.model;

import static app.strings.StringLookup.lookup;

public class Result2 {
    public static final Result2 EMPTY = new Result2();

    final int code ;

    final String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasError() {
        return this.code != 0;
    }

    @Override
    public String toString() {
        return lookup("","")+this.code+lookup("","")+this.message+"";
    }

    public Result2() {
        code = 0;
        message = "";
    }

}
