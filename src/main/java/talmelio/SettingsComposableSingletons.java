/*
 * Holds the five composable lambdas used by the settings screen. Each is wrapped once when the
 * class loads, by c_2.b with a fixed key and false, and callers share those instances through
 * INSTANCE's getters.
 */
package talmelio;

import G0.c_2;

import S6.p_2;

public final class SettingsComposableSingletons {
    public static final SettingsComposableSingletons INSTANCE = new SettingsComposableSingletons();
    /**
     * Each key matches the number its lambda passes to y0.o_2.Q, e.g. -577357814 for the menu icon
     * and -24734165 for the fields. A changed key would break that pairing.
     */
    private static p_2 menuIcon = c_2.b(-577357814, false, MenuIconComposable.INSTANCE);
    private static p_2 settingsFields = c_2.b(-24734165, false, SettingsFieldsComposable.INSTANCE);
    private static S6.q_2 changePasswordText = c_2.b(-1526517037, false, ChangePasswordTextComposable.INSTANCE);
    private static p_2 changePasswordButton = c_2.b(422747184, false, IconButtonComposable.INSTANCE);
    private static S6.q_2 saveButtonText = c_2.b(-1569305885, false, SaveButtonComposable.INSTANCE);

    public final p_2 getMenuIcon() {
        return menuIcon;
    }

    public final p_2 getSettingsFields() {
        return settingsFields;
    }

    public final S6.q_2 getChangePasswordText() {
        return changePasswordText;
    }

    public final p_2 getChangePasswordButton() {
        return changePasswordButton;
    }

    public final S6.q_2 getSaveButtonText() {
        return saveButtonText;
    }
}
