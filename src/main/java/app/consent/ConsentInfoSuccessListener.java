package app.consent;

/** Обратный вызов при успешном обновлении информации о согласии. */
public interface ConsentInfoSuccessListener {

  /**
   * Called with no arguments once consent info is updated.
   */
  void onConsentInfoUpdateSuccess();
}
