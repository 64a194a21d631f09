/*
 * Three shared j7.E_2 instances labeled NULL, UNINITIALIZED and DONE.
 */
package i7;

import j7.E_2;

public abstract class q_2 {
    public static final E_2 a = new E_2("NULL");
    public static final E_2 b = new E_2("UNINITIALIZED");
    public static final E_2 c = new E_2("DONE");
}
