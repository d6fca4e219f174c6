/*
 * Renders a tree of ROView nodes as Compose UI by recursion. ROView turns a node's props into a
 * modifier for clicks and padding, then picks a composable by viewType. ROContainer sizes and
 * colors a Box and lists the node's children in a LazyColumn, rendering each child through ROView
 * again. The same pagerCallback is passed down every level, so a "skip" or "next" click at any
 * depth reaches it.
 */
package com.valnevio.parser

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import com.syverex.SmoreApp.data.model.ROView
import com.syverex.SmoreApp.data.model.ROViewType
import com.syverex.SmoreApp.fragments.IROPagerCallback
import com.syverex.SmoreApp.helpers.ColorHelper

@Composable
fun ROContainer(view: ROView, modifier: Modifier, pagerCallback: IROPagerCallback) {


    // When props is null the container draws no Box at all, and only the trailing Spacer is
    // emitted.
    view.props?.let { props ->

        var containerModifier = modifier
            .background(
                color = Color(ColorHelper.parseColor(props.background ?: "#ffffff")),
                shape = RectangleShape
            )

        // The root fills all available space. Other containers take width and height from props as
        // dp, so width 120 becomes 120.dp and a null size becomes 0.dp.
        containerModifier = if (view.isRootContainer()) {
            containerModifier
                .fillMaxWidth()
                .fillMaxHeight()
        } else {
            containerModifier
                .width(props.width?.dp ?: 0.dp)
                .height(props.height?.dp ?: 0.dp)
        }

        Box(modifier = containerModifier) {
            // If children is null the Box stays empty; otherwise the LazyColumn creates one item
            // per index.
            view.children?.let { children ->
                LazyColumn() {
                    items(children.size)
                    { index ->
                        ROView(children[index], pagerCallback)
                    }
                }
            }
        }
    }

    Spacer(Modifier.fillMaxWidth())

}

@Composable
fun ROView(view: ROView, pagerCallback: IROPagerCallback) {

    var modifier: Modifier = Modifier
    modifier = modifier.alpha(1.0f)
    // A view becomes clickable whenever clickEvent is set, but only "skip" and "next" call the
    // callback; any other value does nothing.
    view.props?.clickEvent?.let { clickEvent ->
        modifier = modifier.clickable {
            if (clickEvent == "skip") {
                pagerCallback.skip()
            }
            if (clickEvent == "next") {
                pagerCallback.next()
            }
        }
    }

    // The root container fills the screen, so only nested views get padding
    view.props?.padding?.let {
        // Padding is applied after clickable, so the touch area includes the padding.
        if (!view.isRootContainer())
        {
            modifier = modifier.padding(it.toInt().dp)
        }
    }

    // Only containers receive the node and the callback; text, ad and image views get just the
    // modifier.
    when (view.viewType()) {
        ROViewType.Container -> ROContainer(
            view = view,
            modifier = modifier,
            pagerCallback = pagerCallback
        )

        ROViewType.Text -> ROText(
            modifier = modifier
        )

        ROViewType.Ad -> ROAd(
            modifier = modifier
        )

        ROViewType.Image -> ROImage(
            modifier = modifier
        )

    }


}
