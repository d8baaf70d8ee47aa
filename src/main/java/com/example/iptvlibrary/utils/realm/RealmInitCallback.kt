/*
 * Implements the a_2 callback by forwarding each config received in a, together with the shared
 * latest reference, to RealmInit.runConfigLambda.
 */
package com.example.iptvlibrary.utils.realm

import kotlin.jvm.internal.Ref
import yf.a_2

class RealmInitCallback(
    val latest: Ref.ObjectRef<RealmStack?>
) : a_2 {

    override fun a(config: a_2.a_3) {
        RealmInit.runConfigLambda(
            latest,
            config
        )
    }
}
