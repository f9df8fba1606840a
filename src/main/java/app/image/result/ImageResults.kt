/*
 * Declares an empty public class with no members or behavior.
 */
package app.image.result

public class ImageResults {

}
