package device.info;

/**
 *  oaid提供者
 */
public interface OaidProvider {

    /**
     * Check whether the OAID provider is supported.
     *
     * @return true if the OAID provider is supported
     */
    boolean isSupported();

    /**
     * Obtain OAID.
     *
     * @param oaidCallback callback
     */
    void getOaid( OaidCallback oaidCallback);

}
