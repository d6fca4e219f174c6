/*
 * Shows the fixed text "image" with the caller's modifier when the view type is Image.
 */
package com.valnevio.parser

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ROImage(
    modifier: Modifier
) {
    Text(modifier = modifier, text = "image")
}
