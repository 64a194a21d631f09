/*
 * Stand-in for Compose UI's Modifier (androidx.compose.ui, not served here). K0.i_2 is the same type
 * under the decompiled code's letter name; chains are ModifierChain.
 */
package androidx.compose.ui

interface Modifier {
    companion object : Modifier
}
