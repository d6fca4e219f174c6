/*
 * Declares no members, so it exposes no animation resource IDs.
 */
package flipboard.bottomsheet;

public final class R$anim {
}
