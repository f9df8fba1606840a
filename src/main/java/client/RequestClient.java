package client;

/** The piece that a page renderer draws (see app.render.Renderer). */
public class RequestClient {
}
