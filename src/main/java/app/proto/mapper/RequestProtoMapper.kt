/*
 * Builds a p0_2 read request from a ReadRecordsRequest of any record type. The record class is
 * mapped through RecordTypeNames.byClass to a data type name, wrapped in an o_2, and set with the
 * converted time range, one m_2 per origin package name, the sort order and the page size. Each
 * setter follows an f() call on the builder, and d() produces the result.
 */
package app.proto.mapper

import androidx.health.platform.client.proto.m_2
import androidx.health.platform.client.proto.p0_2
import records.RecordTypeNames
import request.ReadRecordsRequest
import time.TimeRangeConverter

fun <T : Any> toRequestProto(request: ReadRecordsRequest<T>): p0_2 {
    val builder = p0_2.z()
    val recordType = request.recordType
    val dataTypeBuilder = androidx.health.platform.client.proto.o_2.x()
    // A class missing from byClass gives null, so the function throws here before any field is set
    // on the builder.
    val dataTypeName = RecordTypeNames.byClass.get(recordType) as String?
        ?: throw UnsupportedOperationException("Not supported yet: $recordType")
    dataTypeBuilder.f()
    androidx.health.platform.client.proto.o_2.u(
        dataTypeBuilder.b as androidx.health.platform.client.proto.o_2,
        dataTypeName
    )
    val dataType = dataTypeBuilder.d() as androidx.health.platform.client.proto.o_2
    builder.f()
    p0_2.v(builder.b as p0_2, dataType)

    val timeSpec = TimeRangeConverter.toProto(request.timeRangeFilter)
    builder.f()
    p0_2.u(builder.b as p0_2, timeSpec)

    val dataPoints = request.dataOriginFilter.map { dp ->
        val originBuilder = m_2.x()
        originBuilder.f()
        m_2.u(originBuilder.b as m_2, dp.packageName)
        originBuilder.d() as m_2
    }
    builder.f()
    p0_2.w(builder.b as p0_2, dataPoints)

    builder.f()
    p0_2.x(builder.b as p0_2, request.ascendingOrder)
    builder.f()
    p0_2.y(builder.b as p0_2, request.pageSize)

    return builder.d() as p0_2
}
