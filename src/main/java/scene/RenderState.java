package scene;

/** The view state that a page renderer draws a piece under (see app.render.Renderer). */
public class RenderState {
}
