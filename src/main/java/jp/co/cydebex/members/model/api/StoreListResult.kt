/*
 * Pairs a mutable list of StoreListData entries with their MetaData.
 */
package jp.co.cydebex.members.model.api

data class StoreListResult(var data: List<StoreListData>, var meta: MetaData)
