// Interpolation.kt's library-internal members, moved here verbatim: their supertypes (platforminfo VersionExtractor, Task Continuation, RTDB KeyTranslator), extract, then (App Check, Firestore Transaction/Util), translate, computeSize (ads), withTag (protobuf encoders), getListItem (measurement) and their imports.
/*
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.firestore.util.Util
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.database.collection.ImmutableSortedMap
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.FirebaseCommonRegistrar
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.internal.ads.zzgya
    ImmutableSortedMap.Builder.KeyTranslator<Any?>
    Continuation<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Any?>,
    override fun extract(o: Any?): String {
        return FirebaseCommonRegistrar.a(o as Context)
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 15 and 17 route to their own handlers; every other kind, including 19, falls to the
        // default.
        when (kind) {
            15 -> {
                return DefaultFirebaseAppCheck.f(task)
            }
            17 -> {
                return Transaction.b(task)
            }
            else -> {
                return Util.e(task)
            }
        }
    }

    override fun translate(p0: Any?): Any? {
        return ImmutableSortedMap.Builder.a(p0)
    }

        @JvmStatic
        fun computeSize(i: Int, offset: Int, extra: Int): Int {
            return zzgya.zzD(i) + offset + extra
        }

        @JvmStatic
        fun withTag(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
            return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()
        }

import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzbk
        /**
         * The check call runs before the read, so it can reject the arguments first; the read uses
         * position, not index, and throws when position is out of range.
         */
/*
        @JvmStatic
        fun getListItem(op: zzbk, index: Int, list: List<*>, position: Int): Any? {
            zzh.zza(op.name, index, list)
            return list[position]
        }

*/
