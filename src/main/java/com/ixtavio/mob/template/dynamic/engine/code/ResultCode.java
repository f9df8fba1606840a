/*
 * Pairs an integer code with a message to describe the outcome of an engine step. The constructor
 * is private and neither field has a setter, so a result's code and message are fixed once built.
 * Four preset results for init, load, play and release are built when the class loads, and `of`
 * builds any other result.
 */
package com.ixtavio.mob.template.dynamic.engine.code;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

public class ResultCode {
    static int CODE_INIT = 1001;
    static int CODE_LOAD = 1002;
    static int CODE_PLAY = 1003;
    static int CODE_RELEASE = 1004;
    
    public static int CODE_OTHER = 1005;
    /**
     * The literal 1001 is the same value as CODE_INIT, so this preset carries the init code even
     * though it does not use the constant.
     */
    public static  ResultCode INIT_RESULT = new ResultCode(1001,StringLookup.lookup("", ""));
    public static  ResultCode LOAD_RESULT = new ResultCode(CODE_LOAD,StringLookup.lookup("", ""));
    public static  ResultCode PLAY_RESULT = new ResultCode(CODE_PLAY,StringLookup.lookup("", ""));
    public static  ResultCode RELEASE_RESULT = new ResultCode(CODE_RELEASE,StringLookup.lookup("", ""));
    private int code;
    private String message;
    private ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
    /**
     * Because the constructor is private, this is the only way outside the class to get a result
     * with a custom code, such as CODE_OTHER.
     */
    public static ResultCode of(int code,String message){
        return new ResultCode(code,message);
    }
    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
    @NonNull
    @Override
    public String toString() {
        return StringLookup.lookup("", "")+code+
                StringLookup.lookup("", "")+message+
                StringLookup.lookup("", "");
    }
}
