package app.device2;

/** Engine handler: The path of the app's APK. */
final class SourceDirProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return ContextHolder.getInstance().getContext().getApplicationInfo().sourceDir;
    }
}
