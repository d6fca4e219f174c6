/*
 * Declares no members, so it exposes no style resource IDs.
 */
package flipboard.bottomsheet;

public final class R$style {
}
