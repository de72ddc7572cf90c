/*
 * Wraps one GroupOrderDetailActivity, exposed as the read-only activity property.
 */
package com.brivatec.snowball.ui.zme.activity

class GroupOrderDetailHost(val activity: GroupOrderDetailActivity)
