package app.consent;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

/** Представляет форму согласия. */
public interface ConsentForm {

  /**
   * Слушатель, вызываемый после показа формы.
   *
   * @param formError ошибка формы.
   */
  public interface ConsentFormShowListener {

    /**
     * Called once the form is closed; formError carries the reason when showing failed.
     */
    public void onFormDismissed(FormError formError);
  }

  /**
   * Both arguments are annotated non-null; listener receives the dismissal result.
   */
  public void show(
      @RecentlyNonNull Activity activity, @RecentlyNonNull ConsentFormShowListener listener);
}
