package app.consent;

import androidx.annotation.RecentlyNonNull;

/** Обратный вызов при успешной загрузке формы согласия. */
public interface ConsentFormLoadSuccessListener {

  /** Вызывается, когда форма согласия загружена. */
  void onConsentFormLoadSuccess(@RecentlyNonNull ConsentForm form);
}
