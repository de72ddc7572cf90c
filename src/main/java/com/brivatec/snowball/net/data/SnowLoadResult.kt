/*
 * Groups named entries, each holding a list of latitude/longitude points and one separate loadTip
 * point; all properties are mutable and non-null.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class SnowLoadResult(
        var datas: ArrayList<SnowLoadData>
) {
    data class SnowLoadData(
            var loads: ArrayList<SnowLoadLatLon>,
            var loadTip: SnowLoadLatLon,
            var loadName: String
    )

    data class SnowLoadLatLon(
            var lat: Double,
            var lon: Double
    )
}
