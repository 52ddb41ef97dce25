package app.ads;

import java.util.Calendar;

public final class SyncInterval
{
	/**
	 The value to reach to before firing.
	 */
	public final long intervalMillis;

	/**
	 Last time the item was processed.
	 */
	public long lastFiredMillis = -1L;
	/**
	 Whether a change of minute also fires.
	 */
	public final boolean alignToMinute;

	/**
	 Current minute period.
	 */
	public int currentMinute = -1;


	/**
	 * Starting from the current minute keeps the minute branch quiet at first, but lastFiredMillis
	 * of -1 lets the millisecond branch fire on the first check.
	 */
	public SyncInterval(long interval){intervalMillis=interval;alignToMinute=false;lastFiredMillis=-1; currentMinute=Calendar.getInstance().get(Calendar.MINUTE);}

	/**
	 Creates an interval that may also fire on each change of minute.
	 */
	public SyncInterval(long interval,boolean TimeAlign){intervalMillis=interval;alignToMinute=TimeAlign;lastFiredMillis=-1; currentMinute=Calendar.getInstance().get(Calendar.MINUTE);}

	/**
	 Checks against the current time and minute.
	 @return  true if it is time to fire, false otherwise.
	 */	
	public final boolean isDue()
	{
		long now=System.currentTimeMillis();
		int currentMinuteNow = Calendar.getInstance().get(Calendar.MINUTE);
		return isDueAt(currentMinuteNow,now);	
	}
	/**Determines if this sync interval is due.
     ** <p>Fires when the minute has changed (if aligned to minutes) or when more than
	 ** the interval has passed since the last firing.
     **param minuteNow -Current minute of the hour (0-59).
	 * param nowMillis-Current time in milliseconds.
	 * return -True if the synchronization is due, false otherwise.
	 */
	public final boolean isDueAt(int minuteNow, long nowMillis)
	{
		// Handles minutes.
		if (alignToMinute && (minuteNow!=currentMinute))
		{
			// A minute change also restarts the millisecond timer, so the two branches do not fire
			// back to back.
			lastFiredMillis =nowMillis;
			currentMinute = minuteNow;
			return true;
		}
		// Handles milliseconds.
		else if ((nowMillis - lastFiredMillis)>intervalMillis)
		{
			// The gap must exceed the interval strictly: with 60000, a check exactly 60000 ms
			// after the last firing does not fire.
			lastFiredMillis= nowMillis;
			return true;
		}
		// Not yet time.
		return false;
	}
};
