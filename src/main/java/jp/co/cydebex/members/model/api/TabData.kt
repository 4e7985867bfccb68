/*
 * Describes one tab with six non-null strings and an isDefault flag.
 */
package jp.co.cydebex.members.model.api

data class TabData(var key: String,
                   var name: String,
                   var type: String,
                   var url: String,
                   var bannerLink: String,
                   var bannerSrc: String,
                   var isDefault: Boolean)
