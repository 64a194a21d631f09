/*
 * Holds four fixed int menu item identifiers so code can refer to them by name.
 */
package app.core;

public abstract class MenuItemIds {
    public static final int firstId = 2131100436;
    public static final int secondId = 2131100449;
    public static final int thirdId = 2131100469;
    public static final int fourthId = 2131100470;
}
