/*
 * Declares no members, so it exposes no integer resource IDs.
 */
package flipboard.bottomsheet;

public final class R$integer {
}
