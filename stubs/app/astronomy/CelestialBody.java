// Stand-in for the Astronomy Engine's Body enum (outside code, not served). The order keeps the
// engine's ordinals, which the rise/set code reads (Sun 9, Moon 10).
package app.astronomy;

public enum CelestialBody {
    Mercury, Venus, Earth, Mars, Jupiter, Saturn, Uranus, Neptune, Pluto, Sun, Moon
}
