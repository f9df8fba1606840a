package app.device2;

import java.util.UUID;

/** Engine handler: A fresh random UUID. */
final class UuidProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return UUID.randomUUID().toString();
    }
}
