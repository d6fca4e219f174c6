/*
 * Declares no members, so it exposes no drawable resource IDs.
 */
package flipboard.bottomsheet;

public final class R$drawable {
}
