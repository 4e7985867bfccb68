/*
 * Pairs a mutable list of TabData entries with their MetaData.
 */
package jp.co.cydebex.members.model.api

data class TabResult(var data: List<TabData>, var meta: MetaData)
