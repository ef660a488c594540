// Stands in for Yatagan's com.yandex.yatagan.AutoBuilder (not served): the one member
// app.builder.inputs.BuilderInputs calls, keeping each input under the class it is given for, so a
// builder can hand the inputs on.
package com.yandex.yatagan;

import java.util.HashMap;
import java.util.Map;

public class AutoBuilder {
    protected final Map<Class<?>, Object> inputs = new HashMap<>();

    public void provideInput(Object input, Class<?> inputClass) {
        inputs.put(inputClass, input);
    }
}
