/*
 * Lists the four view kinds: Container, Text, Ad and Image.
 */
package com.syverex.SmoreApp.data.model

enum class ROViewType {
    Container,
    Text,
    Ad,
    Image,
}
