/*
 * Declares no members, so it exposes no interpolator resource IDs.
 */
package flipboard.bottomsheet;

public final class R$interpolator {
}
