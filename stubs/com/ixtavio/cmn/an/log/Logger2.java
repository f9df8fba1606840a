// Stand-in for one of the SDK's short logger names: the same as Logger, which passes each call on to Logger2.
package com.ixtavio.cmn.an.log;

public class Logger2 extends Logger {
}
