/*
 * Combines Configurable and Observable and adds one accessor returning a SetterValue.
 */
package unnamed;

public interface Settable
        extends Configurable, Observable {
    SetterValue getSetter();
}
