package app.settings2;

/** {@link ActionHandler}'s state and lookup under the name the id SDK's start uses (its statics are the same fields). */
public class SettingsFetcher extends ActionHandler {
}
