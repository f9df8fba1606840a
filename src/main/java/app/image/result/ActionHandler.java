package app.image.result;

/** The channel analytics SDK instance under the name the click-id code uses. */
public interface ActionHandler extends adsdk.ActionHandler {
}
