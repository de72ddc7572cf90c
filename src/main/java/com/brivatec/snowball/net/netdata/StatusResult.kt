/*
 * Carries a required integer code and a message string, with no defaults and no nullable fields.
 */
package com.brivatec.snowball.net.netdata

data class StatusResult(val code: Int, val message: String)
