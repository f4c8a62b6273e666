/*
 * True only when a non-null collection lacks the element; a null collection gives false.
 */
@file:JvmName("CustomCollectionExtensionsKt")

package com.aldevik.tribe.common

fun <E> Collection<E>?.notContains(element: E): Boolean {
    if (this == null) return false
    return this.contains(element).not()
}
