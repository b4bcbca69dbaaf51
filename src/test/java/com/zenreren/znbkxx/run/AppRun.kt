package com.zenreren.znbkxx.run

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the app from its launcher, then the steps given in -Dsteps
 * (separated by ';'), printing and drawing the screen after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRun {
    @Test
    fun run() {
        StandIn.server
        val driver = ScreenDriver()
        driver.launch()
        driver.capture("start")
        System.getProperty("steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }
            .forEachIndexed { i, step ->
                driver.step(step)
                driver.capture("step${i + 1}-${step.substringBefore(":")}")
            }
    }
}
