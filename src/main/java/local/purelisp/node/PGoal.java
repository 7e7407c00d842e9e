/*
 * Abstract Node subtype with no members, serving as a shared base type.
 */
package local.purelisp.node;

public abstract class PGoal extends Node {
}
