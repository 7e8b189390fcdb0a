/*
 * Example: Symbol("x", 3) prints <x>, because toString leaves out the id.
 */
package common

/** A unique marker object, compared by identity; the id tells markers apart in logs. */
class Symbol(val symbol: String, val id: Int) {
    override fun toString(): String = "<$symbol>"
}
