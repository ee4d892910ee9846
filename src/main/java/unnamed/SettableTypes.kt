/*
 * Declares three empty marker interfaces that add no members.
 */
package unnamed

interface Configurable

interface Observable

interface SetterValue
