/*
 * Declares an empty fragment that adds nothing to the base Fragment class.
 */
package com.brivatec.snowball.ui.zpublish.fragment

import androidx.fragment.app.Fragment

class PublishFragment : Fragment() {}
