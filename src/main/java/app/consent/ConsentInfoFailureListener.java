package app.consent;

import androidx.annotation.RecentlyNonNull;

/** Обратный вызов для получения ошибок во время обновления информации о согласии. */
public interface ConsentInfoFailureListener {

  /**
   * Receives the error when updating consent info fails.
   */
  void onConsentInfoUpdateFailure(@RecentlyNonNull FormError error);
}
