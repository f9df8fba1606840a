package app.device2;

import java.util.Locale;

/** Engine handler: The device's language tag. */
final class LocaleTagReader extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return Locale.getDefault().toLanguageTag();
    }
}
