package backend;

/**
 * An answer sent as plain text rather than JSON.
 */
public class Text {
    public final String text;

    public Text(String text) {
        this.text = text;
    }
}
