/*
 * Holds a timestamped point whose equality depends on its coordinates alone.
 */
package com.brivatec.snowball.location.data

data class LonLatData(
    val lon: Double? = 0.0,
    val lat: Double? = 0.0,
    var time: Long? = 0,
    val speed: Double? = 0.0,
    val altitude: Double? = 0.0
) {

    /**
     * Ignores time, speed and altitude, so two fixes at the same coordinates are equal.
     */
    override fun equals(other: Any?): Boolean {
        return this.lon == (other as LonLatData).lon && this.lat ==
                other.lat
    }

    override fun hashCode(): Int {
        return 31 * (lon?.hashCode() ?: 0) + (lat?.hashCode() ?: 0)
    }
}
