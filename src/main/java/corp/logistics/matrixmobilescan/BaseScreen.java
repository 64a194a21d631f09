/*
 * Empty abstract base type with no members, state or behaviour.
 */
package corp.logistics.matrixmobilescan;

public abstract class BaseScreen {
}
