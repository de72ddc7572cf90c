/*
 * Subclasses FileProvider unchanged, so TinkerProvider inherits all of its behaviour.
 */
package com.brivatec.snowball.utils

import androidx.core.content.FileProvider

class TinkerProvider : FileProvider()
