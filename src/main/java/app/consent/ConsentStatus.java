package app.consent;

import androidx.annotation.RecentlyNonNull;

/** Статус согласия. */
public enum ConsentStatus {

  /** Состояние согласия пользователя неизвестно. */
  @RecentlyNonNull
  UNKNOWN,

  /** Согласие пользователя не требуется. */
  @RecentlyNonNull
  NOT_REQUIRED,

  /** Согласие пользователя требуется. */
  @RecentlyNonNull
  REQUIRED
}
