/*
 * Holds a single int field, assigned once when the class initializes.
 */
package androidx.lifecycle.x;

public final class a_2 {
    public static final int a;

    static {
        a = 2131231926;
    }
}
