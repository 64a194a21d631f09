/*
 * Holds one fixed int layout identifier so code can refer to it by name.
 */
package app.core;

public abstract class LayoutIds {
    public static final int layoutId = 2131492894;
}
