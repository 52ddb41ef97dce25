// Stand-in for Health Connect's record metadata and data origin: which app wrote a record.
package androidx.health.connect.client.records.metadata

class DataOrigin(val packageName: String) {
    override fun equals(other: Any?) = other is DataOrigin && other.packageName == packageName
    override fun hashCode() = packageName.hashCode()
}

class Metadata(val dataOrigin: DataOrigin = DataOrigin(""))
