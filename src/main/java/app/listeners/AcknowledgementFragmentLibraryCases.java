// AcknowledgementFragment's import of the span provider now taken from app.astro.ValueResolver.
/*
import app.support.MathUtils;
*/
