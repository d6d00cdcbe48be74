/*
 * A callback that receives an event's name and its data as strings.
 */
package event;

/**
 * Told of app-wide events by name.
 */
public interface EventListener {
    void onEvent(String name, String data);
}
