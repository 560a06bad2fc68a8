package app.references

import reference.Reference

/** A reference that holds a resource, such as a bitmap. */
interface ResourceReference<T> {
    fun get(): T?
}
