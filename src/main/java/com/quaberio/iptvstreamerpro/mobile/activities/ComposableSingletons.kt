package com.quaberio.iptvstreamerpro.mobile.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Button content showing a plus sign.
 */
internal val plusButtonLambda: @Composable RowScope.() -> Unit = {
    Text("+")
}
