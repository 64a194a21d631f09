/*
 * Declares an empty abstract class in the UI package, with no members.
 */
package app.ui;

public abstract class AbstractBase {}
