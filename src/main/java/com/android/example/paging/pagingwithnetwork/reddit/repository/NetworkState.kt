package com.android.example.paging.pagingwithnetwork.reddit.repository

enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}

/**
 * State of a paged list's network load: loading, loaded, or failed with a message.
 */
data class NetworkState private constructor(
    val status: Status,
    val msg: String? = null) {
    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.RUNNING)
        fun error(msg: String?) = NetworkState(Status.FAILED, msg)
    }
}
