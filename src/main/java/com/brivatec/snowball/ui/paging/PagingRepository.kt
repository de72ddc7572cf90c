package com.brivatec.snowball.ui.paging

/**
 * Implemented per item type to hand the UI a Listing to observe.
 */
interface PagingRepository<T> {
    /**
     * Returns a Listing of items.
     */
     fun createListing(): Listing<T>
}
