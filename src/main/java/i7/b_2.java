/*
 * Holds one shared empty K6.e_2 array for wherever an empty array of that type is needed.
 */
package i7;

public abstract class b_2 {
    public static final K6.e_2[] a = new K6.e_2[0];
}
