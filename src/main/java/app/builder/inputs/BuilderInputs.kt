package app.builder.inputs

import com.yandex.yatagan.AutoBuilder

/**
 * addInput keys the value by its runtime class, so a subclass instance is not found under its
 * supertype.
 */
abstract class BuilderInputs {
    companion object {
        // Registers the input under its runtime class.
        @JvmStatic
        fun AutoBuilder.addInput(input: Any) = provideInput(input, input::class.java)
    }
}
