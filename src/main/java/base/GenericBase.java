/*
 * Empty abstract generic base type; subclasses gain only the type parameter and no behaviour.
 */
package base;

public abstract class GenericBase<T> {
}
