/*
 * Shows the fixed text "text" with the caller's modifier when the view type is Text.
 */
package com.valnevio.parser

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ROText(
    modifier: Modifier
) {
    Text(modifier = modifier, text = "text")
}
