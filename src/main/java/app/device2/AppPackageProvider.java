package app.device2;

/** Engine handler: The app's package name. */
final class AppPackageProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return ContextHolder.getInstance().getContext().getPackageName();
    }
}
