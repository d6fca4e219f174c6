/*
 * Declares no members, so it exposes no string resource IDs.
 */
package flipboard.bottomsheet;

public final class R$string {
}
