package app.device2;

/** Engine handler: Whether a content provider answers for the given authority. */
final class ProviderInitTask extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return ContextHolder.getInstance().getContext().getPackageManager().resolveContentProvider(name, 0) != null;
    }
}
