/*
 * Converts an AggregateRequest into a built n0_2: the time range goes through TimeRangeConverter,
 * each data origin becomes an m_2 holding its package name, and each metric becomes an o0_2 with
 * data type, aggregation name and optional field name. Every static setter on a builder's b
 * follows an f() call on that builder, and d() comes last.
 */
package app.proto.mapper

import androidx.health.platform.client.proto.m_2
import androidx.health.platform.client.proto.n0_2
import androidx.health.platform.client.proto.o0_2
import app.easing.ui.MultiRoleHelper
import request.AggregateRequest
import time.TimeRangeConverter

fun AggregateRequest.toProto(): n0_2 {
    val builder = n0_2.x()
    val timeSpec = TimeRangeConverter.toProto(this.timeRangeFilter)
    builder.f()
    n0_2.u(builder.b as n0_2, timeSpec)

    val dataPoints = this.dataOriginFilter.map { dp ->
        val originBuilder = m_2.x()
        originBuilder.f()
        m_2.u(originBuilder.b as m_2, dp.packageName)
        originBuilder.d() as m_2
    }
    builder.f()
    n0_2.w(builder.b as n0_2, dataPoints)

    val series = this.metrics.map { sv ->
        val t = o0_2.x()
        t.f()
        o0_2.w(t.b as o0_2, sv.dataTypeName)
        val aggregationName = MultiRoleHelper.aggregateName(sv.aggregationType)
        t.f()
        o0_2.t(t.b as o0_2, aggregationName)

        // A null fieldName skips this setter, so that metric carries only its data type and
        // aggregation name.
        sv.fieldName?.let { d ->
            t.f()
            o0_2.u(t.b as o0_2, d)
        }

        t.d() as o0_2
    }
    builder.f()
    n0_2.v(builder.b as n0_2, series)

    return builder.d() as n0_2
}
