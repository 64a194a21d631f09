/*
 * Holds four fixed int view identifiers so code can refer to them by name.
 */
package app.core;

public abstract class ViewIds {
    public static final int firstId = 2131296409;
    public static final int secondId = 2131296688;
    public static final int thirdId = 2131296908;
    public static final int fourthId = 2131297184;
}
