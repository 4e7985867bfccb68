/*
 * Pairs one CardNumberData with a MetaData; neither property accepts null.
 */
package jp.co.cydebex.members.model.api

data class CardNumberResult(
    var data: CardNumberData,
    var meta: MetaData
)
