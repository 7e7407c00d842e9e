/*
 * Shared-instance cast that checks the argument is a Node; null passes through.
 */
package local.purelisp.node;

public class NodeCast implements Cast {

    public static final NodeCast instance = new NodeCast();

    private NodeCast() {
    }

    public Object cast(Object o) {
        return (Node) o;
    }
}
