/*
 * An immutable pair of a display label and an action key; the constructor also takes an icon but
 * keeps only label and key.
 */
package menu;

/**
 * One entry of a menu (MenuDialog): its label and the key of its action (the icon argument,
 * -1 for none, is not shown).
 */
public class MenuOption {
    private final String label;
    private final String key;

    public MenuOption(String label, String key, int icon) {
        this.label = label;
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }
}
