package app.model;

/** A card pinned above a library list (shown by CardHolder). */
public class PageModel {
}
