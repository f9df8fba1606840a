/*
 * Starts a StringBuilder that already holds the given text.
 */
package app.util.text;

public class TextBuilder {
    public static StringBuilder begin(String text){
        return new StringBuilder().append(text);
    }
}
