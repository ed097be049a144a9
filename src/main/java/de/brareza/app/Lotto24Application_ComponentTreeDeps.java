/*
 * Holds no members; the class itself serves only as a marker type.
 */
package de.brareza.app;

public final class Lotto24Application_ComponentTreeDeps {
}
