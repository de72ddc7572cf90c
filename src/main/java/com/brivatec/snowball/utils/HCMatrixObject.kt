/*
 * Declares HCMatrixObject, an empty class with no members or behaviour.
 */
package com.brivatec.snowball.utils

class HCMatrixObject
