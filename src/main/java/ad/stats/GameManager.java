/*
 * Declares no members, so implementing classes gain only the type itself.
 */
package ad.stats;

public interface GameManager {
}
