/*
 * Declares an empty marker interface, with no members to implement.
 */
package app.audio.util

interface Marker
