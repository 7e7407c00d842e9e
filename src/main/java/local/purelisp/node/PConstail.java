/*
 * Abstract Node subtype with no members, used only as a common type.
 */
package local.purelisp.node;

public abstract class PConstail extends Node {
}
