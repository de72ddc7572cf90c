/*
 * Declares a single no-argument callback, doBack, for implementers.
 */
package com.brivatec.snowball.location;

public interface ProcessBackListener {
    void doBack();
}
