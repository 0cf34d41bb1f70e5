/*
 * Interface with no members, so any class can implement it with no extra code.
 */
package ad.stats.callback;

public interface CallbackMarker {
}
