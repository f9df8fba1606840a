package device.info;

/** The answer of an OAID request: the id (maybe empty), or the failure. */
public interface OaidCallback {
    void oaidSucc(String oaid);

    void oaidError(Exception e);
}
