package app.healthconnect

/** Handler that copies the collected arrays into the phone fitness data and notifies the owner's config. */
class ExerciseResultHandler(private val owner: StepSnapshot, private val resultMap: HashMap<Int, IntArray>) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // This throws if owner.data is null. The error argument is not examined.
        val data = owner.data!!.phoneFitness
        val p = data.cycling
        // A key that is missing from resultMap passes null to set.
        p.set(resultMap[8])
        val wb = data.walking
        wb.set(resultMap[79])
        val pb = data.running
        pb.set(resultMap[56])
        owner.config.notifyUpdated()
    }
}
