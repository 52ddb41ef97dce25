package app.consent;

import androidx.annotation.RecentlyNonNull;

/** Описывает ошибку, возникающую на форме согласия. */
public final class FormError {

  // Переменные-члены.

  /** Описание ошибки. */
  public final String message;

  // Конструкторы.

  /**
   * Создает новое {@code FormError}.
   *
   * @param errorCode код ошибки (не сохраняется).
   * @param message подробное описание ошибки.
   */
  public FormError(int errorCode, @RecentlyNonNull String message) {
    // errorCode is dropped; only the message text survives on the object.
    this.message = message;
  }
}
