/*
 * Callback reporting whether a data set has become empty.
 */
package com.brivatec.snowball.ui.base

interface IDataChangeListener{

    fun hasDataEmpty(isEmpty:Boolean)
}
