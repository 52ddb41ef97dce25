package app.consent;

import androidx.annotation.RecentlyNonNull;

/** Обратный вызов для получения ошибок во время загрузки формы согласия. */
public interface ConsentFormLoadFailureListener {

  /** Вызывается, когда форму согласия не удалось загрузить. */
  void onConsentFormLoadFailure(@RecentlyNonNull FormError info);
}
