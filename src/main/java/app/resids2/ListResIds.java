/*
 * Holds four int constants assigned in a static initializer, so other classes read the fields at
 * run time rather than inlining the values.
 */
package app.resids2;

public final class ListResIds {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;
    public static final int fourthId;

    static {
        firstId = 2131231688;
        secondId = 2131231689;
        thirdId = 2131231896;
        fourthId = 2131231897;
    }
}
