/*
 * Declares two abstract queries on an owner object: a boolean test and a K6.e_2 array.
 */
package i7;

public abstract class c_2 {
    public abstract boolean a(Object owner);

    public abstract K6.e_2[] b(Object owner);
}
