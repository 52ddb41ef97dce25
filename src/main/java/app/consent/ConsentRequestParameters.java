package app.consent;

/** Параметры запроса информации о согласии. */
public final class ConsentRequestParameters {

  // Переменные-члены.

  /** Запрос согласия; конструктор оставляет его {@code null}. */
  public final ConsentRequest request;

  // Конструкторы.

  /**
   * Создает {@code ConsentRequestParameters}.
   *
   * @param builder построитель параметров.
   */
  public ConsentRequestParameters(ConsentRequestParametersBuilder builder) {
    // The builder is ignored, so request is always null for every instance.
    this.request = null;
  }

  public static final class ConsentRequestParametersBuilder {
  }
}
