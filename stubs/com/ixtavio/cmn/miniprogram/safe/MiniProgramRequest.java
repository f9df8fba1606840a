// Stand-in for the SDK class that MiniProgramLauncher uses (called members only).
package com.ixtavio.cmn.miniprogram.safe;

public class MiniProgramRequest {
}
