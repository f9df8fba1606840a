// Stand-in for the SDK class that TraceUploader uses (called members only).
package com.ixtavio.cmn.an.f.b.http;

public class SessionInfo {
}
