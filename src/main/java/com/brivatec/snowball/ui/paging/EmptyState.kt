/*
 * Wraps an Emptys status in one shared instance per value, built through a private constructor.
 */
package com.brivatec.snowball.ui.paging

data class EmptyState private constructor(val status: Emptys){
    companion object {
        val EMPTY = EmptyState(Emptys.EMPTY)
        val FULL = EmptyState(Emptys.FULL)
        val ERROR = EmptyState(Emptys.ERROR)
    }
}
