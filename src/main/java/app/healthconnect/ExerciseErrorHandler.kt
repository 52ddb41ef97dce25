package app.healthconnect

/** Handler that copies the collected values into the phone fitness data and notifies the owner's config. */
class ExerciseErrorHandler(private val owner: CalorieSnapshot, private val values: IntArray) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // This throws if owner.data is null. The error argument is ignored, so the values are
        // copied whether or not the work failed.
        val phone = owner.data!!.phoneFitness
        phone.steps.set(values)
        owner.config.notifyUpdated()
    }
}
