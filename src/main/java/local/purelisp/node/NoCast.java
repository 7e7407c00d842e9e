/*
 * Identity cast shared through one instance; returns its argument unchanged, null included.
 */
package local.purelisp.node;

public class NoCast implements Cast {

    public static final NoCast instance = new NoCast();

    private NoCast() {
    }

    public Object cast(Object o) {
        return o;
    }
}
