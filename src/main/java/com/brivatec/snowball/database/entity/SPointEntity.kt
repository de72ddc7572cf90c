/*
 * Longitude and latitude pair, both defaulting to 0.0, which ConvertersFactory stores as JSON
 * lists.
 */
package com.brivatec.snowball.database.entity

data class SPointEntity(val longitude:Double=0.0,val latitude:Double=0.0)
