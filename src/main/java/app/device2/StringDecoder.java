package app.device2;

/** Engine handler: The engine's string lookups; a stand-in that decodes nothing: the text given comes back. */
final class StringDecoder extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return name;
    }
}
