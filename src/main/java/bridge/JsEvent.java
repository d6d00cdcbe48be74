package bridge;

/**
 * The event a sign-in or page answer carries with its uri; the callers here read nothing of it.
 */
public class JsEvent {
}
