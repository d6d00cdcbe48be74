package mvp;

/**
 * Told about a tab change of the home navigation; it adds no members.
 */
public interface TabNavigationListener {
}
