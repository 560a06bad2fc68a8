/*
 * Gives access to a held resource, which may be absent.
 */
package app.references

/** A reference that holds a resource, such as a bitmap. */
interface ResourceReference<T> {
    fun get(): T?
}
