package app.device2;

import java.lang.reflect.Method;

/** Engine handler: Calls the named no-argument method of the object handed in. */
final class ReflectiveInvokeProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        Method method = args.getClass().getMethod(name);
        return method.invoke(args);
    }
}
