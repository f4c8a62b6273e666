/*
 * Forwards the groupfie object from the query result. The callback runs only when both the data
 * and its groupfie field are present; otherwise nothing is called.
 */
package com.aldevik.tribe.graphql

internal class CocktailGroupfieCallback(
    private val callback: (CocktailGroupfieQuery.CocktailGroupfie) -> Unit
) : (CocktailGroupfieQuery.Data?) -> Unit {

    override fun invoke(data: CocktailGroupfieQuery.Data?) {
        if (data == null)
            return

        val cocktailGroupfie = data.cocktailGroupfie

        if (cocktailGroupfie != null) {
            callback(cocktailGroupfie)
        }
    }
}
