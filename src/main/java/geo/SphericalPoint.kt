/*
 * Immutable latitude, longitude and distance triple with value equality and a labelled toString.
 */
package geo

data class SphericalPoint(
 val lat: Double,
 val lon: Double,
 val dist: Double
) {
    override fun toString(): String {
        return "Spherical(lat=$lat, lon=$lon, dist=$dist)"
    }
}
