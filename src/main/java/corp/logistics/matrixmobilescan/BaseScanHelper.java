/*
 * Declares an abstract class with no fields or methods, so any subclass inherits no state or
 * behaviour from it.
 */
package corp.logistics.matrixmobilescan;

public abstract class BaseScanHelper {
}
