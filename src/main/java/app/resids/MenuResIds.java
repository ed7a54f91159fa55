/*
 * Holds three int constants, each assigned once in the static initializer when the class loads.
 */
package app.resids;

public final class MenuResIds {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 2131231137;
        secondId = 2131231761;
        thirdId = 2131231930;
    }
}
