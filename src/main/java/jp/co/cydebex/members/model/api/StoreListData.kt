/*
 * Describes one store with thirteen mutable properties: eleven strings plus two doubles.
 */
package jp.co.cydebex.members.model.api

/**
 * Every property is non-null with no default, so all thirteen values must be supplied.
 */
data class StoreListData(var store: String,
                         var storeName: String,
                         var storeKana: String,
                         var storeArea: String,
                         var storeUrl: String,
                         var storeLongitude: Double,
                         var storeLatitude: Double,
                         var storeAddress: String,
                         var zip: String,
                         var prefecture: String,
                         var address1: String,
                         var address2: String,
                         var address3: String)
