/*
 * Kinds of gravity source; the ordinal indexes BlackHole's RADIUS table and its planet images.
 */
package object.gimmick;

public enum BlackHoleType {
    BlackHole,

    Mercury,
    Mars, Venus,
    Earth,
    Uranus, Neptune,
    Saturn,
    Jupiter
}
