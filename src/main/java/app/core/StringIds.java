/*
 * Holds two fixed int string identifiers referenced by name instead of literal.
 */
package app.core;

public abstract class StringIds {
    public static final int firstId = 2131951913;
    public static final int secondId = 2131951921;
}
