/*
 * Zero-argument callback that reads the config's "transparent" entry through c0.b and passes it,
 * with the controller, to b1.a.
 */
package com.adcolony.sdk

internal class `b1$k$a`(
    private val controller: b1,
    private val config: h0,
) : () -> Unit {
    override fun invoke() {
        b1.a(controller, c0.b(config.a(), "transparent"))
    }
}
