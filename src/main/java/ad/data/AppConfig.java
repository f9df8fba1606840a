package ad.data;

/** The app record a request report may carry; HitReporter.reportRequest takes it and reads nothing from it. */
public class AppConfig {
}
