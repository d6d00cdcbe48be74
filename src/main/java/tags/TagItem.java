/*
 * Pairs a tag name, fixed when built, with a selected flag that setSelected can change later.
 */
package tags;

/**
 * One offered tag and whether it is among the chosen ones.
 */
public class TagItem {
    private final String name;
    private boolean selected;

    public TagItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
