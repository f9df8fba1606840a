package app.device2;

/** Engine handler: The app's files directory. */
final class FilesDirProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return ContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath();
    }
}
