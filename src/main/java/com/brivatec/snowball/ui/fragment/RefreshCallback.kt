package com.brivatec.snowball.ui.fragment

/**
 * The home fragment whose pull-to-refresh the root scroll completers close.
 */
class RefreshCallback(val fragment: HomeNew2Fragment)
