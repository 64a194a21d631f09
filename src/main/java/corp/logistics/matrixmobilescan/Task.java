/*
 * Single-method callback contract; implementers supply the work in execute2.
 */
package corp.logistics.matrixmobilescan;

public interface Task {
    void execute2();
}
