package velroza;

/** The app's custom request settings; the client is given none. */
public class CustomConfig {
}
