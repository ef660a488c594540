/*
 * Checks that BuilderInputs.addInput stores an input in the builder's inputs map under the value's
 * runtime class, here ArrayList, and not under the declared List type. The nested Builder only
 * exposes that map for lookup.
 */
package app.builder.inputs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.yandex.yatagan.AutoBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BuilderInputsTest {
    static class Builder extends AutoBuilder {
        Object input(Class<?> inputClass) {
            return inputs.get(inputClass);
        }
    }

    @Test
    public void inputIsRegisteredUnderItsRuntimeClass() {
        Builder builder = new Builder();
        List<String> input = new ArrayList<>();
        BuilderInputs.addInput(builder, input);
        assertSame(input, builder.input(ArrayList.class));
        assertNull(builder.input(List.class));
    }
}
