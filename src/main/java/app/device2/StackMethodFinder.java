package app.device2;

/** Engine handler: Whether a frame of the calling thread's stack belongs to a class whose name starts with the given prefix. */
final class StackMethodFinder extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (name != null && element.getClassName().startsWith(name)) {
                return true;
            }
        }
        return false;
    }
}
