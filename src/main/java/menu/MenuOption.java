package menu;

/**
 * One entry of a menu (MenuDialog): its label, the key of its action and its icon (-1: none).
 */
public class MenuOption {
    private final String label;
    private final String key;
    private final int icon;

    public MenuOption(String label, String key, int icon) {
        this.label = label;
        this.key = key;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }
}
