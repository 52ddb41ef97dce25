// NetUtils.kt's library-internal members, moved here verbatim: g (Glide GIF-to-bytes transcoder), h (Gson object constructor), zza (measurement flags) and their imports; the class header named their interfaces G2.c_2<F2.c_2, ByteArray>, a6.j_2<Any?> and p4.F_2.
/*
import java.util.concurrent.ConcurrentSkipListMap
import java.nio.Buffer
import q.S_2
import p4.F_2
import com.google.android.gms.internal.measurement.zzrd
import com.google.android.gms.internal.measurement.zzqi
import com.google.android.gms.internal.measurement.zzpe
import com.google.android.gms.internal.measurement.zzoy
    override fun g(
        resource: u2.r_2<F2.c_2>,
        options: s2.g_2
    ): u2.r_2<ByteArray> {
        val byteBuffer = resource.get().a.a.a.d.asReadOnlyBuffer()
        val safeArray = if (!byteBuffer.isReadOnly && byteBuffer.hasArray()) {
            O2.a_2.b_2(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit())
        } else {
            null
        }
        val byteArray: ByteArray =
            if (safeArray != null && safeArray.a == 0 && safeArray.b == safeArray.c.size) {
                byteBuffer.array()
            } else {
                // Copies from position 0 up to limit into a fresh array. Calling position through
                // Buffer keeps the Java 8 method signature.
                val byteBuffer2 = byteBuffer.asReadOnlyBuffer()
                val byteArray2 = ByteArray(byteBuffer2.limit())
                (byteBuffer2 as Buffer).position(0)
                byteBuffer2.get(byteArray2)
                byteArray2
            }
        return C2.b_2(byteArray)
    }

    override fun h(): Any? {
        // A new map on every call. Keys are kept in natural order, so they must be mutually
        // comparable.
        return ConcurrentSkipListMap<Any, Any>()
    }

    override fun zza(): Any? {
        // Each companion instance fixes kind; any value outside 17 to 28, including 29, takes the
        // else branch.
        return when (kind) {
            17 -> zzpe.zzb()
            18 -> zzrd.zza()
            19 -> zzoy.zzao().toInt()
            20 -> zzoy.zzn()
            21 -> zzoy.zzJ()
            22 -> zzoy.zzR()
            23 -> zzoy.zzah()
            24 -> zzoy.zzF()
            25 -> zzoy.zzap()
            26 -> zzqi.zza()
            27 -> zzqi.zzc()
            28 -> zzoy.zzae()
            else -> zzoy.zzY()
        }
    }

*/
