package app.device2;

/** Engine handler: Answers nothing, in place of the security check when it is turned off. */
final class NullResultHandler extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return null;
    }
}
