/*
 * Kind 0 is the only job with a body; any other kind returns at once. Kind 0 auto-scrolls a
 * horizontal view back and forth by reposting itself every 33 ms while the fragment stays added.
 */
package app.dispatch;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.HorizontalScrollView;


import java.util.Objects;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;


/** Runnable shared by several unrelated tasks; {@link #kind} selects which one runs. */
public final class MultiTask implements Runnable {
	public final int kind;

	public final Object first;

	public final Object second;

	public final Object third;

	/**
	 * Kind 0 expects first to be the HostFragment, second the HorizontalScrollView and third an
	 * int[] whose element 0 is the step.
	 */
	public MultiTask(Object key1, Object key2, Serializable additionalDetails, int kind) {
		this.kind = kind;
		first = key1;
		second = key2;
		third = additionalDetails;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				HorizontalScrollView scrollView = (HorizontalScrollView) this.second;
				int i = scrollView.getScrollX();
				// The step lives in a shared array, so a sign flip persists between runs: a step
				// of 3 at the right end leaves scrollX unchanged, becomes -3, and the next run
				// scrolls left.
				int[] iArr = (int[]) this.third;
				scrollView.scrollBy(iArr[0], 0);
				// reverse direction when the scroll reached an end
				if (i == scrollView.getScrollX() || scrollView.getScrollX() == 0) {
					iArr[0] = iArr[0] * -1;
				}
				if (((HostFragment) this.first).isAdded()) {
					scrollView.postDelayed(this, 33L);
				}
				return;
			}
		}
	}

}
