/*
 * A Throwable that carries a numeric GraphQL error code with its message.
 */
package com.aldevik.tribe.manager

class GraphqlError(val errorCode: Int, errorMessage: String) : Throwable(errorMessage) {

}
