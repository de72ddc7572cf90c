/*
 * One ranking row: user, site and club identity, distance and speed figures, and image fields.
 */
package com.brivatec.snowball.net.data

/**
 * Every field is a mutable nullable string defaulting to empty, so numeric values such as ranking
 * stay text.
 */
data class RankBean(
    var id: String? ="",
    var accountId: String? ="",
    var userName: String? ="",
    var siteId: String? ="",
    var siteName: String? ="",
    var clubId: String? ="",
    var siteDrop: String? ="",
    var altitude: String? ="",
    var recordDistance: String? ="",
    var totalMileage: String? ="",
    var speedMax: String? ="",
    var averageSpeed: String? ="",
    var cableCarCount: String? ="",
    var headImage: String? ="",
    var clubName: String? ="",
    var clubImage: String? ="",
    var ranking: String? ="",
    var photoHead: String? ="",
    var nickName: String? ="",
)
