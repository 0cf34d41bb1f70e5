/*
 * Pairs an integer kind with its arguments, keeping the varargs array as passed.
 */
package app.pay.charge;

public class TaggedArgs {
    public int kind;
    public Object[] args;

    public TaggedArgs(int kind, Object... args) {
        this.kind = kind;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getKind() {
        return kind;
    }
}
