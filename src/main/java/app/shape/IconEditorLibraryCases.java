// IconEditor's setLetterSpacing, which nothing calls (it names a text style the icon layer's style has not).
/*
    public final void setLetterSpacing(int spacing) {
        getTextLayer().style.textStyle.setLetterSpacing(spacing);
    }
*/
