/*
 * Lists the three statuses an EmptyState instance can wrap.
 */
package com.brivatec.snowball.ui.paging

enum class Emptys {
    EMPTY,
    FULL,
    ERROR
}
