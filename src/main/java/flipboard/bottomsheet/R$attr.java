/*
 * Declares no members, so it exposes no attribute resource IDs.
 */
package flipboard.bottomsheet;

public final class R$attr {
}
