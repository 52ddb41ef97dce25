package app.consent;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;

/** Параметры запроса согласия: флаг и построитель, хранящий контекст приложения. */
public final class ConsentRequest {

  /** Флаг, переданный при создании. */
  public final boolean tagForUnderAge;

  /**
   * Создает {@code ConsentRequest}.
   *
   * @param tagForUnderAge значение флага.
   * @param builder построитель запроса.
   */
  public ConsentRequest(boolean tagForUnderAge, ConsentRequestBuilder builder) {
    // The builder argument is ignored; only the flag is kept, so entries and appContext of the
    // builder never reach this object.
    this.tagForUnderAge = tagForUnderAge;
  }

  public static final class ConsentRequestBuilder {

    // Переменные-члены.

    public final ArrayList entries = new ArrayList<>();

    public final Context appContext;

    // Конструкторы.

    /**
     * Создает {@code ConsentRequestBuilder}.
     *
     * @param context {@link Context}, из которого берется контекст приложения.
     */
    public ConsentRequestBuilder(@RecentlyNonNull Context context) {
      // The application context is stored instead of the passed one, so the builder does not hold
      // an Activity alive.
      this.appContext = context.getApplicationContext();
    }
  }
}
